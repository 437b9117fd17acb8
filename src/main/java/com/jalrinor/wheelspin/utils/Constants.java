/*
 * Shared static values: preference keys that Session hands to Utils, user-facing text, the seven
 * reel symbol ids and two 14-entry level ladders. shuffelItems permutes a symbol array in place.
 * getWidth and getHeight scale sizes from a 720 by 1280 design to the device, so DeviceWidth and
 * DeviceHeight must be set before either is called.
 */
package com.jalrinor.wheelspin.utils;

import com.sylelix.regalreels.R;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

public class Constants {

	public static final CharSequence PLEASE_WAIT = "Please Wait...";
	public static final String WATCH_VIDEO = "Watch video and get 5000 coins.";
	public static final String RATE_APP = "If you enjoy playing Regal Reels Slot Machine, would you mind taking a moment to rate it? It won't take more than a minute. Thanks for your support!";
	public static final int Total_Minuts = 120;
	public static final long ADD_COIN = 5000;
	public static final long ADD_COIN_UPDATE = 25000;

	public static final String BET_COUNT = "betCount";
	public static final String AVAIL_BET_COUNT = "availBetCount";
	/**
	 * Zero until assigned, and while it is zero getWidth returns 0 for any input; DeviceHeight
	 * behaves the same for getHeight.
	 */
	public static float DeviceWidth;
	public static float DeviceHeight;

	public static final String CREDITS = "credits";
	public static final String CREDITS_LONG = "credits_long";
	public static final String RANK = "rank";
	public static final String BET = "bet";
	public static final String FREE_CHIPS = "freechips";
	public static final String NOTIFICATION = "notification";
	public static final String SOUND = "sound";
	public static final String BONUS = "bonus";
	public static final String WINNINGS_LONG = "winnings_long";
	public static final String NUMBER_FORMAT = "#,##,###";
	public static final String MAX = "max";
	public static final String JACKPOT_LONG = "jackpot_long";
	public static final String HOLD = "hold";
	public static final String HOUR_48 = "hour48";

	public static final String VERSION = "version";
	public static final String STATUSCODE = "statuscode";
	public static final String MYSTATUSCODE = "mystatuscode";
	public static final String MSGID = "msgid";
	public static final String INTERNET = "No Internet Connection Found";
	public static final String SHOWNPOPUP = "shownpopup";
	public static final String APP_COUNT = "count";
	public static int FLAG = 1;
	public static final String NAME = "name";
	public static final String ID = "id";
	public static final String HIGHSCORE = "highScore";

	/**
	 * The same drawables Winnings.getGold compares. Passing this array to shuffelItems reorders it
	 * for every reader.
	 */
	public static int[] items = { R.drawable.seven, R.drawable.crown,
			R.drawable.coins, R.drawable.a, R.drawable.q, R.drawable.diace,
			R.drawable.diamond };

	/**
	 * Credit thresholds by level, read by Session.checkAvailBetCount; the first two entries are
	 * equal.
	 */
	public static int[] COINS = { 5000, 5000, 10000, 50000, 100000, 200000,
			500000, 1000000, 1500000, 2500000, 5000000, 10000000, 20000000,
			50000000 };

	/**
	 * Bet amount per level, read by Session.getMyBet.
	 */
	public static int[] BETS = { 100, 500, 1000, 5000, 10000, 20000, 50000,
			100000, 200000, 300000, 500000, 1000000, 1000000, 1000000 };

	public static int[] shuffelItems(int[] items) {
		Random ran = new Random();

		Set<Integer> dummy = new LinkedHashSet<Integer>();
		// Only an index drawn for the first time grows the set, so the loop runs until every index
		// has been drawn. Each draw, repeat or not, swaps that entry into slot dummy.size(). An
		// empty array is returned at once.
		while (dummy.size() < items.length) {
			Integer i = ran.nextInt(items.length);
			int a = items[i];
			items[i] = items[dummy.size()];
			items[dummy.size()] = a;
			dummy.add(i);
		}
		return items;
	}

	public static float getWidth(float uwd) {
		// For example, a DeviceWidth of 1080 and a uwd of 100 give 150.
		return (DeviceWidth * uwd) / 720;
	}

	public static float getHeight(float uhe) {
		return (DeviceHeight * uhe) / 1280;
	}
}
