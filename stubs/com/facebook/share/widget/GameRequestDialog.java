package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.List;

/**
 * Stand-in for the Facebook SDK: opens Facebook's game request screen, which answers with the
 * recipients' ids in the "to" extra.
 */
public class GameRequestDialog {
	public static class Result {
		private final List<String> requestRecipients;

		Result(List<String> requestRecipients) {
			this.requestRecipients = requestRecipients;
		}

		public List<String> getRequestRecipients() {
			return requestRecipients;
		}
	}

	public GameRequestDialog(Activity activity) {
	}

	public static void show(Activity activity, GameRequestContent content) {
		CallbackManager.openScreen(activity, "GAME_REQUEST", CallbackManager.GAME_REQUEST_REQUEST_CODE,
				new Intent().putExtra("title", content.getTitle()).putExtra("message", content.getMessage())
						.putExtra("filters", content.getFilters().name()));
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
		callbackManager.registerCallback(CallbackManager.GAME_REQUEST_REQUEST_CODE, callback,
				data -> new Result(data.getStringArrayListExtra("to")));
	}
}
