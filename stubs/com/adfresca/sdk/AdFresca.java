package com.adfresca.sdk;

import android.content.Context;

import com.adfresca.sdk.iap.AFPromotionListener;
import com.adfresca.sdk.iap.AFPurchase;
import com.adfresca.sdk.reward.AFRewardItem;
import com.adfresca.sdk.reward.AFRewardItemListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AdFresca (Nudge) SDK. The Nudge server can't be reached: the promotions behind
 * marketing moments and the reward items waiting for the user are placed here by whoever plays
 * the server's part, and what the app reports is kept and printed.
 */
public class AdFresca {
	private static AdFresca instance;
	private static AFPromotionListener promotionListener;
	private static AFRewardItemListener rewardItemListener;

	private final Map<String, Long> customParameters = new HashMap<String, Long>();
	private final Map<Integer, AFPurchase> promotions = new HashMap<Integer, AFPurchase>();
	private final List<AFRewardItem> rewardItems = new ArrayList<AFRewardItem>();
	private String userId;
	private String pushRegistrationIdentifier;

	public static synchronized AdFresca getInstance(Context context) {
		if (instance == null) {
			instance = new AdFresca();
		}
		return instance;
	}

	public static void setPromotionListener(AFPromotionListener listener) {
		promotionListener = listener;
	}

	public static void setRewardItemListener(AFRewardItemListener listener) {
		rewardItemListener = listener;
	}

	/** The server's part: a promotion offered when the marketing moment is shown. */
	public void putPromotion(int momentId, AFPurchase promotion) {
		promotions.put(momentId, promotion);
	}

	/** The server's part: a reward item waiting for the user. */
	public void putRewardItem(AFRewardItem rewardItem) {
		rewardItems.add(rewardItem);
	}

	public void signIn(String userId) {
		this.userId = userId;
		System.out.println("nudge: signIn " + userId);
	}

	public void signOut() {
		System.out.println("nudge: signOut " + userId);
		userId = null;
	}

	public void load(int momentId) {
		System.out.println("nudge: load " + momentId);
	}

	public void show(int momentId) {
		System.out.println("nudge: show " + momentId);
		AFPurchase promotion = promotions.remove(momentId);
		if (promotion != null && promotionListener != null) {
			promotionListener.onPromotion(promotion);
		}
	}

	public long getCustomParameterValue(String key) {
		Long value = customParameters.get(key);
		return value == null ? 0L : value;
	}

	public void setCustomParameterValue(String key, long value) {
		customParameters.put(key, value);
	}

	public void incrCustomParameterValue(String key, long value) {
		customParameters.put(key, getCustomParameterValue(key) + value);
	}

	public void checkRewardItems() {
		while (rewardItemListener != null && !rewardItems.isEmpty()) {
			rewardItemListener.onReward(rewardItems.remove(0));
		}
	}

	public void logPurchase(AFPurchase purchase) {
		System.out.println("nudge: logPurchase " + purchase);
	}

	public void setPushRegistrationIdentifier(String identifier) {
		pushRegistrationIdentifier = identifier;
		System.out.println("nudge: push " + pushRegistrationIdentifier);
	}
}
