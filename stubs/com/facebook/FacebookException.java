package com.facebook;

/** Stand-in for the Facebook SDK: a failure that the SDK reports. */
public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
