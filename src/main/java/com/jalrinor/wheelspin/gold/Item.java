package com.jalrinor.wheelspin.gold;

import android.app.Activity;

import com.jalrinor.wheelspin.utils.Session;

/**
 * Applies payouts. Each setter multiplies the stored bet by a fixed factor and writes the new
 * credit total.
 */
public class Item {
	long bet;

	public Item(Activity act) {
		Session.init(act);
	}

	/**
	 * Set double cherry gold winnings
	 */
	public void setDoubleCherry() {
		bet = Session.getBet_long();
		Session.setCredits_long(setWinningCredits(bet, 1));
	}

	/**
	 * Set single cherry gold winnings
	 */
	public void setCherry() {
		bet = Session.getBet_long();
		Session.setCredits_long(setWinningCredits(bet, 2));
	}

	/**
	 * Set bell gold winnings
	 */
	public void setBell() {
		bet = Session.getBet_long();
		Session.setCredits_long(setWinningCredits(bet, 5));
	}

	/**
	 * Set single bar gold winnings
	 */
	public void setSingleBar() {
		bet = Session.getBet_long();
		Session.setCredits_long(setWinningCredits(bet, 10));
	}

	/**
	 * Set jackpot gold winnings
	 */
	public void setJackpot() {
		bet = Session.getBet_long();
		Session.setCredits_long(setWinningCredits(bet, 20));
	}

	/**
	 * Set red seven gold winnings
	 */
	public void sevenRed() {
		bet = Session.getBet_long();
		Session.setCredits_long(setWinningCredits(bet, 100));
	}

	/**
	 * Set crown gold winnings
	 */
	public void setCrown() {
		bet = Session.getBet_long();
		Session.setCredits_long(setWinningCredits(bet, 50));
	}

	/**
	 * Writes the increased winnings directly but only returns the new credit total, so the caller
	 * must store it. For example, a bet of 100, a factor of 5 and 1000 credits return 1500, and
	 * winnings grow by 500.
	 */
	public long setWinningCredits(long bet, long won) {
		long creditAmt = Session.getCredits_long() + (bet * won);
		long windAmt = Session.getWinnings_long();
		Session.setWinnings_long(windAmt + (bet * won));
		return creditAmt;
	}
}
