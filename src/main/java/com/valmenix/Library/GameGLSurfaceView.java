/*
 * A GL surface view that sets up the native engine and forwards input and lifecycle events to it.
 * The constructor passes the APK path and data directory, maps the device locale to country and
 * language codes, passes the app version, then configures EGL and installs the renderer. Each
 * touch event becomes a native start(type), one or more touch(x, y) calls, and an end, where type
 * 0 is down, 1 is move and 2 is up. Pause and Resume toggle the renderer's _pause flag around the
 * native calls. The static _thisView lets StaticPause reach the most recently built view.
 */
package com.valmenix.Library;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;

import com.ftt.pw2.global.gl.GameActivity;

public class GameGLSurfaceView extends GLSurfaceView {
	/**
	 * Parses the string form of the platform API level into an int.
	 */
	private static final int ANDROID_SDK_VERSION = Integer.parseInt(Build.VERSION.SDK);

	GameRenderer _renderer;
	Activity _activity;

	@SuppressLint("NewApi")
	public GameGLSurfaceView(Activity activity) {
		super(activity);
		_activity = activity;

		PackageManager packMgmr = activity.getPackageManager();
		ApplicationInfo appInfo;
		// Without the app info there is no APK path for the native side, so construction is
		// aborted.
		try {
			appInfo = packMgmr.getApplicationInfo(activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException("Unable to locate assets, aborting...");
		}
 
		String apkFilePath = appInfo.sourceDir;
		nativeDefaultInit(apkFilePath, appInfo.dataDir);

		// Matched by substring, and the first match wins in the order KR, JP, CN, TW, TH. Anything
		// else, including an empty country, becomes US, so CountryCodeNULL is never sent.
		String country = activity.getResources().getConfiguration().locale.getCountry();
		System.out.println("country : "+country);
		
		int country_code = CountryCodeNULL;
		if (country.indexOf("KR") >= 0) {
			country_code = CountryCodeKR;
		} else if (country.indexOf("JP") >= 0) {
			country_code = CountryCodeJP;
		} else  if (country.indexOf("CN") >= 0) {
			country_code = CountryCodeCN;
		} else  if (country.indexOf("TW") >= 0) {
			country_code = CountryCodeTW;
		} else  if (country.indexOf("TH") >= 0) {
			country_code = CountryCodeTH;
		} else {
			country_code = CountryCodeUS;
		}
		
		nativeSetCountryCode(country_code);
		
		// Chinese is split by the country chosen above. Example: zh with TW gives CN_TW, while zh
		// with HK falls to country US and so gives CN_SC.
		String lang = activity.getResources().getConfiguration().locale.getLanguage();
		System.out.println("lang : "+lang);
		
		int language_code = LanguageCodeNULL;
		if (lang.indexOf("ko") >= 0) {
			language_code = LanguageCodeKR;
		} else if (lang.indexOf("ja") >= 0) {
			language_code = LanguageCodeJP;
		} else  if (lang.indexOf("zh") >= 0) {
			if (country_code == CountryCodeTW) {
				language_code = LanguageCodeCN_TW;
			} else {
				language_code = LanguageCodeCN_SC;
			}
		} else  if (lang.indexOf("th") >= 0) {
			language_code = LanguageCodeTH;
		} else {
			language_code = LanguageCodeUS;
		}				
		
		nativeSetLanguageCode(language_code);
		
		// On failure the error is only logged and no version is sent to native code.
		try {
			PackageInfo packageInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(),0);
			nativeSetVersion(packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e( "init-error", e.getMessage() );
		}
		
		// Keeping the EGL context across pauses requires Honeycomb or later.
		if( ANDROID_SDK_VERSION >=Build.VERSION_CODES.HONEYCOMB )
		{
			System.out.println("pause!!") ;
			setPreserveEGLContextOnPause( true );
		}		
		// 8-bit red, green, blue and alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		// This must come before setRenderer.
		setEGLConfigChooser(8, 8, 8, 8, 16, 8);
		_renderer = new GameRenderer(_activity);
		setRenderer(_renderer);
		System.out.println("surface view start");
		// Set last, so StaticPause does nothing until a view has been fully constructed, nor once it
		// is destroyed. A later view replaces an earlier one here.
		_thisView = this;
	}
	
	public static GameGLSurfaceView _thisView = null;
	public static void StaticPause(){
		if (_thisView != null) {
			_thisView.nativeDefaultPause();
		}
	}

	boolean downCount = false;
	float downX = 0;
	float downY = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// While touch is disabled the event is consumed but not forwarded.
		// GameActivity._thisActivity must be set before the first touch arrives.
		if( !GameActivity._thisActivity.enableTouch() )
		{
			return true;
		}
		int action = event.getAction();
		switch( action & MotionEvent.ACTION_MASK )
		{
		// A second finger going down is sent as its own type-0 touch at that pointer's position.
		// Example: action 0x0105 masks to 5, pointer down, and its index is (0x0100) >> 8 = 1.
		case MotionEvent.ACTION_POINTER_DOWN:
		{
			int index = (action & MotionEvent.ACTION_POINTER_ID_MASK ) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
			int touch_id = event.getPointerId(index);
			// If reading the coordinates throws, the touch is dropped and only logged.
			try{
				float x = event.getX(index);
				float y = event.getY(index);
				nativeDefaultTouchStart(0);
				nativeDefaultTouch(x, y);
				nativeDefaultTouchEnd();
			}catch (Exception e) {
				System.out.println(e);
				System.out.println("touch id : " + touch_id + ", index : " + index);
			}
		}
		break;

		case MotionEvent.ACTION_POINTER_UP:
		{
			int index = (action & MotionEvent.ACTION_POINTER_ID_MASK ) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
			int touch_id = event.getPointerId(index);
			try{
				float x = event.getX(index);
				float y = event.getY(index);
				nativeDefaultTouchStart(2);
				nativeDefaultTouch(x, y);
				nativeDefaultTouchEnd();
			}catch (Exception e) {
				System.out.println(e);
				System.out.println("touch id : " + touch_id + ", index : " + index);
			}
		}
		break;

		case MotionEvent.ACTION_DOWN:
		{
			float x = event.getX();
			float y = event.getY();
			nativeDefaultTouchStart(0);
			nativeDefaultTouch(x, y);
			nativeDefaultTouchEnd();
		}
		break;

		// All active pointers are sent in one batch, in pointer-index order.
		case MotionEvent.ACTION_MOVE:
		{
			nativeDefaultTouchStart(1);
			for( int i = 0; i < event.getPointerCount(); i++ )
			{
				nativeDefaultTouch(event.getX(i), event.getY(i));
			}
			nativeDefaultTouchEnd();
		}
		break;

		// A cancel is handled like an up: type 2 at the primary pointer's position.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
		{
			nativeDefaultTouchStart(2);
			float x = event.getX();
			float y = event.getY();
			nativeDefaultTouch(x, y);
			nativeDefaultTouchEnd();
		}
		break;

		default:
			break;
		}

		return true;
	}

