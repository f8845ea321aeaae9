package com.mobileapptracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the MobileAppTracker (Tune) SDK. Tune's server can't be reached: each measurement
 * builds the JSON that would be sent and hands it to the registered MATResponse.
 */
public class MobileAppTracker {
	private static MobileAppTracker instance;

	private MATResponse response;
	private String userId;
	private String facebookUserId;
	private String googleUserId;
	private String referralUrl;

	public static synchronized MobileAppTracker getInstance() {
		if (instance == null) {
			instance = new MobileAppTracker();
		}
		return instance;
	}

	public void setMATResponse(MATResponse response) {
		this.response = response;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setFacebookUserId(String facebookUserId) {
		this.facebookUserId = facebookUserId;
	}

	public void setGoogleUserId(String googleUserId) {
		this.googleUserId = googleUserId;
	}

	public void setReferralUrl(String referralUrl) {
		this.referralUrl = referralUrl;
	}

	public void measureSession() {
		measureEvent("session");
	}

	public void measureEvent(String eventName) {
		measureEvent(new MATEvent(eventName));
	}

	public void measureEvent(MATEvent event) {
		try {
			JSONArray items = new JSONArray();
			for (MATEventItem item : event.items) {
				items.put(new JSONObject().put("item", item.item).put("quantity", item.quantity)
						.put("unit_price", item.unitPrice).put("revenue", item.revenue));
			}
			JSONObject data = new JSONObject().put("event", event.name).putOpt("user_id", userId)
					.putOpt("facebook_user_id", facebookUserId).putOpt("google_user_id", googleUserId)
					.putOpt("referral_url", referralUrl).put("revenue", event.revenue)
					.putOpt("currency_code", event.currencyCode).putOpt("advertiser_ref_id", event.advertiserRefId)
					.put("items", items);
			if (response != null) {
				response.didSucceedWithData(data);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
