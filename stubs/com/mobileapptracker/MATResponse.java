package com.mobileapptracker;

import org.json.JSONObject;

/** Stand-in for the MobileAppTracker (Tune) SDK: the listener that hears what was measured. */
public interface MATResponse {
	void didSucceedWithData(JSONObject data);

	void didFailWithError(JSONObject error);

	void enqueuedActionWithRefId(String refId);
}
