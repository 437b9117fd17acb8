package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games sign-in base activity: no sign-in service is reached here. As the
 * sign-in helper does, it reports the result of a silent sign-in each time the activity starts:
 * failed until the user asks to sign in. A sign-in that the user asks for succeeds at once;
 * signOut signs out.
 */
public abstract class BaseGameActivity extends Activity {

	private final GoogleApiClient apiClient = new GoogleApiClient();
	/**
	 * Per activity instance: a new activity starts signed out, unlike real sign-in, which outlasts
	 * the activity.
	 */
	private boolean signedIn;

	@Override
	protected void onStart() {
		super.onStart();
		if (signedIn) {
			onSignInSucceeded();
		} else {
			onSignInFailed();
		}
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public void beginUserInitiatedSignIn() {
		signedIn = true;
		onSignInSucceeded();
	}

	public void signOut() {
		signedIn = false;
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
