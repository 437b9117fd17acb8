/*
 * Checks the free-credit rules around zero credits. A spin that empties the credits starts a
 * two-hour countdown backed by an alarm, and a relaunch settles or resumes a stored countdown. The
 * skip view pays at once or through a video, and the alarm posts a claim notice only when it is
 * due and notices are on. Leaving the game sets a 48-hour alarm whose notice adds chips on the
 * next launch, and every notice must open the splash screen.
 */
package com.sylelix.regalreels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.view.View;

import com.jalrinor.wheelspin.utils.Constants;
import com.jalrinor.wheelspin.utils.Session;
import com.vungle.publisher.VunglePub;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FreeCreditsTest extends AppTestCase {

	private static final long HOUR = 3_600_000;

	private static ShadowAlarmManager alarms() {
		return shadowOf(context().getSystemService(AlarmManager.class));
	}

	private static ShadowNotificationManager notices() {
		return shadowOf(context().getSystemService(NotificationManager.class));
	}

	private static String timeAgo(long millis) {
		// Formats the wall-clock time that many milliseconds ago in the pattern the tests store
		// under "time", so a test can fake when a countdown was stamped.
		return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - millis));
	}

	/** A countdown that was running when the game was left. */
	private static MainActivity relaunchWithCountdown(String stamped, long left) {
		// From the cases below, "usertime" holds the milliseconds left at the moment stamped in
		// "time"; the relaunch itself gives zero credits.
		prefs().edit().putBoolean(Constants.BONUS, true).putString("time", stamped).putLong("usertime", left).commit();
		return relaunch(0).get();
	}

	private static void assertOpensSplash(Notification notice) {
		assertEquals(SplashActivity.class.getName(),
				shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void aSpinToZeroStartsTheTwoHourCountdownThatPaysAtItsEnd() {
		MainActivity main = relaunch(100).get();
		noWin(main);

		// A 100 bet on 100 credits with no win leaves exactly zero.
		click(main, R.id.btn_spin);
		idle(SPIN_MILLIS);
		assertEquals(0, Session.getCredits_long());
		assertEquals(View.VISIBLE, main.findViewById(R.id.bonus_tv1).getVisibility());
		idle(1000);
		assertTrue(text(main, R.id.bonus_tv), text(main, R.id.bonus_tv).matches("01:59:\\d\\d"));
		long inTwoHours = System.currentTimeMillis() + 2 * HOUR;
		// The alarm time is compared within a minute, since the app and the test read the clock at
		// different moments.
		assertTrue(Math.abs(alarms().peekNextScheduledAlarm().triggerAtTime - inTwoHours) < 60_000);

		// Two more hours of clock let the countdown finish: it pays 5000, hides the skip view and
		// leaves no alarm.
		idle(2 * HOUR);
		assertEquals(5000, Session.getCredits_long());
		assertEquals(View.GONE, main.findViewById(R.id.bonus_tv1).getVisibility());
		assertNull(alarms().peekNextScheduledAlarm());
	}

	@Test
	public void aRestartPaysWhenTheWaitHasPassedAndResumesItOtherwise() {
		// Stamped three hours ago with two hours left, so the wait is over and the launch pays
		// 5000 at once.
		relaunchWithCountdown(timeAgo(3 * HOUR), 2 * HOUR);
		assertEquals(5000, Session.getCredits_long());

		// Stamped half an hour ago with an hour left, so about 30 minutes remain; the display may
		// already read 29.
		MainActivity main = relaunchWithCountdown(timeAgo(HOUR / 2), HOUR);
		assertEquals(0, Session.getCredits_long());
		assertEquals(View.VISIBLE, main.findViewById(R.id.bonus_tv1).getVisibility());
		assertTrue(text(main, R.id.bonus_tv).matches("00:(29|30):\\d\\d"));

		// A stamp that cannot be parsed counts as a finished wait and pays.
		relaunchWithCountdown("not a time", HOUR);
		assertEquals(5000, Session.getCredits_long());
	}

	@Test
	public void skipTheWaitPaysAtOnceWithoutAVideoAndThroughTheVideoWithOne() {
		MainActivity main = relaunch(0).get();
		// With no cached video, clicking the skip view pays directly and hides it.
		click(main, R.id.bonus_tv1);
		assertEquals(5000, Session.getCredits_long());
		assertEquals(View.GONE, main.findViewById(R.id.bonus_tv1).getVisibility());

		main = relaunch(0).get();
		// With a video cached, the click uses it up, and the 5000 still arrive.
		VunglePub.getInstance().setCachedAdAvailable(true);
		click(main, R.id.bonus_tv1);
		assertFalse(VunglePub.getInstance().isCachedAdAvailable());
		assertEquals(5000, Session.getCredits_long());
	}

	@Test
	public void theTwoHourAlarmPostsTheClaimNoticeOnlyOnceTheWaitHasPassed() throws Exception {
		relaunch(0);
		// Zero credits at launch schedule the two-hour alarm, and firing it at once is too early
		// to post anything.
		PendingIntent alarm = alarms().peekNextScheduledAlarm().operation;
		alarm.send();
		idle(FRAME_MILLIS);
		assertTrue(notices().getAllNotifications().isEmpty());

		// Backdating the stamp two hours makes the wait due, but notices switched off still block
		// the post.
		prefs().edit().putString("time", timeAgo(2 * HOUR)).commit();
		Session.setNotification(false);
		alarm.send();
		idle(FRAME_MILLIS);
		assertTrue(notices().getAllNotifications().isEmpty());

		// Due and allowed: exactly one claim notice is posted.
		Session.setNotification(true);
		alarm.send();
		idle(FRAME_MILLIS);
		List<Notification> posted = notices().getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("Claim your 5000 Free Credits Now!", posted.get(0).tickerText);
		assertOpensSplash(posted.get(0));
	}

	@Test
	public void leavingTheGameSetsTheFortyEightHourNoticeThatGivesFreeChips() {
		ActivityController<MainActivity> game = relaunch(1000);
		game.pause();
		// Pausing the game schedules the 48-hour alarm.
		ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		long inTwoDays = System.currentTimeMillis() + 48 * HOUR;
		assertTrue(Math.abs(alarm.triggerAtTime - inTwoDays) < 60_000);

		alarms().fireAlarm(alarm);
		idle(FRAME_MILLIS);
		Notification notice = notices().getAllNotifications().get(0);
		assertEquals("Get your free coins now! Play today!", notice.tickerText);
		assertOpensSplash(notice);
		// The game is torn down before the relaunch, which adds 5000 to the stored 1000.
		game.stop().destroy();

		assertEquals("6000", text(launch().get(), R.id.txt_creditss));
	}
}
