package com.beltezo.myexchange.ui.base;

import android.app.Activity;

import com.flurry.android.FlurryAgent;

/**
 * 各界面的基类：界面可见期间开一个统计分析会话
 */
public class BaseActivity extends Activity {

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, AnalytisUtil.API_KEY);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
