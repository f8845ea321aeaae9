/*
 * Drives FacebookManager on the running GameActivity against the Graph data set up in server,
 * answering each Facebook screen the activity opens through answer, and checks the lines the
 * engine receives. An answer is a result code with extras, which Robolectric delivers to
 * GameActivity.onActivityResult and so on to FacebookManager. The login, invite and request
 * callbacks report 0 on success, 1 on cancel and 2 on error, as the expectations show.
 */
package com.valmenix.Library;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.GraphRequest;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.ftt.pw2.global.gl.GameActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class FacebookManagerTest extends GameRun {
	/**
	 * What the engine receives after u1 signs in: the user, then the friends Bob and Di; Cy (u3)
	 * has no picture, and no line names u3.
	 */
	static final List<String> SIGNED_IN = asList("nativeAddUserData Ann u1 https://pic/u1",
			"nativeAddFriendData Bob u2 https://pic/u2 1 1 0", "nativeAddFriendData Di u4 https://pic/u4 1 1 0");
	FacebookManager facebook;

	static JSONObject user(String id, String name) throws JSONException {
		return new JSONObject().put("id", id).put("name", name)
				.put("picture", new JSONObject().put("data", new JSONObject().put("url", "https://pic/" + id)));
	}

	/** The Graph data of user u1, one of whose friends has no picture. */
	@Before
	public void server() throws JSONException {
		facebook = activity._facebookManager;
		// Each test starts signed out and with only the Graph data below.
		LoginManager.getInstance().logOut();
		GraphRequest.graph.clear();
		GraphRequest.graph.put("/u1", user("u1", "Ann"));
		GraphRequest.graph.put("/u1/friends", new JSONArray().put(user("u2", "Bob"))
				.put(new JSONObject().put("id", "u3").put("name", "Cy")).put(user("u4", "Di")));
		lines();
	}

	/** Facebook's screen answers the request that the activity opened last. */
	void answer(int resultCode, Intent data) {
		// Takes the request the activity last started for a result and delivers the result to it.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(request.intent, resultCode, data);
	}

	List<String> with(List<String> first, String... last) {
		// Copies first, because lists from asList, such as SIGNED_IN, cannot grow.
		List<String> all = new ArrayList<>(first);
		all.addAll(asList(last));
		return all;
	}

	void signIn() {
		facebook.Login();
		answer(Activity.RESULT_OK, new Intent().putExtra("user_id", "u1"));
	}

	@Test
	public void deferredAppLinkIsMeasured() throws JSONException {
		// Set before a second activity is built, so that activity's start-up session measurement
		// carries this URI as referral_url.
		AppLinkData.deferredTargetUri = Uri.parse("app://promo");
		Robolectric.buildActivity(GameActivity.class).setup();
		JSONObject session = measured();
		assertEquals("session", session.getString("event"));
		assertEquals("app://promo", session.getString("referral_url"));
	}

	@Test
	public void loginReportsUserThenFriendsThenComplete() {
		signIn();
		assertEquals(with(SIGNED_IN, "nativeLoginCallback 0"), engine());
		assertTrue(facebook.CheckSession());

		// A second Login, with no screen answered, still gives the user, the friends and 0.
		facebook.Login();
		assertEquals(with(SIGNED_IN, "nativeLoginCallback 0"), engine());

		// With u1's record gone only error 2 is reported, yet the session stays open.
		GraphRequest.graph.remove("/u1");
		facebook.Login();
		assertEquals(asList("nativeLoginCallback 2"), engine());
		assertTrue(facebook.CheckSession());
	}

	@Test
	public void loginCancelAndErrorReachTheEngine() throws JSONException {
		facebook.Login();
		answer(Activity.RESULT_CANCELED, null);
		assertEquals(asList("nativeLoginCallback 1"), engine());
		facebook.Login();
		answer(Activity.RESULT_OK, new Intent().putExtra("error", "denied"));
		assertEquals(asList("nativeLoginCallback 2"), engine());

		// A user record without a picture makes the sign-in report 2, with no user or friend
		// lines.
		GraphRequest.graph.put("/u1", new JSONObject().put("id", "u1").put("name", "Ann"));
		signIn();
		assertEquals(asList("nativeLoginCallback 2"), engine());
	}

	@Test
	public void logoutAndFriendList() {
		// Before any sign-in the friend list fails with 2.
		facebook.UpdateFriendList();
		assertEquals(asList("nativeUpdateFriendListCallback 2"), engine());
		signIn();
		// Discards the sign-in lines, so the next read holds only the friend list: Bob and Di,
		// then 0.
		engine();
		facebook.UpdateFriendList();
		assertEquals(with(SIGNED_IN.subList(1, 3), "nativeUpdateFriendListCallback 0"), engine());

		facebook.Logout();
		assertEquals(asList("nativeLogoutCallback 0"), engine());
		assertFalse(facebook.CheckSession());
	}

	@Test
	public void inviteFriend() {
		// An OK answer gives 0 and a cancel gives 1; the OK answer carrying an error extra below
		// gives 2.
		int[] results = { Activity.RESULT_OK, Activity.RESULT_CANCELED };
		for (int result : results) {
			facebook.InviteFriend("app://invite", "https://pic/invite");
			answer(result, null);
		}
		facebook.InviteFriend("app://invite", "https://pic/invite");
		answer(Activity.RESULT_OK, new Intent().putExtra("error", "offline"));
		assertEquals(asList("nativeInviteCallback 0", "nativeInviteCallback 1", "nativeInviteCallback 2"), engine());
	}

	@Test
	public void requestFriendReportsRecipients() {
		facebook.RequestFriend("Help", "Join me");
		// Each id in the to list is reported before the request callback; a cancel reports only 1.
		answer(Activity.RESULT_OK, new Intent().putStringArrayListExtra("to", new ArrayList<>(asList("u7", "u8"))));
		facebook.RequestFriend("Help", "Join me");
		answer(Activity.RESULT_CANCELED, null);
		assertEquals(asList("nativeAddInviteFriendData u7", "nativeAddInviteFriendData u8", "nativeRequestCallback 0",
				"nativeRequestCallback 1"), engine());
	}
}
