package com.vungle.publisher;

/**
 * Stand-in for the Vungle video-ad listener: no ad network is reached here.
 */
public interface EventListener {
	void onAdEnd(boolean wasCallToActionClicked);

	void onAdStart();

	void onAdUnavailable(String reason);

	void onCachedAdAvailable();

	void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
}
