package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics agent (its service can't be had here). It sends nothing: it only
 * records the sessions that the activities open and close, so the app runs and tests can look.
 */
public final class FlurryAgent {
	/** The API key of each session opened, in order. */
	public static final List<String> STARTED = new ArrayList<String>();
	/** How many sessions were closed. */
	public static int ended = 0;

	private FlurryAgent() {
	}

	public static synchronized void onStartSession(Context context, String apiKey) {
		STARTED.add(apiKey);
	}

	public static synchronized void onEndSession(Context context) {
		ended++;
	}
}
