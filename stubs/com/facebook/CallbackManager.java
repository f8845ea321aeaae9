package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Stand-in for the Facebook SDK: Facebook's screens (login, app invite, game request) are opened
 * for a result, and the result that Android hands back to the activity reaches the callback kept
 * here under that screen's request code. A result whose data carries an "error" extra fails.
 */
public class CallbackManager {
	public static final int LOGIN_REQUEST_CODE = 64206;
	public static final int APP_INVITE_REQUEST_CODE = 64207;
	public static final int GAME_REQUEST_REQUEST_CODE = 64208;

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	private final Map<Integer, BiConsumer<Integer, Intent>> callbacks = new HashMap<>();

	public static void openScreen(Activity activity, String screen, int requestCode, Intent request) {
		activity.startActivityForResult(request.setAction("com.facebook." + screen), requestCode);
	}

	public <RESULT> void registerCallback(int requestCode, FacebookCallback<RESULT> callback,
			Function<Intent, RESULT> success) {
		callbacks.put(requestCode, (resultCode, data) -> {
			String error = data == null ? null : data.getStringExtra("error");
			if (error != null) {
				callback.onError(new FacebookException(error));
			} else if (resultCode == Activity.RESULT_OK) {
				callback.onSuccess(success.apply(data));
			} else {
				callback.onCancel();
			}
		});
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		BiConsumer<Integer, Intent> callback = callbacks.get(requestCode);
		if (callback == null) {
			return false;
		}
		callback.accept(resultCode, data);
		return true;
	}
}
