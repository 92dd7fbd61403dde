// Stand-in for the Flurry analytics service: writes what it gets to the Android log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent
{
	private static final String TAG = "FlurryAgent";

	public static void logEvent(String event)
	{
		// Only logs here, unlike the real agent, which records the event for Flurry analytics.
		Log.i(TAG, "logEvent:" + event);
	}

	public static void onStartSession(Context context)
	{
		Log.i(TAG, "onStartSession:" + context.getPackageName());
	}

	public static void onEndSession(Context context)
	{
		Log.i(TAG, "onEndSession:" + context.getPackageName());
	}
}
