package com.beltezo.myexchange.util;

import android.util.Log;

/**
 * 日志工具：写到Android的日志，消息前带上创建它的类名
 */
public class LogTool {
	private final String mOwner;

	public LogTool(String owner) {
		mOwner = owner;
	}

	public void log(String tag, String msg) {
		Log.i(tag, mOwner + ": " + msg);
	}
}
