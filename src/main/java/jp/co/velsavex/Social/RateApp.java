/*
 * Asks for a review in a dialog built on the UI thread; YES, like a direct call to rate, opens the
 * store page through a market: URI made from the package name.
 */
package jp.co.velsavex.Social;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Locale;

/**
 * レビューのお願い。
 */
public class RateApp
{
	public static void showRateDialog(final Activity activity)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Japanese text only for the exact ja_JP locale.
				boolean ja = Locale.getDefault().equals(Locale.JAPAN);
				new AlertDialog.Builder(activity)
					.setTitle(ja ? "レビュー" : "Rate this app")
					.setMessage(ja ? "アプリのレビューをお願いします。" : "Would you write a review?")
					.setPositiveButton(ja ? "はい" : "YES", (dialog, which) -> rate(activity))
					.setNegativeButton(ja ? "いいえ" : "NO", null)
					.show();
			}
		});
	}

	/** ストアのアプリページを開く */
	public static void rate(Activity activity)
	{
		ShareUtils.launchUrl(activity, "market://details?id=" + activity.getPackageName());
	}
}
