package com.vungle.publisher;

import android.content.Context;

/**
 * Stand-in for the Vungle video-ad service: no ad network is reached here, so no ad is cached
 * unless a test's own call says so. Playing an available ad shows nothing: the listener hears
 * its start and its end at once, and the ad is used up.
 */
public class VunglePub {

	private static final VunglePub instance = new VunglePub();

	private EventListener eventListener;
	private boolean cachedAdAvailable;

	public static VunglePub getInstance() {
		return instance;
	}

	public void init(Context context, String appId) {
	}

	public void setEventListener(EventListener listener) {
		eventListener = listener;
	}

	public boolean isCachedAdAvailable() {
		return cachedAdAvailable;
	}

	/** For tests alone: there is no ad network to cache one. */
	public void setCachedAdAvailable(boolean available) {
		cachedAdAvailable = available;
	}

	public void playAd() {
		if (cachedAdAvailable) {
			cachedAdAvailable = false;
			// onVideoView is never called in this stub, unlike the real service, which reports
			// each view through it.
			eventListener.onAdStart();
			eventListener.onAdEnd(false);
		} else {
			eventListener.onAdUnavailable("No ad is cached");
		}
	}
}
