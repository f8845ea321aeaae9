package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.AppInviteContent;

/** Stand-in for the Facebook SDK: opens Facebook's app invite screen. */
public class AppInviteDialog {
	public static class Result {
	}

	public AppInviteDialog(Activity activity) {
	}

	public static void show(Activity activity, AppInviteContent content) {
		CallbackManager.openScreen(activity, "APP_INVITE", CallbackManager.APP_INVITE_REQUEST_CODE,
				new Intent().putExtra("app_link_url", content.getApplinkUrl())
						.putExtra("preview_image_url", content.getPreviewImageUrl()));
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
		callbackManager.registerCallback(CallbackManager.APP_INVITE_REQUEST_CODE, callback, data -> new Result());
	}
}
