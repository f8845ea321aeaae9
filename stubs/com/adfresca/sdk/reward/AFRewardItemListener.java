package com.adfresca.sdk.reward;

/** Stand-in for the AdFresca (Nudge) SDK: hears a reward item given to the user. */
public interface AFRewardItemListener {
	void onReward(AFRewardItem rewardItem);
}
