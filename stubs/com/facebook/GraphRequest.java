package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph requests. Facebook's server can't be reached: its data is
 * placed in graph by whoever plays the server's part, and requests answer from it.
 */
public class GraphRequest {
	/** The Graph data by path: "/{user id}" a user's JSONObject, "/{user id}/friends" a JSONArray. */
	public static final Map<String, Object> graph = new HashMap<>();

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	public interface GraphJSONArrayCallback {
		void onCompleted(JSONArray objects, GraphResponse response);
	}

	private interface Completion {
		void onCompleted(Object data, GraphResponse response);
	}

	private final AccessToken accessToken;
	private final String edge;
	private final Completion completion;
	private Bundle parameters = new Bundle();

	private GraphRequest(AccessToken accessToken, String edge, Completion completion) {
		this.accessToken = accessToken;
		this.edge = edge;
		this.completion = completion;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, "", (data, response) -> callback.onCompleted((JSONObject) data, response));
	}

	public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
		return new GraphRequest(accessToken, "/friends", (data, response) -> callback.onCompleted((JSONArray) data, response));
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(() -> {
			String path = accessToken == null ? null : "/" + accessToken.getUserId() + edge;
			Object data = graph.get(path);
			if (data instanceof JSONArray && parameters.containsKey("limit")) {
				JSONArray all = (JSONArray) data;
				JSONArray page = new JSONArray();
				for (int i = 0; i < Math.min(all.length(), Integer.parseInt(parameters.getString("limit"))); i++) {
					page.put(all.opt(i));
				}
				data = page;
			}
			completion.onCompleted(data, new GraphResponse(data == null ? new FacebookException("No Graph data at " + path) : null));
		});
	}
}
