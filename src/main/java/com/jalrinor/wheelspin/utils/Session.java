/*
 * Static front over one Utils instance. Every accessor reads or writes a Constants key in the
 * default SharedPreferences, so init must run first, and each init swaps in a Utils bound to the
 * newest Context. A key must be written and read with one value type, since SharedPreferences
 * throws ClassCastException on a mismatch. checkAvailBetCount maps stored credits to a level, and
 * getMyBet maps a level to its Constants.BETS entry.
 */
package com.jalrinor.wheelspin.utils;

import android.content.Context;

import java.util.ArrayList;

public class Session {

	/**
	 * Shared by all callers and null until init, so an accessor called first throws
	 * NullPointerException.
	 */
	private static Utils mUtils;

	public static void init(Context c) {
		mUtils = new Utils(c);
	}

	public static ArrayList<int[]> items = new ArrayList<int[]>();

	/**
	 * Stored as an int under a key separate from the long credits, so neither setter changes the
	 * other value.
	 */
	public static void setCredits(int credit) {
		mUtils.setPreference(Constants.CREDITS, credit);
	}

	public static int getCredits() {
		return mUtils.getPreference(Constants.CREDITS, 0);

	}

	public static void setCredits_long(long credit) {
		mUtils.setLongPreference(Constants.CREDITS_LONG, credit);
	}

	public static long getCredits_long() {
		return mUtils.getLongPreference(Constants.CREDITS_LONG, 0);
	}

	public static void setWinnings_long(long winnings) {
		mUtils.setLongPreference(Constants.WINNINGS_LONG, winnings);
	}

	public static long getWinnings_long() {
		return mUtils.getLongPreference(Constants.WINNINGS_LONG, 0);
	}

	/**
	 * Stored as an int; getBet_long defaults to 100, the same as Constants.BETS[0].
	 */
	public static void setBet_long(int bet) {
		mUtils.setPreference(Constants.BET, bet);
	}

	public static int getBet_long() {
		return mUtils.getPreference(Constants.BET, 100);
	}

	/**
	 * Winnings counts up from this value and stores each step while MainActivity.mJackpot is true.
	 * When mJackpot is false, it resets the value to 0 after counting.
	 */
	public static void setJackpotWin_long(long jackpotWin) {
		mUtils.setLongPreference(Constants.JACKPOT_LONG, jackpotWin);
	}

	public static long getJackpotWin_long() {
		return mUtils.getLongPreference(Constants.JACKPOT_LONG, 0);
	}

	public static void setMax(boolean max) {
		mUtils.setPreference(Constants.MAX, max);
	}

	public static boolean isMax() {
		return mUtils.getPreference(Constants.MAX, false);
	}

	public static int getAppCount() {
		return mUtils.getPreference(Constants.APP_COUNT, 1);
	}

	public static void setAppCount(int count) {
		mUtils.setPreference(Constants.APP_COUNT, count);
	}

	public static void setHold(boolean hold) {
		mUtils.setPreference(Constants.HOLD, hold);
	}

	public static boolean isHold() {
		return mUtils.getPreference(Constants.HOLD, false);
	}

	public static void setHour_48(boolean isHour) {
		mUtils.setPreference(Constants.HOUR_48, isHour);
	}

	public static boolean isHour_48() {
		return mUtils.getPreference(Constants.HOUR_48, false);
	}

	public static void setFreeChips(boolean isFree) {
		mUtils.setPreference(Constants.FREE_CHIPS, isFree);
	}

	public static boolean isFreeChips() {
		return mUtils.getPreference(Constants.FREE_CHIPS, false);
	}

	public static void setSound(boolean sound) {
		mUtils.setPreference(Constants.SOUND, sound);
	}

	/**
	 * Defaults to on, so Winnings starts the win sound until this is set false.
	 */
	public static boolean isSound() {
		return mUtils.getPreference(Constants.SOUND, true);
	}

	public static void setNotification(boolean notification) {
		mUtils.setPreference(Constants.NOTIFICATION, notification);
	}

	public static boolean isNotification() {
		return mUtils.getPreference(Constants.NOTIFICATION, true);
	}

	public static void setUserTime(long userTime) {
		mUtils.setLongPreference("usertime", userTime);
	}

