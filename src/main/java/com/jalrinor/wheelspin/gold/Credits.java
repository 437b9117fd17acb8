package com.jalrinor.wheelspin.gold;

import android.app.Activity;

import com.jalrinor.wheelspin.utils.Session;

/**
 * Credits logic is implemented in this class
 */
public class Credits {

	/**
	 * Initialized session utils
	 */
	public Credits(Activity act) {
		// Session is static: this call rebinds its preference store to the given activity's
		// context.
		Session.init(act);
	}

	/**
	 * Reduces player credits by the given bet
	 * 
	 * @param bet
	 *            amount to subtract from the stored credits
	 * @return the remaining credits as text
	 */

	public String reduceCredits(long bet) {
		long creditAmt = Session.getCredits_long();
		Session.setCredits_long(creditAmt - bet);
		// The value is read back from preferences after the write. For example, 1000 credits and a
		// bet of 100 give "900".
		return Session.getCredits_long() + "";
	}

}
