package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's login. Facebook's login screen answers with the signed-in
 * user's id in the "user_id" extra; the new token carries the permissions that were asked.
 */
public class LoginManager {
	private static final LoginManager instance = new LoginManager();

	private Collection<String> permissions = new ArrayList<>();

	public static LoginManager getInstance() {
		return instance;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		this.permissions = new ArrayList<>(permissions);
		CallbackManager.openScreen(activity, "LOGIN", CallbackManager.LOGIN_REQUEST_CODE,
				new Intent().putStringArrayListExtra("permissions", new ArrayList<>(permissions)));
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		callbackManager.registerCallback(CallbackManager.LOGIN_REQUEST_CODE, callback, data -> {
			String userId = data.getStringExtra("user_id");
			AccessToken.setCurrentAccessToken(new AccessToken(userId, permissions));
			Profile.setCurrentProfile(new Profile());
			return new LoginResult();
		});
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
		Profile.setCurrentProfile(null);
	}
}
