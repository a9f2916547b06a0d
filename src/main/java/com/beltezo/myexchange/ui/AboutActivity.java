/*
 * Shows the app version and the last exchange-rate update time, and holds two persisted switches:
 * shake-to-update and daily auto update. It also has rows that open email, currency ordering, a
 * manual rate update and a download offer. Each switch exists as a ToggleButton, a preference and
 * a boolean field; the toggle listeners keep all three in step. A manual update disables its row
 * until a RecentUpdate broadcast re-enables it. The download offer runs in a fixed order: the
 * confirmation dialog, then AutoUpgradeCheckTask, which fetches the check result in the background
 * and hands it to DownloadMymoneyApkTask.
 */
package com.beltezo.myexchange.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.beltezo.myexchange.R;
import com.beltezo.myexchange.helper.CommonHelper;
import com.beltezo.myexchange.helper.SdHelper;
import com.beltezo.myexchange.service.DownloadMymoneyCheckService;
import com.beltezo.myexchange.task.DownloadMymoneyApkTask;
import com.beltezo.myexchange.ui.base.BaseActivity;
import com.beltezo.myexchange.util.LogTool;
import com.beltezo.myexchange.util.MyExchangePerfencesUtil;
import com.beltezo.myexchange.util.ToastUtil;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener{

	private final static String TAG = "AboutActivity";
	/**
	 * Text written into mVersionTv on every resume; it is a fixed string and is not read from the
	 * package.
	 */
	private final static String VERSION_CODE = "V1.2";

	private LogTool mLogTool = new LogTool(TAG);

	private Context mContext;

	private Button mBackBt;

	private LinearLayout mUpdateLy;
	private TextView mRecentUpdateTimeTv;
	private TextView mVersionTv;
	private Button mRegisterBt;
	private RelativeLayout mShakeUpdateLy;
	private ToggleButton mShakeUpdateToggleBtn;
	private RelativeLayout mAutoUpdateLy;
	private ToggleButton mAutoUpdateToggleBtn;
	
	/**
	 * These flags mirror the two toggles. They are loaded from preferences in onCreate and then
	 * kept in step by the toggle listeners and by the row clicks in onClick.
	 */
	private boolean isOpenSensor = false;
	private boolean isAutoUpdate = true;
	
	//最新下载信息
	private DownloadMymoneyCheckService.DownloadMymoneyCheckResult mDownloadMymoneyCheckResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = AboutActivity.this;

		setContentView(R.layout.about_activity);

		mBackBt = (Button) findViewById(R.id.back_bt);
		mUpdateLy = (LinearLayout) findViewById(R.id.update_ly);
		mRecentUpdateTimeTv = (TextView) findViewById(R.id.recent_update_time_tv);
		mVersionTv = (TextView) findViewById(R.id.version_tv);
		mRegisterBt = (Button) findViewById(R.id.about_bt);

		mShakeUpdateLy = (RelativeLayout)findViewById(R.id.shake_update_ly);
		mShakeUpdateToggleBtn = (ToggleButton)findViewById(R.id.shake_update_toggle_btn);
		mAutoUpdateLy = (RelativeLayout)findViewById(R.id.auto_update_ly);
		mAutoUpdateToggleBtn =(ToggleButton)findViewById(R.id.auto_update_toggle_btn);

		// On first run the defaults apply: shake update is off and daily auto update is on.
		isOpenSensor = MyExchangePerfencesUtil.getBoolean("is_open_sensor", false);
		isAutoUpdate = MyExchangePerfencesUtil.getBoolean("is_auto_update", true);

		// The checked states are restored before the listeners are attached, so restoring them
		// does not write the same values back to preferences.
		mShakeUpdateToggleBtn.setChecked(isOpenSensor);
		mAutoUpdateToggleBtn.setChecked(isAutoUpdate);

		mShakeUpdateToggleBtn
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							isOpenSensor = true;
							mLogTool.log("SetActivity","传感器开启");
						} else {
							isOpenSensor = false;
							mLogTool.log("SetActivity","传感器关闭");
						}
						// Saving inside the listener covers two paths: a direct tap on the toggle,
						// and a row click that calls setChecked.
						MyExchangePerfencesUtil.putBooleanValue("is_open_sensor", isOpenSensor);
					}
				});

		mShakeUpdateLy.setOnClickListener(this);

		mAutoUpdateToggleBtn
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							isAutoUpdate = true;
							mLogTool.log("SetActivity","每天自动更新汇率开启");
						} else {
							isAutoUpdate = false;
							mLogTool.log("SetActivity","每天自动更新汇率关闭");
						}
						MyExchangePerfencesUtil.putBooleanValue("is_auto_update", isAutoUpdate);
					}
				});

		mAutoUpdateLy.setOnClickListener(this);


		mBackBt.setOnClickListener(this);
		mUpdateLy.setOnClickListener(this);
		mRegisterBt.setOnClickListener(this);
		findViewById(R.id.change_order_ly).setOnClickListener(this);
		findViewById(R.id.more_app_ly).setOnClickListener(this);


		// The receiver for the rate update result stays registered for the activity's whole life
		// and is removed in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("RecentUpdate");
		registerReceiver(mBroadcastReceiver, intentFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// 把UI数据从存储读到UI上
		mVersionTv.setText(VERSION_CODE);

		// When no update time has been stored yet, a fixed placeholder text is shown.
		String RecentUpdateDate = MyExchangePerfencesUtil.getString("recent_update_time", "2012-06-12 12:00");

		mRecentUpdateTimeTv.setText("最近更新于：" + RecentUpdateDate);
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
		// the failure is caught and only logged.
		try {
			unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
			Log.i(TAG, e.getLocalizedMessage());
		}

		super.onDestroy();
	}

	/**
	 * Only id 1, which the more-app row requests, builds a dialog; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			dialog = buildDialog(AboutActivity.this);
			break;
		}
		return dialog;
	}
	/**
	 * In the confirmation dialog, OK starts the upgrade check task and Cancel only shows a toast.
	 */
	private Dialog buildDialog(Context mContext) {
        AlertDialog.Builder bulider = new AlertDialog.Builder(mContext);
        bulider.setIcon(R.drawable.suishouji_icon);
        bulider.setTitle("即将下载安装随手记？");
        bulider.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	executeAutoUpgradeCheckTask();
            }
        });
        bulider.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(AboutActivity.this, "已取消下载随手记！", Toast.LENGTH_SHORT).show();
            }
        });
        return bulider.create();
    }
	/**
	 * Handles the RecentUpdate broadcast. It always re-enables the update row that onClick
	 * disabled, and replaces the time text only when isUpdateSucceed is true; a missing extra
	 * counts as failure.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
				
			boolean isUpdateSucceed = intent.getBooleanExtra("isUpdateSucceed", false);
			
			if(action.equals("RecentUpdate")) {
				mUpdateLy.setEnabled(true);
				if (isUpdateSucceed) {
					String RecentUpdateTime=intent.getStringExtra("RecentUpdateTime");
					
					mRecentUpdateTimeTv.setText("最近更新于：" + RecentUpdateTime);
				}
			}
		}
	};
	//异步更新数据
	class AutoUpgradeCheckTask extends AsyncTask<Void, Void, Void>{
		/**
		 * The dialog is shown in onPreExecute and dismissed in onPostExecute; its Cancel button
		 * cancels the task and allows the thread to be interrupted.
		 */
		private ProgressDialog progressDialog;
		
		/**
		 * These flags are set on the background thread and read in onPostExecute to choose the
		 * outcome message.
		 */
		boolean exceptionOccur = false;
		boolean netWorkExceptionOccur = false;
		boolean otherExceptionOccur = false;
		
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(mContext);
        	progressDialog.setTitle("提示");
			progressDialog.setMessage("正在获取软件新版本信息...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // 说明是点击“取消”出来的
                    // 取消不需要更新
                    AutoUpgradeCheckTask.this.cancel(true);
                }
            });

			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The result is stored on the activity field instead of being returned, and
				// onPostExecute reads it from there.
				mDownloadMymoneyCheckResult = DownloadMymoneyCheckService.getInstance().autoUpgradeCheck(mContext);
			} catch (Exception e) {
				exceptionOccur = true;
				otherExceptionOccur = true;	// 其他异常，不知道是啥东西错了
				
				Log.e(TAG, e.getMessage(), e);
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
            // A download starts only when the check threw nothing, returned a result and the SD
            // card is ready. In every other case a toast is shown, chosen by
            // netWorkExceptionOccur.
            if (!exceptionOccur && mDownloadMymoneyCheckResult != null) {
                try {
                	if (SdHelper.isSdReady()) {
                		new DownloadMymoneyApkTask(mContext, mDownloadMymoneyCheckResult).execute();
                	} else {
                		ToastUtil.shortTips(mContext, "sd卡不可用,无法下载随手记的安装包");
                	}
				} catch (Exception e) {
					ToastUtil.shortTips(mContext, "网络错误，请稍候重试");
					
					Log.e(TAG, e.getMessage(), e);
				}
            } else {
            // 出错了
            	if (netWorkExceptionOccur) {
					ToastUtil.shortTips(mContext, "网络连接断开或不稳定,请重试");
				} else {
					ToastUtil.shortTips(mContext, "服务器错误,请重试");
				}
            }
		}
		
	}

	private void executeAutoUpgradeCheckTask() {
		new AutoUpgradeCheckTask().execute();
	}
	
	/**
	 * 检查网络是否连接
	 * @return 网络是否连接，true为连接，false为没有网络
	 */
	private boolean isConnectInternet() {
		// Returns false when there is no active network; otherwise returns whether that network
		// reports itself available.
		boolean netSataus = false;
		ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo(); 
		if (networkInfo != null) {
			netSataus = networkInfo.isAvailable();
		}
		return netSataus;
	}
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.back_bt:
				AboutActivity.this.finish();
				break;
			case R.id.about_bt:// 发邮件给我们
				Intent intent = new Intent();
				intent.setClass(AboutActivity.this, SendEmailMessageActivity.class);
				startActivity(intent);
				break;
			case R.id.change_order_ly:// 常用货币排序和删除
				startActivity(new Intent(AboutActivity.this, ChangeOrderActivity.class));
				break;
			case R.id.more_app_ly:// 下载随手记
				showDialog(1);
				break;
			case R.id.update_ly:
				// Without a network the row stays enabled and nothing starts. With a network the
				// row is disabled until the RecentUpdate broadcast re-enables it, so a second
				// request cannot start meanwhile.
				if (isConnectInternet() == false) {
					Toast.makeText(this, "您暂时没有可用的网络,无法更新汇率！", Toast.LENGTH_SHORT).show();
					mLogTool.log(TAG, "您暂时没有可用的网络,无法更新汇率！");
					return;
				} else {
					mLogTool.log(TAG, "开始更新汇率...");
					CommonHelper.updateExchange(this);

					mUpdateLy.setEnabled(false);
				}
				break;
			case R.id.auto_update_ly:
				// Flips the flag and pushes it to the toggle; the toggle's listener then logs and
				// saves the new value.
				if (isAutoUpdate == true) {
					isAutoUpdate = false;
				} else {
					isAutoUpdate = true;
				}
				mAutoUpdateToggleBtn.setChecked(isAutoUpdate);
				break;
			case R.id.shake_update_ly:
				if (isOpenSensor == true) {
					isOpenSensor = false;
				} else {
					isOpenSensor = true;
				}
				mShakeUpdateToggleBtn.setChecked(isOpenSensor);
				break;
			default:
				break;
		}
	}
}
