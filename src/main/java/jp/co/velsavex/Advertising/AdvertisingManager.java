/*
 * Keeps the ad settings for the current launch and refreshes them for the next one. doOnCreate
 * loads the JSON saved under "json" in the "AdSettings" preferences into the static settings. It
 * then starts a thread that downloads the document at the ad_settings_url resource and saves it
 * only if it parses, so a change on the server shows on the launch after the one that fetched it.
 * The other hooks pass start and stop to FlurryAgent sessions, and resume, pause and destroy to
 * SplashAdManager.
 */
package jp.co.velsavex.Advertising;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import jp.co.velsavex.MaikoDrill.R;

/**
 * 広告設定と広告SDKの管理。設定は前回の起動で保存したものを使い、最新のものを次回の起動用に取得しておく。
 */
public class AdvertisingManager
{
	private static final String TAG = "AdvertisingManager";
	private static final String PREFS = "AdSettings";
	private static final String KEY = "json";
	/** 今回の起動で使う設定 */
	static JSONObject settings = new JSONObject();

	/** 保存された設定。なければ空 */
	static JSONObject load(Context context)
	{
		try
		{
			// The "{}" default turns a first launch into an empty object; saved text that fails to
			// parse goes to the catch.
			return new JSONObject(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "{}"));
		}
		catch (JSONException e)
		{
			Log.w(TAG, "saved settings unreadable", e);
			return new JSONObject();
		}
	}

	public static void doOnCreate(Activity activity, FrameLayout layout)
	{
		settings = load(activity);
		// The application context lets the thread write preferences without holding on to the
		// activity.
		final Context context = activity.getApplicationContext();
		final String url = activity.getString(R.string.ad_settings_url);
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try (InputStream in = new URL(url).openStream())
				{
					String json = new String(in.readAllBytes(), "UTF-8");
					new JSONObject(json);	// 読めない文書は保存しない
					// commit writes synchronously on this thread; the settings of this launch stay
					// as they were loaded.
					context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, json).commit();
				}
				catch (Exception e)
				{
					// Any failure, from the connection to the parse check, ends here and leaves
					// the document saved earlier in place.
					Log.w(TAG, "settings not fetched: " + e);
				}
			}
		}).start();
	}

	public static void doOnStart(Activity activity)
	{
		FlurryAgent.onStartSession(activity);
	}

	public static void doOnResume(Activity activity)
	{
		SplashAdManager.onActivityEvent(activity, "onResume");
	}

	public static void doOnPause(Activity activity)
	{
		SplashAdManager.onActivityEvent(activity, "onPause");
	}

	public static void doOnStop(Activity activity)
	{
		FlurryAgent.onEndSession(activity);
	}

	public static void doOnDestroy(Activity activity)
	{
		SplashAdManager.onActivityEvent(activity, "onDestroy");
	}
}
