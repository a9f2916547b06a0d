/*
 * Runs one online rate refresh as a started service: onCreate posts an ongoing status bar
 * notification and starts a background task that calls updateData2UpdateRateTable. The task
 * cancels the notification, clears the shared in-progress flag that CommonHelper.updateExchange
 * sets, and stops the service. onDestroy then reports the outcome, saving the update time and date
 * to preferences on success and broadcasting a RecentUpdate intent that carries the success flag
 * either way.
 */
package com.beltezo.myexchange.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.beltezo.myexchange.R;
import com.beltezo.myexchange.app.GlobalVariableWrapper;
import com.beltezo.myexchange.service.impl.UpdateRateServiceImpl;
import com.beltezo.myexchange.ui.MainActivity;
import com.beltezo.myexchange.util.LogTool;
import com.beltezo.myexchange.util.MyExchangePerfencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 处理汇率更新 【成功下载-》写入数据库-》通过BroadCast发送成功更新message】
 */
public class RateUpdateService extends Service {

	private NotificationManager mNotificationManager;
	private Notification mNotification;
	private PendingIntent mPendingIntent;

	// 汇率更新操作逻辑封装
	private UpdateRateService updateRateSer = UpdateRateServiceImpl
			.getInstance();

	// 汇率更新情况反馈参数，true表示成功，false表示失败
	private boolean isUpdateSucceed = false;

	private LogTool mLogTool = new LogTool("RateUpdateService");

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service only runs when started.
		return null;
	}

	@Override
	public void onCreate() {
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// 新建状态栏通知
		int icon = R.drawable.icon;
		CharSequence tickerText = "汇率正在更新中...";
		mNotification = new Notification(icon, tickerText,
				System.currentTimeMillis());
		// 设置通知的事件消息
		CharSequence contentTitle = "汇率更新";
		CharSequence contentText = "汇率正在更新中...";
		Intent notificationIntent = new Intent(this, MainActivity.class);
		mPendingIntent = PendingIntent
				.getActivity(this, 0, notificationIntent, 0);
		// 把Notification传递给NotificationManager
		mNotification.setLatestEventInfo(this, contentTitle, contentText,
				mPendingIntent);
		// DEFAULT_ALL uses the default sound, vibration and lights; FLAG_ONGOING_EVENT keeps the
		// notice up until the task cancels it.
		mNotification.defaults = Notification.DEFAULT_ALL;
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;
		mNotificationManager.notify(0, mNotification);

		RateUpdateTask mRateUpdateTask = new RateUpdateTask();
		// The string argument is not read by doInBackground.
		mRateUpdateTask.execute(new String[] { "" });
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Runs on each start request, while onCreate runs once per service instance, so a repeat
		// start during a refresh toasts without starting a second task.
		Toast.makeText(this, "汇率开始更新！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDestroy() {
		Intent intent = new Intent("RecentUpdate");

		Log.i("RateUpdateService", "onDestroy, isUpdateSucceed = " + isUpdateSucceed);
		intent.putExtra("isUpdateSucceed", isUpdateSucceed);
		// On failure the broadcast carries only the flag, and the stored time and date keep their
		// previous values.
		if (isUpdateSucceed) {
			Toast.makeText(this, "汇率更新完毕！", Toast.LENGTH_SHORT).show();

			// 记录最近更新时间
			SimpleDateFormat sTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String RecentUpdateTime = sTimeFormat.format(new Date());
			MyExchangePerfencesUtil.putStringValue("recent_update_time",
					RecentUpdateTime);

			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy.MM.dd");
			String RecentUpdateDate = sDateFormat.format(new Date());
			MyExchangePerfencesUtil.putStringValue("recent_update_date",
					RecentUpdateDate);

			intent.putExtra("RecentUpdateTime", RecentUpdateTime);
			intent.putExtra("RecentUpdateDate", RecentUpdateDate);
		} else {
			Toast.makeText(this, "连接服务器超时！", Toast.LENGTH_SHORT).show();
		}

		sendBroadcast(intent);
	}

	class RateUpdateTask extends AsyncTask<String, Integer, Long> {

		@Override
		protected Long doInBackground(String... params) {
			// 调用更新
			isUpdateSucceed = updateRateSer.updateData2UpdateRateTable();

			Log.i("RateUpdateService", "RateUpdateTask, 更新结果：" + isUpdateSucceed);

			if (!isUpdateSucceed) {
				mNotificationManager.cancelAll();
				mLogTool.log("RateUpdateService", "连接服务器超时！");
			} else {
				mNotificationManager.cancelAll();
				mLogTool.log("RateUpdateService", "汇率更新完毕！");
			}
			// Cleared before stopSelf so a new update request can start the service again.
			GlobalVariableWrapper.getInstance().setUpdateRateOnGoing(false);
			RateUpdateService.this.stopSelf();
			return null;
		}
	}
}
