package com.adfresca.sdk.reward;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the AdFresca (Nudge) SDK: a reward item waiting on the Nudge server. */
public class AFRewardItem {
	private final String uniqueValue;
	private final int quantity;
	private final String securityToken;

	public AFRewardItem(String uniqueValue, int quantity, String securityToken) {
		this.uniqueValue = uniqueValue;
		this.quantity = quantity;
		this.securityToken = securityToken;
	}

	public String getUniqueValue() {
		return uniqueValue;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getSecurityToken() {
		return securityToken;
	}

	public JSONObject toJson() {
		try {
			return new JSONObject().put("unique_value", uniqueValue).put("quantity", quantity)
					.put("security_token", securityToken);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
