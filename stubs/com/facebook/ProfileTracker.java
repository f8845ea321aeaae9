package com.facebook;

/** Stand-in for the Facebook SDK: hears every change of the current profile while it tracks. */
public abstract class ProfileTracker {
	public ProfileTracker() {
		Profile.trackers.add(this);
	}

	protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

	public void stopTracking() {
		Profile.trackers.remove(this);
	}
}
