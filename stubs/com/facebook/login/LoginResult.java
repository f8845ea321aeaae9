package com.facebook.login;

import com.facebook.AccessToken;

/** Stand-in for the Facebook SDK: a login that succeeded, with its new token. */
public class LoginResult {
	private final AccessToken accessToken;

	LoginResult(AccessToken accessToken) {
		this.accessToken = accessToken;
	}
}
