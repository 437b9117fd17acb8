package com.google.android.gms.ads;

/**
 * Stand-in for the Google ads banner size: no ad network is reached here.
 */
public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
