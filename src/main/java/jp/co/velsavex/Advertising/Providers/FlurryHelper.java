/*
 * Forwards game reports to FlurryAgent as plain events; a game count becomes one event with the
 * count in its name, so 5 gives "GAME_COUNT:5".
 */
package jp.co.velsavex.Advertising.Providers;

import com.flurry.android.FlurryAgent;

/**
 * ゲーム側からのFlurryへのレポート。
 */
public class FlurryHelper
{
	public static void reportFlurryWithEvent(String event)
	{
		FlurryAgent.logEvent(event);
	}

	public static void reportFlurryWithGameCount(int n)
	{
		FlurryAgent.logEvent("GAME_COUNT:" + n);
	}
}
