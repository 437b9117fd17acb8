/*
 * Checks the game rules outside a spin: which symbol lines Winnings.getGold names, and what each
 * Item payout adds for the bet. It also checks how Credits takes a bet, the bet levels Session
 * derives from credits and the bet each level maps to, and where Utils gets the device id.
 */
package com.sylelix.regalreels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;

import com.jalrinor.wheelspin.gold.Credits;
import com.jalrinor.wheelspin.gold.GoldType;
import com.jalrinor.wheelspin.gold.Item;
import com.jalrinor.wheelspin.gold.Winnings;
import com.jalrinor.wheelspin.utils.Session;
import com.jalrinor.wheelspin.utils.Utils;

import org.junit.Test;

import java.util.Arrays;

public class RulesTest extends AppTestCase {

	private static Drawable symbol(int id) {
		// Symbols are matched by their drawables, so each one is loaded from the resources.
		return context().getResources().getDrawable(id);
	}

	@Test
	public void getGoldNamesThreeAlikeAndTwoLeadingDiamonds() {
		Winnings winnings = new Winnings(launch().get());
		int[] ids = { R.drawable.q, R.drawable.coins, R.drawable.a, R.drawable.diace, R.drawable.crown,
				R.drawable.seven, R.drawable.diamond };
		GoldType[] kinds = { GoldType.Q, GoldType.MONEY_GOLD, GoldType.A, GoldType.Dies, GoldType.Crown,
				GoldType.SEVEN, GoldType.Diamond };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(kinds[i], winnings.getGold(symbol(ids[i]), symbol(ids[i]), symbol(ids[i])));
		}
		// Two leading diamonds are enough for Diamond, but split diamonds or two sevens name
		// nothing.
		assertEquals(GoldType.Diamond, winnings.getGold(symbol(R.drawable.diamond), symbol(R.drawable.diamond),
				symbol(R.drawable.seven)));
		assertNull(winnings.getGold(symbol(R.drawable.diamond), symbol(R.drawable.seven), symbol(R.drawable.diamond)));
		assertNull(winnings.getGold(symbol(R.drawable.seven), symbol(R.drawable.seven), symbol(R.drawable.crown)));
	}

	@Test
	public void itemsPayTheBetTimesTheirFactorAndCreditsTakeTheBet() {
		MainActivity main = launch().get();
		Item item = new Item(main);
		// Paired in order with the factors below: with a 500 bet on 1000 credits, setBell adds
		// 2500 to both credits and winnings.
		Runnable[] pays = { item::setDoubleCherry, item::setCherry, item::setBell, item::setSingleBar,
				item::setJackpot, item::setCrown, item::sevenRed };
		long[] factors = { 1, 2, 5, 10, 20, 50, 100 };
		Session.setBet_long(500);
		for (int i = 0; i < pays.length; i++) {
			Session.setCredits_long(1000);
			Session.setWinnings_long(0);
			pays[i].run();
			assertEquals(1000 + 500 * factors[i], Session.getCredits_long());
			assertEquals(500 * factors[i], Session.getWinnings_long());
		}
		Session.setCredits_long(1000);
		// reduceCredits returns the remaining credits as text: 1000 less a 100 bet gives "900".
		assertEquals("900", new Credits(main).reduceCredits(100));
	}

	@Test
	public void betLevelsFollowTheCreditThresholds() {
		launch();
		// Read in pairs: below 500 no level is open, 500 to 9999 gives level 1, 10000 gives 2,
		// 60000 gives 3, and 50000000 gives 13, one above 49999999.
		long[] credits = { 499, 500, 5000, 5001, 9999, 10000, 60000, 49999999, 50000000 };
		int[] levels = { 0, 1, 1, 1, 1, 2, 3, 12, 13 };
		for (int i = 0; i < credits.length; i++) {
			Session.setCredits_long(credits[i]);
			assertEquals("credits " + credits[i], levels[i], Session.checkAvailBetCount());
		}

		Session.setAvailBetCount(5);
		// An index outside the table falls back to a value that depends on the open level count,
		// as the last two checks show.
		assertEquals(100, Session.getMyBet(-1));
		assertEquals(500, Session.getMyBet(1));
		assertEquals(1000000, Session.getMyBet(13));
		assertEquals(20000, Session.getMyBet(14));
		Session.setAvailBetCount(14);
		assertEquals(0, Session.getMyBet(14));
	}

	@Test
	public void imeiIsTheDeviceIdUnderThePhoneStatePermission() throws Exception {
		shadowOf(context().getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");

		assertEquals("356938035643809", new Utils(context()).getIMEINo());
		String[] permissions = context().getPackageManager()
				.getPackageInfo(context().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		// The device id can only be read under READ_PHONE_STATE, so the manifest must request it.
		assertTrue(Arrays.asList(permissions).contains(Manifest.permission.READ_PHONE_STATE));
	}
}
