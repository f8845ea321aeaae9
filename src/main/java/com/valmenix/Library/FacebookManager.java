/*
 * Connects the Facebook SDK to native code: login, user and friend lookups, invites and game
 * requests each report back through one of the native callbacks declared at the end. Login starts
 * a read-permission login when no token exists, or otherwise refreshes the current token. Both
 * success paths lead to RequestUserData, which sends the user to native code and then chains
 * RequestFriendsData; that call ends with nativeLoginCallback(COMPLETE), while a failure at any
 * step reports ERROR instead. The static _refreshToken flag is shared between RefreshAccessToken
 * and the token tracker, so only a token change caused by a refresh starts the data fetch. The
 * host activity must forward onActivityResult, onResume, onPause and onDestroy to this object.
 */
package com.valmenix.Library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.ftt.pw2.global.gl.R;
import com.mobileapptracker.MobileAppTracker;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookManager{

	/**
	 * Set once in the constructor; used for SDK setup, login, dialogs and runOnUiThread.
	 */
	private Activity _activity = null;
	private static final String TAG = "Facebook Helper";
	/**
	 * Status values passed as the int argument of every native*Callback, so native code must read
	 * them with the same numbering.
	 */
	private static final int FACEBOOK_STATE_COMPLETE		= 0;	//성공
	private static final int FACEBOOK_STATE_CANCEL			= 1;	//취소
	private static final int FACEBOOK_STATE_ERROR			= 2;	//에러
	/**
	 * Static, so it is shared by every instance. Only RefreshAccessToken sets it true; the token
	 * tracker clears it on the next token change, and a failed refresh also clears it.
	 */
	private static boolean _refreshToken=false;
	boolean _debug = true;

	public FacebookManager(Activity activity, Bundle savedInstanceState) 
	{
		_activity=activity;
		_refreshToken=false;
		// The SDK is initialised before the callback manager, trackers and logger below are
		// created.
		FacebookSdk.sdkInitialize(_activity);
		FacebookSdk.setIsDebugEnabled(true); 
		Log.i(TAG, "Version : " + FacebookSdk.getSdkVersion());

		// One manager is shared by login, invite and game-request callbacks. It delivers their
		// results only when onActivityResult forwards the activity result to it.
		_callbackManager = CallbackManager.Factory.create();

		// Reacts only to the first token change after a refresh, then clears the flag. Example:
		// Logout sets the token to null while the flag is false, so no login callback is sent from
		// here.
		_accessTokenTracker = new AccessTokenTracker(){
			@Override
			protected void onCurrentAccessTokenChanged(
					AccessToken oldAccessToken,
					AccessToken currentAccessToken) {
				if (_refreshToken)
				{
					_refreshToken=false;
					// A non-null refreshed token continues to RequestUserData, whose chain ends in
					// the login callback; a null token reports ERROR right away.
					if (currentAccessToken != null ) {
						RequestUserData();
					}else{
						nativeLoginCallback(FACEBOOK_STATE_ERROR);
					}
				}
			}	
		};

		// Only logs when the profile is cleared; it sends nothing to native code.
		_profileTracker = new ProfileTracker(){
			@Override
			protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
				if (currentProfile == null) {
					Log.i(TAG, "Set current profile is null");
				}
			}
		};

		// The logger is built for the app id held in resources and is not kept.
		AppEventsLogger.newLogger(_activity, _activity.getResources().getString(R.string.facebook_app_id));
		AppLinkData.fetchDeferredAppLinkData(_activity,
				new AppLinkData.CompletionHandler() {
					@Override
					// Fires when a deferred app link is fetched: reports and measures to MAT
					public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
						// The data is null when the install has no deferred link, and then nothing
						// is reported.
						if (appLinkData != null) {		  		  
							MobileAppTracker mobileAppTracker = MobileAppTracker.getInstance();
							mobileAppTracker.setReferralUrl(appLinkData.getTargetUri().toString());
							mobileAppTracker.measureSession();
						} 
					}
				});

		// Native setup runs only after every SDK object above has been created.
		nativeInit();
	}

	/**
	 * Must be called from the activity's own onResume and onPause so app events record activation
	 * and deactivation.
	 */
	public void onResume() 
	{
		AppEventsLogger.activateApp(_activity);
	}

	public void onPause() 
	{
		AppEventsLogger.deactivateApp(_activity);
	}

	/**
	 * Stops both trackers so they no longer receive token or profile changes after the activity is
	 * gone.
	 */
	public void onDestroy() 
	{
		_profileTracker.stopTracking();
		_accessTokenTracker.stopTracking();
	}


	/**
	 * Without this forwarding, no login, invite or game-request callback registered on
	 * _callbackManager ever fires.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		_callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	private boolean hasPublishPermission() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		return accessToken != null && accessToken.getPermissions().contains("publish_actions");
	}
	
	/**
	 * Checks only that a token is present; this code does not look at its expiry.
	 */
	public boolean CheckSession()
	{
		return AccessToken.getCurrentAccessToken()!=null;
	}

	private AccessTokenTracker _accessTokenTracker;
	private ProfileTracker _profileTracker;
	private CallbackManager _callbackManager;

	/**
	 * When a token already exists, no login screen is shown: the refresh path reaches
	 * RequestUserData through the token tracker instead.
	 */
	public void Login() 
	{
		if (!CheckSession()) {
			LoginManager.getInstance().logInWithReadPermissions(_activity, Arrays.asList("email", "user_friends", "public_profile"));
			LoginManager.getInstance().registerCallback(_callbackManager, new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					// The login callback is not sent yet; it waits until the friend list has been
					// loaded.
					RequestUserData();
				}

				@Override
				public void onCancel() 
				{
					nativeLoginCallback(FACEBOOK_STATE_CANCEL);
				}

				@Override
				public void onError(FacebookException exception) 
				{
					Log.i(TAG, "Login error : " + exception.getMessage());
					nativeLoginCallback(FACEBOOK_STATE_ERROR);
				}
			});
		} else {
			RefreshAccessToken();
		}
	}

	/**
	 * The flag is set on the UI thread just before the async refresh starts, so the tracker sees
	 * it when the change arrives. A failed refresh leaves the token unchanged, so the tracker never
	 * hears of it: the failure is reported here and the flag cleared.
	 */
	public void RefreshAccessToken() 
	{
		// The flag is set inside the posted runnable, so it is raised on the UI thread right
		// before the refresh starts.
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_refreshToken = true;
				AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
					@Override
					public void OnTokenRefreshed(AccessToken accessToken) {
					}

					@Override
					public void OnTokenRefreshFailed(FacebookException exception) {
						_refreshToken = false;
						nativeLoginCallback(FACEBOOK_STATE_ERROR);
					}
				});
			}
		});
	}

	/**
	 * COMPLETE is reported right away, without waiting on any SDK result. The token change caused
	 * by logging out is ignored by the tracker because the refresh flag is false.
	 */
	public void Logout()
	{
		LoginManager.getInstance().logOut();
		FacebookSdk.sdkInitialize(_activity);
		nativeLogoutCallback(FACEBOOK_STATE_COMPLETE);
	}


	/**
	 * Requests the current user's id, name and square picture. Every path leads to a
	 * nativeLoginCallback: ERROR from here, or from the friend request that follows.
	 */
	public void RequestUserData() 
	{
		GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),new GraphRequest.GraphJSONObjectCallback() {
			@Override
			public void onCompleted(JSONObject jsonObject, GraphResponse response) {
				if (response.getError() != null) {
					// handle error
					System.out.println(response.getError().toString());
					nativeLoginCallback(FACEBOOK_STATE_ERROR);
				} else {
					try {
						// A missing id, name, picture or data key makes getString or getJSONObject
						// throw, and the catch below reports ERROR.
						String userId = jsonObject.getString("id");
						String userName = jsonObject.getString("name");

						String picture = "";
						JSONObject pictureJSONObject = jsonObject.getJSONObject("picture");
						if (pictureJSONObject!=null) {
							JSONObject dataJSONObject = pictureJSONObject.getJSONObject("data");
							if(dataJSONObject!=null){
								picture = dataJSONObject.getString("url");
							}
						}

						nativeAddUserData(userName, userId, picture);
						// Friends are requested only after the user has been passed to native
						// code, so native code always receives the user before any friend.
						RequestFriendsData();
					} catch (JSONException e) {
						e.printStackTrace();	
						nativeLoginCallback(FACEBOOK_STATE_ERROR);
					}
				}
			}
		});
		Bundle parameters = new Bundle();
		parameters.putString("fields", "id,name,picture.type(square)");
		request.setParameters(parameters);
		request.executeAsync();
	}

	/**
	 * Reads only the first page of up to 100 friends; no further pages are requested. An entry
	 * that fails to parse is skipped on its own, and COMPLETE is still sent after the loop.
	 */
	public void RequestFriendsData()
	{
		Log.i(TAG, "RequestFriendsData");

		GraphRequest request = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(),
				new GraphRequest.GraphJSONArrayCallback() {

					@Override
					public void onCompleted(
							JSONArray array,
							GraphResponse response) {
						Log.i(TAG, "onCompleted");
						if (response.getError() != null) {
							Log.i(TAG, response.getError().toString());
							nativeLoginCallback(FACEBOOK_STATE_ERROR);
						} else {
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObject;
								try {
									jsonObject = array.getJSONObject(i);
									Log.i(TAG, String.valueOf(jsonObject));
									String userId = jsonObject.getString("id");
									String userName = jsonObject.getString("name");

									String picture = "";
									JSONObject pictureJSONObject = jsonObject.getJSONObject("picture");
									if (pictureJSONObject!=null) {
										JSONObject dataJSONObject = pictureJSONObject.getJSONObject("data");
										if(dataJSONObject!=null){
											picture = dataJSONObject.getString("url");
										}
									}

									// Every friend is reported as isFriend true, isSelectable true
									// and ishold false.
									nativeAddFriendData(userName, userId, picture, true, true, false);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							nativeLoginCallback(FACEBOOK_STATE_COMPLETE);
						}

					}
				});
		Bundle parameters = new Bundle();
		parameters.putString("fields", "id,name,picture.type(square)");
		parameters.putString("limit", "100");
		request.setParameters(parameters);
		request.executeAsync();
	}

	/**
	 * Runs the same friend query as RequestFriendsData but from the UI thread. It sends no user
	 * data and reports through nativeUpdateFriendListCallback instead of the login callback.
	 */
	public void UpdateFriendList() 
	{
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GraphRequest request = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(),
						new GraphRequest.GraphJSONArrayCallback() {

							@Override
							public void onCompleted(
									JSONArray array,
									GraphResponse response) {

								if (response.getError() != null) {
									Log.i(TAG, response.getError().toString());
									nativeUpdateFriendListCallback(FACEBOOK_STATE_ERROR);
								} else {
									for (int i = 0; i < array.length(); i++) {
										JSONObject jsonObject;
										try {
											jsonObject = array.getJSONObject(i);
											String userId = jsonObject.getString("id");
											String userName = jsonObject.getString("name");

											String picture = "";
											JSONObject pictureJSONObject = jsonObject.getJSONObject("picture");
											if (pictureJSONObject!=null) {
												JSONObject dataJSONObject = pictureJSONObject.getJSONObject("data");
												if(dataJSONObject!=null){
													picture = dataJSONObject.getString("url");
												}
											}

											nativeAddFriendData(userName, userId, picture, true, true, false);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
									nativeUpdateFriendListCallback(FACEBOOK_STATE_COMPLETE);
								}
							}
						});
				Bundle parameters = new Bundle();
				parameters.putString("fields", "id,name,picture.type(square)");
				parameters.putString("limit", "100");
				request.setParameters(parameters);
				request.executeAsync();
			}
		});
	}

	/**
	 * Shows the app-invite dialog for the given link and preview image. The result comes back
	 * through _callbackManager as one nativeInviteCallback status.
	 */
	public void InviteFriend(String appLink, String imageURL) 
	{
		AppInviteDialog appInviteDialog = new AppInviteDialog(_activity);
		AppInviteContent content = new AppInviteContent.Builder()
		.setApplinkUrl(appLink)
		.setPreviewImageUrl(imageURL)
		.build();
		AppInviteDialog.show(_activity, content);
		appInviteDialog.registerCallback(_callbackManager, new FacebookCallback<AppInviteDialog.Result>() {

			@Override
			public void onSuccess(AppInviteDialog.Result result) {
				Log.d(TAG, "result: " + result.toString());
				nativeInviteCallback(FACEBOOK_STATE_COMPLETE);
			}

			@Override
			public void onCancel() {
				nativeInviteCallback(FACEBOOK_STATE_CANCEL);
			}

			@Override
			public void onError(FacebookException error) {
				nativeInviteCallback(FACEBOOK_STATE_ERROR);
			}
		});
	}

	/**
	 * Shows a game-request dialog limited to people who do not use the app yet. On success each
	 * recipient id goes to nativeAddInviteFriendData before COMPLETE is reported.
	 */
	public void RequestFriend(String title, String message) 
	{
		Log.i(TAG, "RequestFriend");
		GameRequestDialog requestDialog = new GameRequestDialog(_activity);
		GameRequestContent requestContent = new GameRequestContent.Builder()
		.setTitle(title)
		.setMessage(message)
		.setFilters(GameRequestContent.Filters.APP_NON_USERS)
		.build();

		GameRequestDialog.show(_activity, requestContent);

		requestDialog.registerCallback(_callbackManager, new FacebookCallback<GameRequestDialog.Result>() {

			public void onCancel() {
				nativeRequestCallback(FACEBOOK_STATE_CANCEL);
			}

			public void onError(FacebookException error) {
				Log.d(TAG, String.format("Error: %s", error.toString()));
				nativeRequestCallback(FACEBOOK_STATE_ERROR);
			}

			@Override
			public void onSuccess(GameRequestDialog.Result result) {
				Log.i(TAG, "OnSuccess");
				for (String recipient : result.getRequestRecipients()) {
					Log.i(TAG, recipient);
					nativeAddInviteFriendData(recipient);
				}
				nativeRequestCallback(FACEBOOK_STATE_COMPLETE);
			}
		});
	}

	/**
	 * Implemented in native code. The library that provides them must already be loaded when the
	 * constructor runs, since it calls nativeInit.
	 */
	private native void nativeInit();
	private native void nativeAddUserData(String userName, String userId, String imageUrl);
	private native void nativeAddFriendData(String userName, String userId, String imageUrl, boolean isFriend, boolean isSelectable, boolean ishold);
	private native void nativeAddInviteFriendData(String userId);
	private native void nativeLoginCallback(int ret_flag);
	private native void nativeLogoutCallback(int ret_flag);
	private native void nativeUpdateFriendListCallback(int ret_flag);
	private native void nativeInviteCallback(int ret_flag);
	private native void nativeRequestCallback(int ret_flag);
}
