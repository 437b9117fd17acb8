/*
 * Shows a two-button dialog over the activity it was given, titled with the app's name. The
 * positive button opens the app's store listing, found by the running package name, and the
 * negative button only dismisses.
 */
package com.jalrinor.wheelspin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sylelix.regalreels.R;

/**
 * The rate alert: the app's name and a message, with a button to the app's store page and one
 * that closes it.
 */
public class Alerts {

	private Activity mActivity;

	public Alerts(Activity act) {
		mActivity = act;
	}

	public void showRateAlert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(mActivity.getResources().getString(R.string.app_name));
		builder.setMessage(message);
		builder.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The listing is built from the installed package name, so it follows whatever
				// package the app runs under.
				mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://play.google.com/store/apps/details?id="
								+ mActivity.getPackageName())));
			}
		});
		builder.setNegativeButton("Not now", null);
		builder.show();
	}
}