	public static long getUserTime() {
		return mUtils.getLongPreference("usertime", 0);
	}

	public static void setTime(String time) {
		mUtils.setPreference("time", time);
	}

	public static String getTime() {
		return mUtils.getPreference("time", "0");
	}

	public static void setBonusDialog(boolean bonusDialog) {
		mUtils.setPreference(Constants.BONUS, bonusDialog);
	}

	public static boolean isBonusDialog() {
		return mUtils.getPreference(Constants.BONUS, false);
	}

	public static void setRank(int rank) {
		mUtils.setPreference(Constants.RANK, rank);
	}

	public static int getRank() {
		return mUtils.getPreference(Constants.RANK, 0);
	}

	/**
	 * Returns BETS[pos] for pos 0 to 13, and the catch handles any other index. A negative pos
	 * gives BETS[0], and a pos above the stored available count gives that count's entry; for
	 * example, pos 20 with a count of 5 gives 20000. For any other out-of-range pos the result
	 * stays 0.
	 */
	public static int getMyBet(int pos) {
		int coins = 0;
		try {
			coins = Constants.BETS[pos];

		} catch (Exception e) {
			e.printStackTrace();
			if (pos < 0) {
				coins = Constants.BETS[0];
			} else if (pos > getAvailBetCount()) {
				coins = Constants.BETS[getAvailBetCount()];
			}

		}
		return coins;
	}

	public static void setBetCount(int num) {
		mUtils.setPreference(Constants.BET_COUNT, num);
	}

	public static int getBetCount() {
		return mUtils.getPreference(Constants.BET_COUNT, 0);
	}

	public static int getAvailBetCount() {
		return mUtils.getPreference(Constants.AVAIL_BET_COUNT, 0);
	}

	public static void setAvailBetCount(int num) {
		mUtils.setPreference(Constants.AVAIL_BET_COUNT, num);
	}

	/**
	 * Maps stored credits to a level without saving it: under 500 gives 0, up to 5000 gives 1, and
	 * otherwise the result is the i with COINS[i] <= credits < COINS[i+1]. For 60000, i 3 (50000
	 * to 100000) matches and gives 3. For 7000 the result is 1, since COINS[0] and COINS[1] are
	 * both 5000 and i 0 never matches.
	 */
	public static int checkAvailBetCount() {

		int rate = 0;
		long crdt = getCredits_long();
		for (int i = 0; i < Constants.COINS.length; i++) {
			// Both early checks break on the first pass, so they only take effect at i 0.
			if (crdt < 500) {
				rate = 0;
				break;
			}
			if (crdt <= 5000) {
				rate = 1;
				break;
			}
			try {
				// At i 13 with credits of 50,000,000 or more, reading COINS[14] throws and the
				// catch returns 13.
				if (crdt >= Constants.COINS[i]
						&& crdt < Constants.COINS[i + 1]) {
					rate = i;
					break;
				}
			} catch (Exception e) {
				// past the last threshold: the highest level applies
				rate = i;
				e.printStackTrace();
				break;

			}

		}
		return rate;
	}

	public static void setStatusCode(String txt) {
		mUtils.setPreference(Constants.STATUSCODE, txt);
	}

	public static String getStatusCode() {
		return mUtils.getPreference(Constants.STATUSCODE, "0");

	}

	public static void setVersion(String txt) {
		mUtils.setPreference(Constants.VERSION, txt);
	}

	public static String getVersion() {
		return mUtils.getPreference(Constants.VERSION, "0");

	}

	public static void setLastVersion(String txt) {
		mUtils.setPreference(Constants.MYSTATUSCODE, txt);
	}

	public static String getLastVersion() {
		return mUtils.getPreference(Constants.MYSTATUSCODE, "1.1");

	}

	public static void setMsgID(String txt) {
		mUtils.setPreference(Constants.MSGID, txt);
	}

	public static String getMsgID() {
		return mUtils.getPreference(Constants.MSGID, "-1");

	}

	public static void setPopupShown(Boolean shown) {
		mUtils.setPreference(Constants.SHOWNPOPUP, shown);
	}

	public static boolean isPopupShown() {
		return mUtils.getPreference(Constants.SHOWNPOPUP, true);

	}
}
