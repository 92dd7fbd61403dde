/*
 * Offers a stage hint in exchange for a tweet. showHintAlert asks on the UI thread, and YES stores
 * the activity, file and stage in static fields before starting the share through
 * TwitterRewardHelper. The host activity's onActivityResult must forward results here; on the
 * share's request code it reads the stage's line, shows it, and clears the pending state. Only one
 * hint can wait at a time, and a second YES overwrites the first. The result code is not checked,
 * so any return from the share shows the hint.
 */
package jp.co.velsavex.GameUtils.Rewards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * ツイートの報酬としてステージのヒントを見せる。ヒントファイルは1行1ヒントで、N行目がステージNのヒント。
 */
public class HintHelper
{
	private static final String TAG = "HintHelper";
	// ツイートから戻るのを待っているヒント
	private static Activity pendingActivity = null;
	private static String pendingFile = null;
	private static int pendingStage = 0;

	public static void showHintAlert(final Activity activity, final String filePath, final int currentStage)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Japanese text is used only for the exact ja_JP locale; every other locale gets
				// English.
				final boolean ja = Locale.getDefault().equals(Locale.JAPAN);
				new AlertDialog.Builder(activity)
					.setTitle(ja ? "ヒント" : "Hint")
					.setMessage(ja ? "ツイートするとステージ" + currentStage + "のヒントが見られます。" : "Tweet to see the hint for stage " + currentStage + ".")
					.setPositiveButton(ja ? "はい" : "YES", (dialog, which) ->
					{
						// Stored before the share starts so that the result, arriving later on
						// another call, finds them.
						pendingActivity = activity;
						pendingFile = filePath;
						pendingStage = currentStage;
						TwitterRewardHelper.launchTwitter(activity, ja ? "ステージ" + currentStage + "のヒントをもらいました！" : "I got the hint for stage " + currentStage + "!");
					})
					.setNegativeButton(ja ? "いいえ" : "NO", null)
					.show();
			}
		});
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Other request codes return here, as do results with nothing pending, such as after a
		// declined prompt or an already shown hint.
		if (requestCode != TwitterRewardHelper.REQUEST_CODE || pendingFile == null)
		{
			return;
		}
		String hint = null;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(pendingFile), "UTF-8")))
		{
			// Keeps only the last line read: stage 2 reads two lines and keeps the second. A file
			// shorter than the stage makes readLine return null, and stage 0 or less reads
			// nothing, so no dialog follows.
			for (int line = 1; line <= pendingStage; line++)
			{
				hint = reader.readLine();
			}
		}
		catch (IOException e)
		{
			Log.w(TAG, "hint file unreadable: " + pendingFile, e);
		}
		if (hint != null)
		{
			new AlertDialog.Builder(pendingActivity)
				.setTitle(Locale.getDefault().equals(Locale.JAPAN) ? "ヒント" : "Hint")
				.setMessage(hint)
				.setPositiveButton("OK", null)
				.show();
		}
		// Clearing the file makes a later result with the same code do nothing.
		pendingActivity = null;
		pendingFile = null;
	}
}
