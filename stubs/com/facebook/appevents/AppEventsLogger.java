package com.facebook.appevents;

import android.content.Context;

/** Stand-in for the Facebook SDK's app events: prints what it would log. */
public class AppEventsLogger {
	public static AppEventsLogger newLogger(Context context, String applicationId) {
		System.out.println("facebook: app events for " + applicationId);
		return new AppEventsLogger();
	}

	public static void activateApp(Context context) {
		System.out.println("facebook: activateApp " + context.getPackageName());
	}

	public static void deactivateApp(Context context) {
		System.out.println("facebook: deactivateApp " + context.getPackageName());
	}
}
