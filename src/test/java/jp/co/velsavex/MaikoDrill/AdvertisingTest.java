/*
 * Robolectric tests of the ad settings flow through the MaikoDrill activity. A first launch
 * fetches and saves the settings without showing anything. Later launches, staged by
 * MaikoDrillTest.launchWithSettings, turn the saved "news", "recom" and "wall" keys into a popup,
 * an on-demand ad or a wall ad. Results are read from the log tags that FlurryAgent and the ad
 * helpers write, and from Robolectric's dialog and intent records.
 */
package jp.co.velsavex.MaikoDrill;

import static jp.co.velsavex.MaikoDrill.MaikoDrillTest.click;
import static jp.co.velsavex.MaikoDrill.MaikoDrillTest.latestAlert;
import static jp.co.velsavex.MaikoDrill.MaikoDrillTest.launchWithSettings;
import static jp.co.velsavex.MaikoDrill.MaikoDrillTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingTest
{
	/**
	 * A recommendation that is switched on and names a package that is not installed unless a test
	 * installs it; the text in corner brackets, Puzzle, is what the Flurry popup events carry.
	 */
	private static final String RECOM = "\"recom\":{\"flg\":true,\"scheme\":\"com.example.puzzle\",\"title\":\"Try 「Puzzle」 now\",\"url\":\"http://example.com/p\"}";

	@Test
	public void firstLaunchOnlyCountsAndSavesTheSettingsThatTheNextLaunchShows() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		// The path is relative, so the test must run from the directory that holds stubs.
		byte[] document = Files.readAllBytes(Paths.get("stubs/adserver/settings.json"));
		URL url = new URL(context.getString(R.string.ad_settings_url));
		// Binding to the host and port of the app's own settings URL lets its fetch reach this
		// server. The URL needs an explicit port, since getPort gives -1 otherwise and
		// InetSocketAddress rejects it.
		HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext(url.getPath(), exchange ->
		{
			exchange.sendResponseHeaders(200, document.length);
			exchange.getResponseBody().write(document);
			exchange.close();
		});
		server.start();
		SharedPreferences saved = context.getSharedPreferences("AdSettings", Context.MODE_PRIVATE);
		try
		{
			Robolectric.setupActivity(MaikoDrill.class);
			// The fetch runs on its own thread, so this polls up to 100 times at 50 ms, about 5
			// seconds, until the commit appears.
			for (int i = 0; i < 100 && !saved.contains("json"); i++)
			{
				Thread.sleep(50);
			}
		}
		finally
		{
			// Stopped in finally so the port is freed even when the launch throws.
			server.stop(0);
		}
		// The saved text matches what was served byte for byte, and LaunchCount 1 with no dialog
		// shows that a first launch only counts.
		assertEquals(new String(document, "UTF-8"), saved.getString("json", null));
		assertEquals(1, context.getSharedPreferences("NewsPopUp", Context.MODE_PRIVATE).getInt("LaunchCount", 0));
		assertNull(ShadowDialog.getLatestDialog());

		// The second launch reads the document the first one saved, so its popup message comes
		// from the served settings.
		Robolectric.setupActivity(MaikoDrill.class);
		assertEquals("新作「Puzzle Garden」を遊んでみませんか？", shadowOf(latestAlert()).getMessage());
	}

	@Test
	public void newsTypeTwoShowsTheOnDemandAd()
	{
		// News type "2" gives the on-demand ad and no dialog, even with a recommendation present.
		launchWithSettings("{\"news\":\"2\"," + RECOM + "}");
		assertEquals(List.of("showOnDemandAd"), logs("LiveAidHelper"));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void newsTypeThreeShowsOneOfTheTwo()
	{
		launchWithSettings("{\"news\":\"3\"," + RECOM + "}");
		// Passes only when exactly one happened, either an empty ad log with a dialog or an ad log
		// with no dialog; both or neither fails.
		assertTrue(logs("LiveAidHelper").isEmpty() == (ShadowDialog.getLatestDialog() != null));
	}

	@Test
	@Config(qualifiers = "ja-rJP")
	public void recommendationInJapaneseOpensTheUrlOnYes()
	{
		// With the ja-rJP qualifier the popup is titled in Japanese, and YES starts a VIEW intent
		// for the recommendation URL.
		MaikoDrill activity = launchWithSettings("{\"news\":\"1\"," + RECOM + "}");
		assertEquals("お知らせ", shadowOf(latestAlert()).getTitle());
		click(AlertDialog.BUTTON_POSITIVE);

		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://example.com/p", browser.getDataString());
		// POPUP_SHOW comes before onStartSession, so the popup appears during onCreate, before
		// onStart; POPUP_TAP_YES follows the tap.
		assertEquals(List.of("logEvent:POPUP_SHOW:Puzzle", "onStartSession:jp.co.velsavex.MaikoDrill", "logEvent:POPUP_TAP_YES:Puzzle"), logs("FlurryAgent"));
	}

	@Test
	public void recommendationInEnglishDoesNothingOnNo()
	{
		// With no "news" key the recommendation still shows, titled in English under the default
		// locale.
		MaikoDrill activity = launchWithSettings("{" + RECOM + "}");
		assertEquals("Hot News!", shadowOf(latestAlert()).getTitle());
		click(AlertDialog.BUTTON_NEGATIVE);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void noPopupWhenTheAppIsInstalledOrFlgIsOffOrOffline()
	{
		PackageInfo puzzle = new PackageInfo();
		puzzle.packageName = "com.example.puzzle";
		// The recommendation's scheme names this package, so the first launch below finds the app
		// installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(puzzle);
		launchWithSettings("{" + RECOM + "}");
		launchWithSettings("{\"recom\":{\"flg\":false,\"title\":\"「A」\"}}");
		// With no active network, the third launch with news "2" must show neither the ad nor a
		// dialog.
		MaikoDrillTest.setNetwork(-1);
		launchWithSettings("{\"news\":\"2\"}");

		// getShownDialogs covers all three launches, so none of them may have shown a dialog.
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		assertTrue(logs("LiveAidHelper").isEmpty());
	}

	@Test
	public void wallAdFollowsTheWallType()
	{
		// Each wall type is applied by a fresh launch before showWallAd; only "P" and "I" may log,
		// each once and under its own helper.
		for (String settings : new String[] {"{\"wall\":\"P\"}", "{\"wall\":\"I\"}", "{\"wall\":\"X\"}", "{}"})
		{
			launchWithSettings(settings);
			MaikoDrill.showWallAd();
		}
		assertEquals(List.of("showAppliPromotion"), logs("AMoAdHelper"));
		assertEquals(List.of("showWallAd"), logs("IMobileHelper"));
	}

	@Test
	public void optionalAdsAndReportsReachTheirTargets()
	{
		Robolectric.setupActivity(MaikoDrill.class);
		MaikoDrill.showOptionalAdRank();
		MaikoDrill.showOptionalAd(2);
		MaikoDrill.showIMobileOptionalAd();
		MaikoDrill.showIMobileExitAd();
		MaikoDrill.reportFlurryWithGameCount(5);
		MaikoDrill.reportFlurryWithEvent("STAGE_CLEAR");

		// onResume comes from the launch's resume reaching SplashAdManager; the rest follow in
		// call order.
		assertEquals(List.of("onResume", "showOptionalAdRank", "showOptionalAd:2", "showIMobileOptionalAd", "showIMobileExitAd"), logs("SplashAdManager"));
		// subList(1, 3) skips the launch's onStartSession entry.
		assertEquals(List.of("logEvent:GAME_COUNT:5", "logEvent:STAGE_CLEAR"), logs("FlurryAgent").subList(1, 3));
	}
}
