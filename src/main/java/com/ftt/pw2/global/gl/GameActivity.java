package com.ftt.pw2.global.gl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.mobileapptracker.MobileAppTracker;
import com.valmenix.Library.DefaultFunction;
import com.valmenix.Library.FacebookManager;
import com.valmenix.Library.GameGLSurfaceView;

/**
 * The launcher activity: loads the engine, builds the game view under the ad view and hands the
 * activity's lifecycle on to the view, DefaultFunction and FacebookManager.
 */
public class GameActivity extends Activity {
	static {
		System.loadLibrary("game");
	}

	public static GameActivity _thisActivity;

	public GameGLSurfaceView _glView;
	public DefaultFunction _defaultFunction;
	public FacebookManager _facebookManager;
	private boolean _resumed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_thisActivity = this;
		setContentView(R.layout.main);

		_glView = new GameGLSurfaceView(this);
		((ViewGroup) findViewById(R.id.game_layout)).addView(_glView, 0);

		_defaultFunction = new DefaultFunction(this);
		MobileAppTracker.getInstance().setMATResponse(_defaultFunction);
		_facebookManager = new FacebookManager(this, savedInstanceState);
	}

	/** Touches reach the engine only while the activity is resumed. */
	public boolean enableTouch() {
		return _resumed;
	}

	@Override
	protected void onResume() {
		super.onResume();
		_glView.onResume();
		_glView.Resume();
		_defaultFunction.Resume();
		_facebookManager.onResume();
		_resumed = true;
	}

	@Override
	protected void onPause() {
		_resumed = false;
		_glView.Pause();
		_glView.onPause();
		_defaultFunction.Pause();
		_facebookManager.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		_glView.onDestroy();
		_defaultFunction.Destroy();
		_facebookManager.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		_facebookManager.onActivityResult(requestCode, resultCode, data);
	}

	/** The engine decides what back means, asking through FinishBack when it wants to quit. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			_glView.Back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
