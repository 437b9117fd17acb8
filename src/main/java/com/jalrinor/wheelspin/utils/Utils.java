/*
 * Typed get and set pairs over the app's default SharedPreferences, plus helpers that schedule or
 * cancel broadcasts to AlarmReceiver. Every setter fetches the preferences anew and calls commit,
 * which writes on the calling thread. The two-hour alarm uses request code 0 and the 48-hour one
 * uses code 1, so each has its own PendingIntent. setAlarm_48 and cancleAlarm_48 also update
 * Session's hour48 flag, which needs Session.init to have run.
 */
package com.jalrinor.wheelspin.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.sylelix.regalreels.AlarmReceiver;

import java.util.Calendar;

public class Utils {
	private Context mContext;

	public Utils(Context c) {
		this.mContext = c;
	}

	public void setPreference(String key, String value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, value);
		// The boolean result of commit is ignored, so a failed write goes unreported.
		edit.commit();
	}

	public String getPreference(String key, String defaultvalue) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
		return sp.getString(key, defaultvalue);
	}

	public void setPreference(String key, int value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	public int getPreference(String key, int defaultvalue) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
		return sp.getInt(key, defaultvalue);
	}

	public void setPreference(String key, boolean value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	public boolean getPreference(String key, boolean defaultvalue) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
		return sp.getBoolean(key, defaultvalue);
	}

	public void setLongPreference(String key, long value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor edit = sp.edit();
		edit.putLong(key, value);
		edit.commit();
	}

	public long getLongPreference(String key, long defaultvalue) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
		return sp.getLong(key, defaultvalue);
	}

	public String getIMEINo() {

		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Needs the phone-state permission; without it the platform throws SecurityException.
		return tm.getDeviceId();
	}

	/**
	 * Cancels any alarm pending for the same PendingIntent, then sets one two hours ahead on the
	 * wall clock. RTC does not wake a sleeping device.
	 */
	public void setAlarm() {
		Intent in = new Intent(mContext, AlarmReceiver.class);
		// The same Intent, request code and flags each time yield a matching PendingIntent, so a
		// new call replaces the earlier alarm.
		PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, in, 0);
		AlarmManager mgr = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		Calendar c = Calendar.getInstance();
		mgr.cancel(pi);
		c.add(Calendar.HOUR, 2);
		mgr.set(AlarmManager.RTC, c.getTimeInMillis(), pi);
	}

	/**
	 * Must build the same Intent and request code as setAlarm for cancel to match; any exception
	 * is swallowed.
	 */
	public void cancleAlarm() {
		try {
			Intent in = new Intent(mContext, AlarmReceiver.class);
			PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, in, 0);
			AlarmManager mgr = (AlarmManager) mContext
					.getSystemService(Context.ALARM_SERVICE);
			mgr.cancel(pi);
		} catch (Exception e) {

		}
	}

	public void setAlarm_48() {
		Intent in = new Intent(mContext, AlarmReceiver.class);
		// PendingIntent matching ignores extras, so request code 1, not this extra, is what keeps
		// this alarm apart from the two-hour one.
		in.putExtra("value", "48");
		PendingIntent pi = PendingIntent.getBroadcast(mContext, 1, in,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager mgr = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		Calendar c = Calendar.getInstance();
		mgr.cancel(pi);
		c.add(Calendar.HOUR, 48);
		mgr.set(AlarmManager.RTC, c.getTimeInMillis(), pi);
		Session.setHour_48(true);
	}

	public void cancleAlarm_48() {
		try {
			// Cleared first, so the flag is false even if cancelling throws.
			Session.setHour_48(false);
			Intent in = new Intent(mContext, AlarmReceiver.class);
			PendingIntent pi = PendingIntent.getBroadcast(mContext, 1, in,
					PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager mgr = (AlarmManager) mContext
					.getSystemService(Context.ALARM_SERVICE);
			mgr.cancel(pi);
		} catch (Exception e) {

		}
	}

}
