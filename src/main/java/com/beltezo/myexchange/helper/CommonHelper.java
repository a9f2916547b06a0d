/*
 * Starts RateUpdateService unless a refresh is running, using a flag in the GlobalVariableWrapper
 * singleton that is set here and cleared by the service's task when it finishes.
 */
package com.beltezo.myexchange.helper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.beltezo.myexchange.app.GlobalVariableWrapper;
import com.beltezo.myexchange.service.RateUpdateService;

/**
 * 与汇率更新相关的一些操作
 */
public class CommonHelper {

	private final static String TAG = "CommonHelper";

	public static void updateExchange(Context context) {
		GlobalVariableWrapper globalVariableWrapper = GlobalVariableWrapper
				.getInstance();
		boolean isUpdateRateOnGoing = globalVariableWrapper
				.isUpdateRateOnGoing();

		if (!isUpdateRateOnGoing) {
			globalVariableWrapper.setUpdateRateOnGoing(true);

			Log.i(TAG, "更新...");
			context.startService(new Intent(context, RateUpdateService.class));
		} else {
			// A second call while the flag is set only logs.
			Log.w(TAG, "正在更新，不做操作!");
		}
	}
}
