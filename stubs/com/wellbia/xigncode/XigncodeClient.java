package com.wellbia.xigncode;

import java.util.UUID;

/**
 * Stand-in for the Xigncode anti-cheat client. Its scanner and server are not here: the cookie
 * that the game server would check is made from this run's session and the user set.
 */
public class XigncodeClient {
	private static XigncodeClient instance;

	private final String session = UUID.randomUUID().toString();
	private String userInfo = "";

	public static synchronized XigncodeClient getInstance() {
		if (instance == null) {
			instance = new XigncodeClient();
		}
		return instance;
	}

	public void setUserInfo(String userInfo) {
		this.userInfo = userInfo;
	}

	public String getCookie() {
		return session + ":" + userInfo;
	}
}
