/*
 * Starts share intents for a result under REQUEST_CODE so their return can be recognised, and logs
 * TWITTER_REWARD when a result with that code comes back, whatever its result code.
 */
package jp.co.velsavex.GameUtils.Rewards;

import android.app.Activity;
import android.content.Intent;

import com.flurry.android.FlurryAgent;

import jp.co.velsavex.Social.ShareUtils;

/**
 * 報酬付きのツイート。共有から戻ったときに報酬を記録する。
 */
public class TwitterRewardHelper
{
	/**
	 * HintHelper waits for this same code, so the host activity must not use it for any other
	 * request.
	 */
	public static final int REQUEST_CODE = 7001;

	public static void launchTwitter(Activity activity, String status)
	{
		// A null image path gives a text-only share.
		activity.startActivityForResult(ShareUtils.shareIntent(status, null), REQUEST_CODE);
	}

	public static void launchTwitter(Activity activity, String status, String imagePath)
	{
		activity.startActivityForResult(ShareUtils.shareIntent(status, imagePath), REQUEST_CODE);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == REQUEST_CODE)
		{
			FlurryAgent.logEvent("TWITTER_REWARD");
		}
	}
}
