package com.tapjoy;

import android.content.Context;

/**
 * Stand-in for the Tapjoy SDK: a placement whose content loads at once and closes as soon as it
 * is shown.
 */
public class TJPlacement {
	private final String name;
	private final TJPlacementListener listener;
	private boolean contentReady = false;

	public TJPlacement(Context context, String name, TJPlacementListener listener) {
		this.name = name;
		this.listener = listener;
	}

	public void requestContent() {
		System.out.println("tapjoy: request " + name);
		Tapjoy.post(new Runnable() {
			public void run() {
				listener.onRequestSuccess(TJPlacement.this);
				contentReady = true;
				listener.onContentReady(TJPlacement.this);
			}
		});
	}

	public boolean isContentReady() {
		return contentReady;
	}

	public void showContent() {
		System.out.println("tapjoy: show " + name);
		Tapjoy.post(new Runnable() {
			public void run() {
				listener.onContentShow(TJPlacement.this);
				contentReady = false;
				listener.onContentDismiss(TJPlacement.this);
			}
		});
	}
}
