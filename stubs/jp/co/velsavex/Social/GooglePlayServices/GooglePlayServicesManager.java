// Stand-in for Google Play games sign-in and leaderboards: logs each call and keeps the best score of each scene.
package jp.co.velsavex.Social.GooglePlayServices;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class GooglePlayServicesManager
{
	private static final String TAG = "GooglePlayServices";
	private static final Map<Integer, Long> bestScores = new TreeMap<Integer, Long>();

	public static void doOnCreate(Activity activity)
	{
		Log.i(TAG, "doOnCreate");
	}

	public static void doOnStart(Activity activity)
	{
		Log.i(TAG, "doOnStart");
	}

	public static void doOnStop(Activity activity)
	{
		Log.i(TAG, "doOnStop");
	}

	public static void doOnDestroy(Activity activity)
	{
		Log.i(TAG, "doOnDestroy");
	}

	public static void doOnActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.i(TAG, "doOnActivityResult:" + requestCode + "," + resultCode);
	}

	public static void pushAcomplishements(Activity activity, long score, int scene)
	{
		bestScores.merge(scene, score, Math::max);
		Log.i(TAG, "pushAcomplishements:" + scene + "=" + bestScores.get(scene));
	}

	public static void showWorldLeaderboard(Activity activity)
	{
		Log.i(TAG, "showWorldLeaderboard:" + bestScores);
	}
}
