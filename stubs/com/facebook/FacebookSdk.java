package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's entry point. Facebook's server can't be reached from here, so
 * there is nothing to set up.
 */
public class FacebookSdk {
	public static void sdkInitialize(Context context) {
	}

	public static void setIsDebugEnabled(boolean enabled) {
	}

	public static String getSdkVersion() {
		return "stand-in";
	}
}