	public void Back(){
		nativeDefaultBack();
	}
	
	/**
	 * The static reference is cleared only if it still points here, so a newer view is not unset.
	 */
	public void onDestroy() {
		System.out.println("destroy glsurfaceview");
		nativeDefaultDone();
		if (_thisView == this) {
			_thisView = null;
		}
	}

	/**
	 * The flag is raised before the native pause and, in Resume, cleared only after the native
	 * resume, so it stays set for the whole time native code is paused.
	 */
	public void Pause() {
		_renderer._pause = true;
		nativeDefaultPause();
	}

	public void Resume() {
		nativeDefaultResume();
		_renderer._pause = false;
	}


	private native void nativeDefaultInit(String apkFilePath, String dataPath);
	private native void nativeDefaultDone();
	private native void nativeDefaultPause();
	private native void nativeDefaultResume();
	private native void nativeDefaultBack();
	private native void nativeDefaultTouchStart(int type);
	private native void nativeDefaultTouch(float x, float y);
	private native void nativeDefaultTouchEnd();
	private native void nativeDefaultAccelerometer(float x, float y, float z);
	private native void nativeSetVersion(String version_str);
	private native void nativeSetCountryCode(int country_code);
	private native void nativeSetLanguageCode(int language_code);
	private native void nativeSetUDID(String udid_str);
	private native void nativeSetPhone(String phone);

		/**
		 * Sent through nativeSetCountryCode. The constructor picks only KR, US, JP, CN, TW or TH.
		 */
		public static final int CountryCodeNULL=0;
		public static final int CountryCodeKR=1;
		public static final int CountryCodeUS=2;
		public static final int CountryCodeJP=3;
		public static final int CountryCodeCN=4;
		public static final int CountryCodeTW=5;
		public static final int CountryCodeTH=6;
		public static final int CountryCodeGM=7;
		public static final int CountryCodeFR=8;
		public static final int CountryCodeIT=9;
		public static final int CountryCodeOTHER=99;

		/**
		 * Sent through nativeSetLanguageCode. The constructor picks only KR, US, JP, CN_SC, CN_TW
		 * or TH.
		 */
		public static final int LanguageCodeNULL=0;
		public static final int LanguageCodeKR=1;
		public static final int LanguageCodeUS=2;
		public static final int LanguageCodeJP=3;
		public static final int LanguageCodeCN_SC=4;
		public static final int LanguageCodeCN_TW=5;
		public static final int LanguageCodeTH=6;
		public static final int LanguageCodeGM=7;
		public static final int LanguageCodeFR=8;
		public static final int LanguageCodeIT=9;
		public static final int LanguageCodeOTHER=99;
}
