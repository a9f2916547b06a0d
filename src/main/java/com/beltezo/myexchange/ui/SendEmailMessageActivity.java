/*
 * Collects feedback text and an optional reply address, then sends them as one email from a
 * background thread and reports the outcome through MyHandler. Both fields are written to
 * preferences on every pause and read back on create and restart, so an unsent draft survives
 * leaving the screen. The KEY_SENDING_EMAIL preference is set true when sendEmail starts and
 * cleared by the handler on either outcome. While it is true, readContent shows the progress bar
 * and disables the send button. A successful send clears the stored feedback and closes the
 * screen; a failure keeps it for another try.
 */
package com.beltezo.myexchange.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.beltezo.myexchange.R;
import com.beltezo.myexchange.util.EmailSender;
import com.beltezo.myexchange.util.MyExchangePerfencesUtil;
import com.beltezo.myexchange.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 反馈意见页面，用户输入自己的反馈邮箱和邮件的内容
 */
public class SendEmailMessageActivity extends Activity implements View.OnClickListener{

	private static final String TAG = "SendEmailMessageActivity";

	private Button mBackBt;
	private EditText mInputRegisterationEt;

	private Button mRegister;
	private EditText mSendEmailEt;

	private ProgressBar mSendEmailProgressBar;

	private String strEmailSubject;
	private String strEmailBody;

