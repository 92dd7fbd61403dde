/*
 * Builds VIEW intents for URLs and ACTION_SEND intents for tweets. The launch methods start them
 * directly, while TwitterRewardHelper starts the same shareIntent for a result. launchTwitter
 * picks its message from a string resource looked up by name at run time.
 */
package jp.co.velsavex.Social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * URLの起動とツイート（共有インテント）。
 */
public class ShareUtils
{
	/**
	 * If no installed app handles the URI, startActivity throws ActivityNotFoundException.
	 */
	public static void launchUrl(Activity activity, String url)
	{
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** 文言リソース"tweet_" + sentenceTypeにスコアとシーンを入れてツイートする */
	public static void launchTwitter(Activity activity, int scene, long score, String sentenceType)
	{
		int id = activity.getResources().getIdentifier("tweet_" + sentenceType, "string", activity.getPackageName());
		launchTwitterWithMessage(activity, activity.getString(id, score, scene));
	}

	public static void launchTwitterWithMessage(Activity activity, String status)
	{
		activity.startActivity(shareIntent(status, null));
	}

	public static void launchTwitterWithImage(Activity activity, String status, String imagePath)
	{
		activity.startActivity(shareIntent(status, imagePath));
	}

	/** ツイートの共有インテント。imagePathがnullなら文言のみ */
	public static Intent shareIntent(String status, String imagePath)
	{
		// The intent names no app, so any app that accepts ACTION_SEND of the set type can take
		// it.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, status);
		if (imagePath == null)
		{
			intent.setType("text/plain");
		}
		else
		{
			intent.setType("image/*");
			// The text still goes in EXTRA_TEXT; the image travels as a file URI.
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		}
		return intent;
	}
}
