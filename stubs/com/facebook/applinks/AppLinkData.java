package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook SDK's app links. The link that brought the user to install the app
 * is placed in deferredTargetUri by whoever plays the server's part, and is answered once.
 */
public class AppLinkData {
	public static Uri deferredTargetUri;

	private final Uri targetUri;

	private AppLinkData(Uri targetUri) {
		this.targetUri = targetUri;
	}

	public interface CompletionHandler {
		void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
	}

	public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
		Uri uri = deferredTargetUri;
		deferredTargetUri = null;
		new Handler(Looper.getMainLooper()).post(
				() -> handler.onDeferredAppLinkDataFetched(uri == null ? null : new AppLinkData(uri)));
	}

	public Uri getTargetUri() {
		return targetUri;
	}
}
