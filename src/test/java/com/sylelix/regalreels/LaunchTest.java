/*
 * Checks what a launch reads and writes in the stored values: the defaults on a first launch,
 * moving credits from the int key to the long key, and the one-time free-chip grant.
 */
package com.sylelix.regalreels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jalrinor.wheelspin.utils.Constants;

import org.junit.Test;

public class LaunchTest extends AppTestCase {

	@Test
	public void firstLaunchOpensTheGameWithSeededCredits() {
		MainActivity main = launch().get();

		assertEquals("100", text(main, R.id.txt_bet));
		assertEquals("5000", text(main, R.id.txt_creditss));
		assertEquals("0", text(main, R.id.txt_winnings));
	}

	@Test
	public void creditsUnderTheOldIntKeyMoveToTheLongKey() {
		// relaunch also writes 0 under the long key, yet the int value wins, and the int key is
		// then set to 0.
		prefs().edit().putInt(Constants.CREDITS, 700).commit();

		relaunch(0);

		assertEquals(700, prefs().getLong(Constants.CREDITS_LONG, -1));
		assertEquals(0, prefs().getInt(Constants.CREDITS, -1));
	}

	@Test
	public void freeChipsAddFiveThousandOnce() {
		prefs().edit().putBoolean(Constants.FREE_CHIPS, true).commit();

		relaunch(1000).pause().stop().destroy();
		// The flag is cleared as the game runs, so the next launch adds the 5000 to 1000 once.
		assertFalse(prefs().getBoolean(Constants.FREE_CHIPS, true));
		MainActivity main = launch().get();

		assertEquals("6000", text(main, R.id.txt_creditss));
	}
}
