package com.valmenix.Library;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Runs the engine's frames on the GL thread. GameGLSurfaceView raises _pause while the engine is
 * paused, and no frame is run then.
 */
public class GameRenderer implements GLSurfaceView.Renderer {
	Activity _activity;
	public volatile boolean _pause = false;

	public GameRenderer(Activity activity) {
		_activity = activity;
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		nativeDefaultResize(width, height);
	}

	public void onDrawFrame(GL10 gl) {
		if (!_pause) {
			nativeDefaultRender();
		}
	}

	private native void nativeDefaultResize(int width, int height);
	private native void nativeDefaultRender();
}
