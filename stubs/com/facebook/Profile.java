package com.facebook;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Facebook SDK: the signed-in user's profile, set by login, cleared by logout. */
public class Profile {
	private static Profile current;
	static final List<ProfileTracker> trackers = new ArrayList<>();

	public static void setCurrentProfile(Profile profile) {
		Profile old = current;
		current = profile;
		for (ProfileTracker tracker : new ArrayList<>(trackers)) {
			tracker.onCurrentProfileChanged(old, profile);
		}
	}
}
