package com.google.android.gms.common.api;

/**
 * Stand-in for the Google services client handle that the game services take: no service is
 * reached here.
 */
public class GoogleApiClient {
}
