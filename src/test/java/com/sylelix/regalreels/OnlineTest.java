/*
 * Covers the app's online parts: leaderboard sign-in and score submission, the rate alert, the
 * feed popups on launch and the exit dialog. Feed tests serve an XML feed from a local FeedServer
 * and send the app's HTTP through it with the JVM proxy properties. They then wait for the
 * background feed task and collect the dialogs it showed. FEED takes the version, show status and
 * message id in that order.
 */
package com.sylelix.regalreels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.android.gms.games.Games;
import com.jalrinor.wheelspin.utils.Constants;
import com.jalrinor.wheelspin.utils.Session;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import slotfeed.FeedServer;

public class OnlineTest extends AppTestCase {

	private static final String FEED = "<feed><Game><Version>%s</Version><ShowStatus>%s</ShowStatus>"
			+ "<SlotURL>http://play.google.com/store/apps/details?id=com.sylelix.regalreels</SlotURL></Game>"
			+ "<item><Message>Try our new game!</Message><URL>http://slotfeed.example/new</URL>"
			+ "<MessageID>%s</MessageID></item></feed>";

	@After
	public void dropProxy() {
		// The proxy properties are JVM-wide, so they are cleared to keep later tests from sending
		// HTTP to a stopped server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private static Long submitted() {
		// Reads the score the leaderboard client recorded for the app's board.
		return Games.Leaderboards.getSubmittedScore(context().getString(R.string.leaderboard_id));
	}

	/** Launches with the feed stand-in serving the feed given, and returns the popups shown. */
	private static List<AlertDialog> popupsOnLaunch(String version, String status, String messageId) throws Exception {
		return popupsOnLaunchOf(String.format(FEED, version, status, messageId));
	}

	private static List<AlertDialog> popupsOnLaunchOf(String feedText) throws Exception {
		FeedServer feed = new FeedServer(feedText);
		try {
			// The server is stopped even when the launch throws.
			return popupsOnLaunchThrough(feed.getPort());
		} finally {
			feed.stop();
		}
	}

