package com.ftt.pw2.global.gl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game, with Robolectric doing the Android system's part: launch, a tap on the game
 * view, the back key, pause and quit. The engine's lines show what it received at each step.
 * Run with: mvn -B test -Dtest=GameLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
	@Test
	public void start() {
		System.out.println("== launch");
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("== tap");
		game.get()._glView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 320, 240, 0));
		game.get()._glView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 320, 240, 0));

		System.out.println("== back key");
		game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		System.out.println("== pause");
		game.pause();

		System.out.println("== quit");
		game.stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
