/*
 * Robolectric tests of the tweet rewards. A hint offered for a tweet appears only when the share
 * returns under TwitterRewardHelper.REQUEST_CODE, and a declined hint starts and shows nothing.
 * Tweets started for a result log TWITTER_REWARD on their return.
 */
package jp.co.velsavex.MaikoDrill;

import static jp.co.velsavex.MaikoDrill.MaikoDrillTest.click;
import static jp.co.velsavex.MaikoDrill.MaikoDrillTest.latestAlert;
import static jp.co.velsavex.MaikoDrill.MaikoDrillTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import jp.co.velsavex.GameUtils.Rewards.TwitterRewardHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RewardsTest
{
	/**
	 * JUnit builds a new instance for each test, so each test gets its own freshly launched
	 * activity.
	 */
	private final MaikoDrill activity = Robolectric.setupActivity(MaikoDrill.class);

	private void showHintAlert(int stage, int button) throws Exception
	{
		File hints = File.createTempFile("hints", ".txt");
		// Three lines, so stages 1 to 3 each have a hint on the line of the same number.
		Files.write(hints.toPath(), "一つ目\n二つ目\n三つ目\n".getBytes(StandardCharsets.UTF_8));
		MaikoDrill.showHintAlert(hints.getPath(), stage);
		// Idling lets any posted prompt show before the click.
		shadowOf(Looper.getMainLooper()).idle();
		click(button);
	}

	@Test
	public void tweetingForAHintShowsThatStagesLineWhenItReturns() throws Exception
	{
		showHintAlert(2, AlertDialog.BUTTON_POSITIVE);
		IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(TwitterRewardHelper.REQUEST_CODE, share.requestCode);
		// The default locale is English, so the share carries the English text.
		assertEquals("I got the hint for stage 2!", share.intent.getStringExtra(Intent.EXTRA_TEXT));

		// A result under another request code is ignored: only the prompt has been shown.
		activity.onActivityResult(1, Activity.RESULT_OK, null);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// receiveResult delivers the result under the code the share was started with, and the
		// hint for stage 2, the second line, is shown.
		shadowOf(activity).receiveResult(share.intent, Activity.RESULT_OK, null);
		assertEquals("二つ目", shadowOf(latestAlert()).getMessage());
	}

	@Test
	public void declinedHintStartsNothingAndShowsNothing() throws Exception
	{
		showHintAlert(1, AlertDialog.BUTTON_NEGATIVE);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		// With nothing pending, even the matching request code adds no dialog to the prompt.
		activity.onActivityResult(TwitterRewardHelper.REQUEST_CODE, Activity.RESULT_OK, null);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void oauthTweetsStartTheShareForAResultAndItsReturnLogsTheReward()
	{
		MaikoDrill.oauthLaunchTwitterWithMessage("hi");
		MaikoDrill.oauthLaunchTwitterWithImage("pic", "/sdcard/p.png");
		// The most recently started intent comes back first, so the image share comes before the
		// text one.
		assertEquals("image/*", shadowOf(activity).getNextStartedActivityForResult().intent.getType());
		IntentForResult text = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("hi", text.intent.getStringExtra(Intent.EXTRA_TEXT));

		// Returning from the text share is enough to log the reward.
		shadowOf(activity).receiveResult(text.intent, Activity.RESULT_OK, null);
		assertTrue(logs("FlurryAgent").contains("logEvent:TWITTER_REWARD"));
	}
}
