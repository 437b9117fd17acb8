/*
 * Follows a spin from tap to payout: the bet leaves the credits at once, the reels stop in order
 * 1, 2, 3, each winning line is lit and paid, and the winnings display counts up. Also covers
 * refused spins, the bet buttons and hold mode. In hold mode, a long press and then a tap keep the
 * reels spinning until a tap or a seven stops them.
 */
package com.sylelix.regalreels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageButton;

import com.jalrinor.wheelspin.utils.Session;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

public class ReelsTest extends AppTestCase {

	@Test
	public void spinTakesTheBetTurnsTheReelsAndPaysEachWinningLine() throws Exception {
		fillReels(R.drawable.q);
		MainActivity main = launch().get();
		final List<Integer> stopped = new ArrayList<Integer>();
		for (int id = 1; id <= 3; id++) {
			// Records the order in which the reels stop, by their view ids 1 to 3.
			reel(main, id).addScrollingListener(new OnWheelScrollListener() {
				public void onScrollingStarted(WheelView wheel) {
				}

				public void onScrollingFinished(WheelView wheel) {
					stopped.add(wheel.getId());
				}
			});
		}

		click(main, R.id.btn_spin);
		// The 100 bet leaves the 5000 starting credits as soon as Spin is clicked.
		assertEquals(4900, Session.getCredits_long());
		assertTrue(MainActivity.isScrolling);
		assertTrue(main.mSpinSound.isPlaying());
		idle(SPIN_MILLIS);

		assertEquals(List.of(1, 2, 3), stopped);
		// Five lines of Q pay five times the bet each.
		assertEquals(4900 + 5 * 5 * 100, Session.getCredits_long());
		for (int line : new int[] { R.id.img_line_center, R.id.img_line_top, R.id.img_line_bottom,
				R.id.img_line_topbottom, R.id.img_line_bottomtop }) {
			assertEquals(View.VISIBLE, main.findViewById(line).getVisibility());
		}
		// The winnings text reaches 2500 in real time rather than clock time, so the test sleeps
		// 50 ms and runs a frame, up to 100 times.
		for (int i = 0; i < 100 && !text(main, R.id.txt_winnings).equals("2500"); i++) {
			Thread.sleep(50);
			idle(FRAME_MILLIS);
		}
		assertEquals("2500", text(main, R.id.txt_winnings));
	}

	@Test
	public void spinAndHoldRefuseZeroCreditsAndABetAboveTheCredits() {
		MainActivity main = relaunch(50).get();
		ImageButton spin = (ImageButton) main.findViewById(R.id.btn_spin);
		// With 50 credits under the 100 bet, a long press is refused with a toast: no spin, hold
		// stays off and nothing is taken.
		spin.performLongClick();
		assertEquals("Bet is too large", ShadowToast.getTextOfLatestToast());
		assertFalse(MainActivity.isScrolling);
		assertFalse(Session.isHold());
		assertTrue(shows(spin, R.drawable.button_spin));
		assertEquals(50, Session.getCredits_long());

		// At zero credits a plain click is refused with its own toast.
		main = relaunch(0).get();
		click(main, R.id.btn_spin);
		assertEquals("You have 0 credits", ShadowToast.getTextOfLatestToast());
		assertFalse(MainActivity.isScrolling);
	}

	@Test
	public void betStepsThroughTheUnlockedLevelsOnly() {
		MainActivity main = relaunch(5000).get();

		// At 5000 credits only the 100 and 500 levels are open, so plus stops at 500 and minus at
		// 100.
		click(main, R.id.btn_plus);
		assertEquals("500", text(main, R.id.txt_bet));
		click(main, R.id.btn_plus);
		assertEquals("500", text(main, R.id.txt_bet));
		click(main, R.id.btn_minus);
		assertEquals("100", text(main, R.id.txt_bet));
		click(main, R.id.btn_minus);
		assertEquals("100", text(main, R.id.txt_bet));
		assertEquals(100, Session.getBet_long());
	}

	/**
	 * Launches with every reel full of the symbol given, then holds Spin down and lets it go, which
	 * turns hold on.
	 */
	private static ImageButton holdWith(int symbol) {
		fillReels(symbol);
		ImageButton spin = (ImageButton) launch().get().findViewById(R.id.btn_spin);
		spin.performLongClick();
		spin.performClick();
		return spin;
	}

	@Test
	public void holdSpinsAgainASecondAfterEachResultUntilATap() {
		ImageButton spin = holdWith(R.drawable.a);
		assertTrue(Session.isHold());
		assertTrue(shows(spin, R.drawable.stop));
		idle(SPIN_MILLIS);
		long settled = Session.getCredits_long();
		// A second after the reels stop, the next spin starts and takes another 100.
		idle(1000);
		assertEquals(settled - 100, Session.getCredits_long());
		assertTrue(MainActivity.isScrolling);

		// A tap during hold turns it off and restores the spin image.
		spin.performClick();
		assertFalse(Session.isHold());
		assertTrue(shows(spin, R.drawable.button_spin));
	}

	@Test
	public void aSevenEndsHold() {
		ImageButton spin = holdWith(R.drawable.seven);
		// Sevens on every line end hold once the reels stop, so no spin follows a second later.
		idle(SPIN_MILLIS + 1000);

		assertFalse(Session.isHold());
		assertFalse(MainActivity.isScrolling);
		assertTrue(shows(spin, R.drawable.button_spin));
	}
}
