/*
 * Robolectric tests of the social calls on MaikoDrill: opening a URL, the three tweet variants,
 * the review popup and the direct review, and score reporting to the ranking. Started intents come
 * back from the shadow activity newest first.
 */
package jp.co.velsavex.MaikoDrill;

import static jp.co.velsavex.MaikoDrill.MaikoDrillTest.click;
import static jp.co.velsavex.MaikoDrill.MaikoDrillTest.logs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SocialTest
{
	/**
	 * A fresh activity is launched for each test, since JUnit builds a new instance each time.
	 */
	private final ShadowActivity activity = shadowOf(Robolectric.setupActivity(MaikoDrill.class));

	@Test
	public void webViewOpensTheUrl()
	{
		MaikoDrill.launchWebView("http://example.com/");
		Intent intent = activity.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.com/", intent.getDataString());
	}

	@Test
	public void tweetsShareTheTextAndTheImage()
	{
		MaikoDrill.launchTwitter(3, 120, "score");
		MaikoDrill.launchTwitterWithMessage("hello");
		MaikoDrill.launchTwitterWithImage("look", "/sdcard/shot.png");

		// Newest first, so the image share comes out first and the score tweet last.
		Intent image = activity.getNextStartedActivity();
		assertEquals("look", image.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("image/*", image.getType());
		assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), image.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("hello", activity.getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
		Intent score = activity.getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, score.getAction());
		// The tweet_score resource gets score then scene, so 120 and 3 give this text.
		assertEquals("I scored 120 points in scene 3!", score.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void reviewPopupYesAndReviewOpenTheStorePage()
	{
		MaikoDrill.showReviewPopup();
		shadowOf(Looper.getMainLooper()).idle();
		// YES on the review popup and showReview each start one store intent.
		click(AlertDialog.BUTTON_POSITIVE);
		MaikoDrill.showReview();

		assertEquals("market://details?id=jp.co.velsavex.MaikoDrill", activity.getNextStartedActivity().getDataString());
		assertEquals("market://details?id=jp.co.velsavex.MaikoDrill", activity.getNextStartedActivity().getDataString());
	}

	@Test
	public void rankingKeepsTheBestScoreOfEachScene()
	{
		// Scene 41 gets 300 and then 200; the lower score still reports the best, 300.
		MaikoDrill.rankingReportScore(300, 41);
		MaikoDrill.rankingReportScore(200, 41);
		MaikoDrill.rankingReportScore(50, 42);
		MaikoDrill.rankingShowLeaderBoard(41);

		// subList(2, 6) skips the launch's doOnCreate and doOnStart entries under the same tag.
		assertEquals(List.of("pushAcomplishements:41=300", "pushAcomplishements:41=300", "pushAcomplishements:42=50",
				"showWorldLeaderboard:{41=300, 42=50}"), logs("GooglePlayServices").subList(2, 6));
	}
}
