package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google interstitial ad: no ad network is reached here, so no ad ever loads, a
 * listener that is set hears that the load failed, and show() shows nothing.
 */
public class InterstitialAd {

	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public void loadAd(AdRequest request) {
		if (adListener != null) {
			// Fails inside loadAd itself here; a real interstitial reports later.
			adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		}
	}

	public void show() {
	}
}
