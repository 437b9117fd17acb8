package com.google.android.gms.ads;

/**
 * Stand-in for a Google ads request: no ad network is reached here, so every load ends in
 * ERROR_CODE_NO_FILL.
 */
public class AdRequest {

	public static final int ERROR_CODE_NO_FILL = 3;

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
