/*
 * Forwards straight to MainActivity and finishes at once, so the game screen replaces it and Back
 * never returns to it.
 */
package com.sylelix.regalreels;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher, and the screen that the notices open: it opens the game and finishes.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
