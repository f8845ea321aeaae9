package com.adfresca.sdk.iap;

/** Stand-in for the AdFresca (Nudge) SDK: hears a promotion that a marketing moment offers. */
public interface AFPromotionListener {
	void onPromotion(AFPurchase purchase);
}
