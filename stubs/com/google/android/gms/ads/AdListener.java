package com.google.android.gms.ads;

/**
 * Stand-in for the Google ads listener: no ad network is reached here. Every callback does
 * nothing until overridden.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdOpened() {
	}

	public void onAdLoaded() {
	}
}
