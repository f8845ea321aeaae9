/*
 * Checks what GameActivity and the library classes pass to the engine across start-up, locale,
 * touches, lifecycle and the back key, and what DefaultFunction does with dialogs, the browser,
 * the ad view and device information. Robolectric's shadows set the network, telephony and
 * configuration state, and GameRun's helpers read the engine lines printed since the previous
 * read. Tests that expect work on the UI call lines() first, so that what waits on the main looper
 * has run.
 */
package com.valmenix.Library;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.ftt.pw2.global.gl.GameActivity;
import com.ftt.pw2.global.gl.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class GameActivityTest extends GameRun {
	@Test
	public void startBuildsTheGameAndInitsTheEngine() {
		ApplicationInfo app = activity.getApplicationInfo();
		// Start-up order: engine init with the APK and data paths, the country and language codes,
		// the version, the library inits, then the resume from onResume.
		assertEquals(asList("nativeDefaultInit " + app.sourceDir + " " + app.dataDir, "nativeSetCountryCode 2",
				"nativeSetLanguageCode 2", "nativeSetVersion 1.0", "nativeDefaultFunctionInit", "nativeDeviceInfoInit",
				"nativeInit", "nativeDefaultResume"), engine());
		assertSame(activity, GameActivity._thisActivity);
		assertSame(activity._defaultFunction, DefaultFunction._this);
		// Each of these classes keeps an instance in a static field; here all must be the ones
		// this activity built.
		assertSame(activity._glView, GameGLSurfaceView._thisView);
		// GameActivity inserts the game view at index 0 of game_layout, so it shares its parent
		// with the ad view and lies below it.
		assertSame(activity._glView.getParent(), activity.findViewById(R.id.Admob).getParent());
	}

	@Test
	public void localeReachesTheEngine() {
		// Each row is a resource qualifier and the country and language codes the engine should
		// get for it.
		String[][] cases = { { "ko-rKR", "1", "1" }, { "zh-rTW", "5", "5" }, { "zh-rCN", "4", "4" }, { "fr-rFR", "2", "2" } };
		for (String[] locale : cases) {
			RuntimeEnvironment.setQualifiers(locale[0]);
			// Flushes earlier lines, so only this activity's output is searched; create alone runs
			// onCreate without resuming.
			engine();
			Robolectric.buildActivity(GameActivity.class).create();
			List<String> engine = engine();
			assertTrue(locale[0], engine.contains("nativeSetCountryCode " + locale[1]));
			assertTrue(locale[0], engine.contains("nativeSetLanguageCode " + locale[2]));
		}
	}

	@Test
	public void touchesReachTheEngineInBatches() {
		View view = activity._glView;
		// Two pointers: id 0 at (1, 2) and id 1 at (11, 12).
		MotionEvent.PointerProperties[] pointers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		for (int i = 0; i < 2; i++) {
			pointers[i].id = i;
			coords[i].x = 10 * i + 1;
			coords[i].y = 10 * i + 2;
		}
		engine();
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 2, 0));
		// Pointer down with index 1 shifted into the action: 5 | (1 << 8) = 261.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 2, 0));
		// Each event becomes a start with the engine's action code, one line per pointer, then an
		// end. Down and pointer down give 0 with only the new pointer, move gives 1 with both
		// pointers, and up gives 2, so move and up swap Android's values 2 and 1.
		assertEquals(asList("nativeDefaultTouchStart 0", "nativeDefaultTouch 1 2", "nativeDefaultTouchEnd",
				"nativeDefaultTouchStart 0", "nativeDefaultTouch 11 12", "nativeDefaultTouchEnd",
				"nativeDefaultTouchStart 1", "nativeDefaultTouch 1 2", "nativeDefaultTouch 11 12", "nativeDefaultTouchEnd",
				"nativeDefaultTouchStart 2", "nativeDefaultTouch 1 2", "nativeDefaultTouchEnd"), engine());

		controller.pause();
		engine();
		// While paused enableTouch is false: the view still takes the event, but nothing reaches
		// the engine.
		assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 2, 0)));
		assertEquals(emptyList(), engine());
	}

	@Test
	public void lifecycleReachesTheEngine() {
		GameRenderer renderer = activity._glView._renderer;
		engine();
		// The renderer is called directly, on the test thread.
		renderer.onSurfaceChanged(null, 800, 480);
		renderer.onDrawFrame(null);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		controller.pause();
		// onPause raised _pause, so the next frame adds no render line.
		assertTrue(renderer._pause);
		renderer.onDrawFrame(null);
		// Adds a second pause line before the resume; the final pause, stop and destroy then give
		// one pause and the done call.
		GameGLSurfaceView.StaticPause();
		controller.resume();
		assertFalse(renderer._pause);
		controller.pause().stop().destroy();
		assertEquals(asList("nativeDefaultResize 800 480", "nativeDefaultRender", "nativeDefaultBack", "nativeDefaultPause", "nativeDefaultPause",
				"nativeDefaultResume", "nativeDefaultPause", "nativeDefaultDone"), engine());
	}

	@Test
	public void finishBackAsksBeforeLeaving() {
		// Empty texts fall back to Exit as the message and Yes as the positive button; the
		// negative button closes the dialog without finishing.
		activity._defaultFunction.FinishBack("", "", "");
		lines();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", shadowOf(dialog).getMessage());
		assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		lines();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// Given texts replace the defaults, and the positive button finishes the activity.
		activity._defaultFunction.FinishBack("Quit?", "OK", "Stay");
		lines();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Stay", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		lines();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void webAndAdViews() {
		DefaultFunction function = activity._defaultFunction;
		function.OpenWeb("https://example.com/news");
		// OpenWeb starts a view intent for the URL.
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("https://example.com/news", web.getDataString());

		View ad = activity.findViewById(R.id.Admob);
		function.OpenAd();
		// The looper is run before each visibility check.
		lines();
		assertEquals(View.VISIBLE, ad.getVisibility());
		function.CloseAd();
		lines();
		assertEquals(View.GONE, ad.getVisibility());
	}

	@Test
	public void deviceInfo() {
		DefaultFunction function = activity._defaultFunction;
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Wifi while the Wi-Fi network is connected, 3G once it is not.
		assertEquals("Wifi", function.GetDeviceNetwork());
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertEquals("3G", function.GetDeviceNetwork());

		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setNetworkCountryIso("kr");
		// The network country is upper-cased; with none, the code is US under the default
		// configuration and ZZ once the qualifiers name no region.
		assertEquals("KR", function.GetCountryCode());
		shadowOf(telephony).setNetworkCountryIso("");
		assertEquals("US", function.GetCountryCode());
		RuntimeEnvironment.setQualifiers("en-hdpi");
		assertEquals("ZZ", function.GetCountryCode());
		// Under hdpi the density is 1.5: 3 dp is 4.5 px, and the expected 5 shows it is rounded
		// up.
		assertEquals(5, function.dpToPx(3));
	}

	@Test
	public void eventsKeepTheLatestValue() {
		DefaultFunction function = activity._defaultFunction;
		function.EventFirst("a");
		function.EventFirst("b");
		function.EventActivity("c");
		function.EventBuy("d");
		// Each setter keeps only the latest value: b replaces a.
		assertEquals(asList("b", "c", "d"), asList(function._currentFirst, function._currentActivity, function._currentBuy));
	}
}