	/** Launches with the feed reached through the proxy port given. */
	private static List<AlertDialog> popupsOnLaunchThrough(int proxyPort) throws Exception {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(proxyPort));
		// Dialogs shown earlier in the test stay in the shown list, so only those after this point
		// are kept.
		int before = ShadowDialog.getShownDialogs().size();
		relaunch(1000);
		finishBackgroundTasks();
		List<AlertDialog> popups = new ArrayList<AlertDialog>();
		for (Dialog dialog : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size())) {
			// A dialog shown more than once appears only once in the result.
			if (!popups.contains(dialog)) {
				popups.add((AlertDialog) dialog);
			}
		}
		return popups;
	}

	private static String startedLink() {
		// Takes the next activity start the application recorded and checks that it opened a link
		// for viewing.
		Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		return view.getDataString();
	}

	private static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle(FRAME_MILLIS);
	}

	@Test
	public void leaderboardSignsInThenOpensTheBoardsAndEachSpinSubmitsTheCredits() {
		MainActivity main = launch().get();
		noWin(main);

		click(main, R.id.btn_leaderboard);
		assertTrue(main.isSignedIn());
		assertEquals(Games.Leaderboards.ACTION_VIEW_LEADERBOARDS, shadowOf(main).getNextStartedActivity().getAction());
		// A first launch has 5000 credits, and that is the score sent on sign-in.
		assertEquals(Long.valueOf(5000), submitted());

		click(main, R.id.btn_spin);
		idle(SPIN_MILLIS);
		// A losing 100 bet leaves 4900, which the spin submits.
		assertEquals(Long.valueOf(4900), submitted());
	}

	@Test
	public void leaderboardOnlyEndsAWinWhileItsSoundPlays() {
		fillReels(R.drawable.q);
		MainActivity main = launch().get();
		click(main, R.id.btn_spin);
		idle(SPIN_MILLIS);
		// Five lines of Q leave the big-win sound still playing after the reels stop.
		assertTrue(main.mBigWinSound.isPlaying());

		// While that sound plays, the leaderboard button only stops it: there is no sign-in and no
		// activity start.
		click(main, R.id.btn_leaderboard);
		assertFalse(main.mBigWinSound.isPlaying());
		assertFalse(main.isSignedIn());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void theThirdLaunchShowsTheRateAlert() {
		// A stored count of 3 brings the rate alert, and the launch raises the count by one.
		prefs().edit().putInt(Constants.APP_COUNT, 3).commit();
		launch();

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context().getString(R.string.app_name), title(alert));
		assertTrue(shadowOf(alert).getMessage().toString().contains("would you mind taking a moment to rate it?"));
		assertEquals(4, prefs().getInt(Constants.APP_COUNT, 0));
		press(alert, DialogInterface.BUTTON_POSITIVE);
		assertEquals("http://play.google.com/store/apps/details?id=com.sylelix.regalreels", startedLink());
	}

	@Test
	public void aLaunchShowsTheFeedsUpdateAndNewGamePopupsWhoseYesPays() throws Exception {
		List<AlertDialog> popups = popupsOnLaunch("1.2", "1", "7");
		// Version 1.2 with status 1 gives the update popup, titled with the app name, then the
		// new-game popup for the item.
		assertEquals(2, popups.size());
		assertEquals(context().getString(R.string.app_name), title(popups.get(0)));
		assertEquals("New Game!", title(popups.get(1)));

		// Yes on the new-game popup opens the item's link and adds 25000 to the 1000 credits; yes
		// on the update opens the store listing and adds 25000 more, reaching 51000.
		press(popups.get(1), DialogInterface.BUTTON_POSITIVE);
		assertEquals("http://slotfeed.example/new", startedLink());
		assertEquals(26000, Session.getCredits_long());
		press(popups.get(0), DialogInterface.BUTTON_POSITIVE);
		assertEquals("http://play.google.com/store/apps/details?id=com.sylelix.regalreels", startedLink());
		assertEquals(51000, Session.getCredits_long());
	}

	@Test
	public void doneParsingShowsStatusOneOncePerVersionStatusTwoAlwaysAndNothingOffline() throws Exception {
		// Each call relaunches with a new server while stored values carry over. Status 1 shows
		// once for a version and message id, and status 2 shows its update every time. Version 1.1
		// shows nothing, and a new message id brings the new-game popup back even with status 0.
		assertEquals(2, popupsOnLaunch("1.2", "1", "7").size());
		assertEquals(0, popupsOnLaunch("1.2", "1", "7").size());
		assertEquals(1, popupsOnLaunch("1.2", "2", "7").size());
		assertEquals(1, popupsOnLaunch("1.2", "2", "7").size());
		assertEquals(0, popupsOnLaunch("1.1", "2", "7").size());
		assertEquals("New Game!", title(popupsOnLaunch("1.2", "0", "8").get(0)));
		// A feed with no item still gives its update popup, and no new-game popup.
		List<AlertDialog> noItems = popupsOnLaunchOf(String.format(FEED, "1.3", "2", "9").replaceAll("<item>.*</item>", ""));
		assertEquals(1, noItems.size());
		assertEquals(context().getString(R.string.app_name), title(noItems.get(0)));
		// A proxy port with no feed server behind it leaves the launch offline, and no popup is
		// shown.
		assertTrue(popupsOnLaunchThrough(1).isEmpty());
	}

	@Test
	public void backAsksBeforeLeavingAndYesFinishesAndSignsOut() {
		MainActivity main = launch().get();
		// Signs in first, so the test can see the exit sign out.
		click(main, R.id.btn_leaderboard);

		main.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to leave Regal Reels Slot Machine?", shadowOf(exit).getMessage().toString());
		press(exit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());

		main.onBackPressed();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		assertFalse(main.isSignedIn());
	}
}
