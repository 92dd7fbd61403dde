// Stand-in for the ad networks' optional, exit and lifecycle calls: writes one log line each, and shows nothing.
package jp.co.velsavex.Advertising;

import android.app.Activity;
import android.util.Log;

public class SplashAdManager
{
	private static final String TAG = "SplashAdManager";

	public static void showOptionalAdRank(Activity activity)
	{
		Log.i(TAG, "showOptionalAdRank");
	}

	public static void showOptionalAd(Activity activity, int index)
	{
		Log.i(TAG, "showOptionalAd:" + index);
	}

	public static void showIMobileOptionalAd(Activity activity)
	{
		Log.i(TAG, "showIMobileOptionalAd");
	}

	public static void showIMobileExitAd(Activity activity)
	{
		Log.i(TAG, "showIMobileExitAd");
	}

	/** The ad networks' share of the activity's lifecycle (onResume, onPause, onDestroy). */
	public static void onActivityEvent(Activity activity, String event)
	{
		Log.i(TAG, event);
	}
}
