/*
 * Robolectric tests of the MaikoDrill activity's launch, lifecycle, back key, scenes, indicator
 * and network check, plus static helpers the other test classes import. launchWithSettings stages
 * saved preferences before a launch, and logs filters the Android log by tag. latestAlert and
 * click drive the newest dialog, setNetwork sets the active network, and frame finds the game's
 * frame. Dialogs and view changes are often posted to the main looper, so tests idle it before
 * asserting.
 */
package jp.co.velsavex.MaikoDrill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.velsavex.Advertising.CheckSplSpfJson;
import lock.hacks.HackUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MaikoDrillTest
{
	/** A launch after the first one, with this saved ad-settings document. */
	static MaikoDrill launchWithSettings(String json)
	{
		Context context = RuntimeEnvironment.getApplication();
		// LaunchCount 1 marks the first launch as past, since AdvertisingTest shows that a first
		// launch leaves it at 1. commit writes synchronously, so both values are stored before
		// onCreate reads them.
		context.getSharedPreferences("NewsPopUp", Context.MODE_PRIVATE).edit().putInt("LaunchCount", 1).commit();
		context.getSharedPreferences("AdSettings", Context.MODE_PRIVATE).edit().putString("json", json).commit();
		// setupActivity runs create through resume, so all launch work is done when it returns.
		return Robolectric.setupActivity(MaikoDrill.class);
	}

	/** The messages logged under these tags, in order. */
	static List<String> logs(String... tags)
	{
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
		{
			// Entries keep log order across all the given tags, which lets one call check how
			// several sources interleave; no tags yields an empty list.
			if (Arrays.asList(tags).contains(item.tag))
			{
				messages.add(item.msg);
			}
		}
		return messages;
	}

	static AlertDialog latestAlert()
	{
		// Null when no dialog has been shown; a ProgressDialog also passes the cast, since it is
		// an AlertDialog.
		return (AlertDialog)ShadowDialog.getLatestDialog();
	}

	/** Taps a button of the latest dialog and runs what it posts. */
	static void click(int button)
	{
		latestAlert().getButton(button).performClick();
		// Idling runs what the click posted, such as a dismissal or a started activity, before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A connected network of this type, or none for -1. */
	static void setNetwork(int type)
	{
		ConnectivityManager cm = (ConnectivityManager)RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network stands for -1; any other type becomes a connected, available
		// network with subtype 0.
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true));
	}

	/** Cocos2dxActivity's frame, under the content view. */
	static FrameLayout frame(MaikoDrill activity)
	{
		// The frame is the content view's first child, and the float view is added after it.
		return (FrameLayout)((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void launchShowsSplashOverTheFrameAndTheFloatViewAfterItsDelay()
	{
		MaikoDrill activity = launchWithSettings("{\"wall\":\"I\"}");

		TypedArray theme = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowFullscreen});
		assertTrue(theme.getBoolean(0, false));
		FrameLayout frame = frame(activity);
		// The frame's last child is the splash TextView, laid over the game views.
		assertEquals("MaikoDrill", ((TextView)frame.getChildAt(frame.getChildCount() - 1)).getText().toString());
		assertEquals("I", CheckSplSpfJson.getWallType());
		assertTrue(logs("GooglePlayServices").contains("doOnCreate"));
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());

		ViewGroup content = activity.findViewById(android.R.id.content);
		// The float view is the content view's last child and stays GONE until
		// HackUtil.FLOAT_DELAY_MS of main-looper time has passed.
		View floatView = content.getChildAt(content.getChildCount() - 1);
		assertEquals(View.GONE, floatView.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HackUtil.FLOAT_DELAY_MS));
		assertEquals(View.VISIBLE, floatView.getVisibility());
	}

	@Test
	public void lifecycleReachesAdsAndPlayServicesInOrderAndDestroyEndsTheProcess()
	{
		ActivityController<MaikoDrill> controller = Robolectric.buildActivity(MaikoDrill.class).setup();
		controller.pause().stop().destroy();

		// The three tags interleave: each Flurry session call comes before the GooglePlayServices
		// hook of the same stage, and SplashAdManager sees resume, pause and destroy.
		assertEquals(Arrays.asList("doOnCreate", "onStartSession:jp.co.velsavex.MaikoDrill", "doOnStart", "onResume",
				"onPause", "onEndSession:jp.co.velsavex.MaikoDrill", "doOnStop", "onDestroy", "doOnDestroy"),
				logs("FlurryAgent", "GooglePlayServices", "SplashAdManager"));
		// ShadowProcess records that destroying the activity killed the app's own process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	@Config(qualifiers = "ja-rJP")
	public void backAsksInJapaneseAndYesFinishes()
	{
		MaikoDrill activity = Robolectric.setupActivity(MaikoDrill.class);
		activity.onBackPressed();

		assertEquals("終了", shadowOf(latestAlert()).getTitle());
		// Showing the dialog alone does not finish the activity; only YES does.
		assertFalse(activity.isFinishing());
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backAsksInEnglishAndNoKeepsRunning()
	{
		MaikoDrill activity = Robolectric.setupActivity(MaikoDrill.class);
		activity.onBackPressed();

		assertEquals("Exit Application", shadowOf(latestAlert()).getTitle());
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void newIntentBecomesTheCurrentIntent()
	{
		ActivityController<MaikoDrill> controller = Robolectric.buildActivity(MaikoDrill.class).setup();
		Intent intent = new Intent("jp.co.velsavex.NEW");
		controller.newIntent(intent);

		// onNewIntent must replace the intent that getIntent returns.
		assertEquals(intent, controller.get().getIntent());
	}

	@Test
	public void firstSceneRemovesTheSplashOnceAndEachSceneReachesSceneManager()
	{
		MaikoDrill activity = Robolectric.setupActivity(MaikoDrill.class);
		FrameLayout frame = frame(activity);

		// The size given once is carried into every later setScene entry, with 640 and 960 logged
		// as floats, 640.0x960.0.
		MaikoDrill.setWindowSize(640, 960);
		MaikoDrill.onSceneEnter(1);
		shadowOf(Looper.getMainLooper()).idle();
		// One child left in the frame after the first scene means the splash is gone.
		assertEquals(1, frame.getChildCount());
		MaikoDrill.onSceneEnter(2);
		shadowOf(Looper.getMainLooper()).idle();
		// A second scene leaves the count at 1 and removes nothing more.
		assertEquals(1, frame.getChildCount());
		assertEquals(Arrays.asList("setWindowSize:640.0x960.0", "setScene:1 640.0x960.0", "setScene:2 640.0x960.0"), logs("SceneManager"));
	}

	@Test
	public void twoScenesFromTheNativeThreadBeforeTheUiRunsRemoveTheSplashOnce() throws InterruptedException
	{
		MaikoDrill activity = Robolectric.setupActivity(MaikoDrill.class);
		// Both calls come from a non-UI thread before the main looper runs, so two removals are
		// queued together.
		Thread nativeThread = new Thread(() -> { MaikoDrill.onSceneEnter(1); MaikoDrill.onSceneEnter(2); });
		nativeThread.start();
		nativeThread.join();
		shadowOf(Looper.getMainLooper()).idle();
		// Still one child: the second queued removal must not take another view.
		assertEquals(1, frame(activity).getChildCount());
	}

	@Test
	public void indicatorShowsASpinnerAndHides()
	{
		Robolectric.setupActivity(MaikoDrill.class);
		// Hiding before any show must neither fail nor create a dialog.
		MaikoDrill.hideIndicator();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());

		MaikoDrill.showIndicator();
		shadowOf(Looper.getMainLooper()).idle();
		ProgressDialog dialog = (ProgressDialog)ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("処理中...", shadowOf(dialog).getMessage());
		MaikoDrill.hideIndicator();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void onlineOnlyOnWifiOrMobile()
	{
		MaikoDrill activity = Robolectric.setupActivity(MaikoDrill.class);
		setNetwork(ConnectivityManager.TYPE_WIFI);
		// Only TYPE_WIFI and TYPE_MOBILE count as online; a connected TYPE_BLUETOOTH network and
		// no network do not.
		assertTrue(activity.isOnline());
		setNetwork(ConnectivityManager.TYPE_MOBILE);
		assertTrue(activity.isOnline());
		setNetwork(ConnectivityManager.TYPE_BLUETOOTH);
		assertFalse(activity.isOnline());
		setNetwork(-1);
		assertFalse(activity.isOnline());
	}
}
