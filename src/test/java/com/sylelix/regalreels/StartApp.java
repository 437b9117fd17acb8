/*
 * Launches the game through the normal start path and prints the bet, credits and winnings shown,
 * asserting nothing.
 */
package com.sylelix.regalreels;

import org.junit.Test;

/**
 * Not a test: starts the app in Robolectric from its launcher and prints the main screen
 * (mvn -B test -Dtest=StartApp).
 */
public class StartApp extends AppTestCase {

	@Test
	public void start() {
		MainActivity main = launch().get();
		System.out.println("Bet: " + text(main, R.id.txt_bet) + "  Credits: " + text(main, R.id.txt_creditss)
				+ "  Winnings: " + text(main, R.id.txt_winnings));
	}
}