	/**
	 * Created in a field initializer, so it is bound to the thread that builds the activity;
	 * handleMessage runs the view updates there for results posted from the send thread.
	 */
	MyHandler myHandler = new MyHandler();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_email_activity);

		mInputRegisterationEt = (EditText)findViewById(R.id.registeration_et);

		mRegister = (Button)findViewById(R.id.register_bt);
		mBackBt = (Button)findViewById(R.id.back_to_settings_bt);

		mSendEmailEt=(EditText)findViewById(R.id.send_email_et);

		mSendEmailProgressBar  = (ProgressBar)findViewById(R.id.send_email_pb);

		// A flag left by an earlier screen would never be cleared: only that screen's handler does.
		MyExchangePerfencesUtil.putBooleanValue(MyExchangePerfencesUtil.KEY_SENDING_EMAIL,false);
		//读取保存的邮箱地址和反馈意见
		readContent();

		mRegister.setOnClickListener(this);
		mBackBt.setOnClickListener(this);
	}

	/**
	  * Click function.
	  * @param v A view object.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.back_to_settings_bt:
				finish();
				break;
			case R.id.register_bt:
				Log.i(TAG, mInputRegisterationEt.getText().toString());
				// Only an exactly empty string is rejected; text made only of spaces passes this
				// check and is sent.
				if(mInputRegisterationEt.getText().toString().equals("")){
					Toast.makeText(getApplicationContext(),"反馈意见不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				//发送
				if(validation(mSendEmailEt.getText().toString())){
					mSendEmailProgressBar.setVisibility(View.VISIBLE);
					// Disabling the button keeps a second tap from starting another send thread;
					// MyHandler enables it again when the result arrives.
					mRegister.setClickable(false);
					sendEmail();
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);

					builder.setTitle("确定不留下反馈邮箱？");

					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							mSendEmailProgressBar.setVisibility(View.VISIBLE);
							mRegister.setClickable(false);
							sendEmail();
						}
					});
					// Cancel only dismisses the dialog, so nothing is sent and the button stays
					// enabled.
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					AlertDialog d = builder.create();
					d.show();
				}
			break;
		default:
			break;
		}
	}


	@Override
	protected void onRestart() {
		super.onRestart();
		// Re-reading here restores what onPause saved and picks up a sending flag that may have
		// been cleared while the screen was stopped.
		readContent();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving on every pause keeps the typed text even if the activity is destroyed afterwards;
		// readContent puts it back.
		saveContent();
	}

	/**
	 * 读取保存的邮箱地址和反馈意见，保存在系统配置文件中
	 */
	private void readContent() {
		mSendEmailEt.setText(MyExchangePerfencesUtil.getString(MyExchangePerfencesUtil.KEY_EMAIL, StringUtil.empty));
		mInputRegisterationEt.setText(MyExchangePerfencesUtil.getString(MyExchangePerfencesUtil.KEY_REGISTERION, StringUtil.empty));

		// The flag stays true from sendEmail() until the handler clears it, so this screen coming
		// back mid-send keeps the button disabled; onCreate clears it for a new screen.
		if(MyExchangePerfencesUtil.getBoolean(MyExchangePerfencesUtil.KEY_SENDING_EMAIL,false)){
			findViewById(R.id.send_email_pb).setVisibility(View.VISIBLE);
			mRegister.setClickable(false);
		}
	}

	/**
	 * 保存邮箱地址和反馈意见
	 */
	private void saveContent() {
		MyExchangePerfencesUtil.putStringValue(MyExchangePerfencesUtil.KEY_EMAIL, mSendEmailEt.getText().toString());
		MyExchangePerfencesUtil.putStringValue(MyExchangePerfencesUtil.KEY_REGISTERION, mInputRegisterationEt.getText().toString());
	}

	/**
	 * 发送邮件
	 */
	public void sendEmail() {

		// Set before the thread starts, so a pause and restart during the send still finds the
		// flag and keeps the button disabled.
		MyExchangePerfencesUtil.putBooleanValue(MyExchangePerfencesUtil.KEY_SENDING_EMAIL,true);
		Thread sendMailThread = new Thread(){
			public void run(){
				//设置发件邮箱的用户名和密码
				EmailSender mailSender = new EmailSender("feedback.sender@mail.example", "PASSWORD_PLACEHOLDER");
				strEmailSubject = "随手汇-意见反馈";
				// The body is the feedback text, a newline, then a fixed prefix followed by the
				// address field's text, which may be empty or not match validation.
				strEmailBody = mInputRegisterationEt.getText().toString() + "\n";
				strEmailBody += ("来自于" +mSendEmailEt.getText());
				try {
					// One message is posted per send: what 0 when sendMail returns true, what 1
					// when it returns false or throws an Exception, so the handler resets the
					// button and the flag in both cases.
					if (mailSender.sendMail(strEmailSubject, strEmailBody,
							"feedback.sender@mail.example", "feedback.receiver@mail.example")) {

						Message message = new Message();
						message.what=0;

						myHandler.sendMessage(message);
					} else {
						Message message = new Message();
						message.what=1;

						myHandler.sendMessage(message);

					}
				} catch (Exception e) {
					Message message = new Message();
					message.what=1;
					myHandler.sendMessage(message);

					e.printStackTrace();
			}
			}
		};

		sendMailThread.start();
	}

	//判断邮箱是否合理
    public boolean validation(String email){
        Pattern pattern=Pattern.compile("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+",Pattern.CASE_INSENSITIVE);
        Matcher matcher=pattern.matcher(email);
        return matcher.matches();
    }

	class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0://发送成功
				mSendEmailProgressBar.setVisibility(View.GONE);
				mRegister.setClickable(true);
				// The field is emptied before finish(), because the onPause that follows saves the
				// field into KEY_REGISTERION, so the stored draft ends up empty and the next visit
				// opens blank.
				mInputRegisterationEt.setText("");
				MyExchangePerfencesUtil.putStringValue(MyExchangePerfencesUtil.KEY_REGISTERION, "");
				MyExchangePerfencesUtil.putBooleanValue(MyExchangePerfencesUtil.KEY_SENDING_EMAIL,false);
				Toast.makeText(getApplicationContext(), "发送成功，谢谢您的反馈", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 1://发送失败
				mSendEmailProgressBar.setVisibility(View.GONE);
				mRegister.setClickable(true);
				// On failure the current text is stored at once, not only at the next pause, so
				// the draft is still there for the retry.
				saveContent();
				MyExchangePerfencesUtil.putBooleanValue(MyExchangePerfencesUtil.KEY_SENDING_EMAIL,false);
				Toast.makeText(getApplicationContext(), "发送失败，请重新发送", Toast.LENGTH_SHORT).show();

				break;
			default:
				break;
			}
		}

	}
}
