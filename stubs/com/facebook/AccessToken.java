package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK: the signed-in user's token. The server accepts a session while
 * the Graph data (GraphRequest.graph) still holds its user.
 */
public class AccessToken {
	private static AccessToken current;
	static final List<AccessTokenTracker> trackers = new ArrayList<>();

	private final String userId;
	private final Set<String> permissions;

	public AccessToken(String userId, Collection<String> permissions) {
		this.userId = userId;
		this.permissions = new HashSet<>(permissions);
	}

	public String getUserId() {
		return userId;
	}

	public Set<String> getPermissions() {
		return permissions;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		AccessToken old = current;
		current = accessToken;
		for (AccessTokenTracker tracker : new ArrayList<>(trackers)) {
			tracker.onCurrentAccessTokenChanged(old, accessToken);
		}
	}

	public interface AccessTokenRefreshCallback {
		void OnTokenRefreshed(AccessToken accessToken);

		void OnTokenRefreshFailed(FacebookException exception);
	}

	/** A refused or unanswered refresh leaves the current token as it was. */
	public static void refreshCurrentAccessTokenAsync(AccessTokenRefreshCallback callback) {
		new Handler(Looper.getMainLooper()).post(() -> {
			AccessToken old = current;
			if (old == null || !GraphRequest.graph.containsKey("/" + old.userId)) {
				callback.OnTokenRefreshFailed(new FacebookException("Failed to refresh access token"));
				return;
			}
			setCurrentAccessToken(new AccessToken(old.userId, old.permissions));
			callback.OnTokenRefreshed(current);
		});
	}
}
