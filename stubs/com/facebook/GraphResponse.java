package com.facebook;

/** Stand-in for the Facebook SDK: the answer to a Graph request, with its error if it failed. */
public class GraphResponse {
	private final FacebookException error;

	GraphResponse(FacebookException error) {
		this.error = error;
	}

	public FacebookException getError() {
		return error;
	}
}
