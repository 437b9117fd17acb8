package com.sylelix.regalreels;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: starts the app in Robolectric from its launcher and prints the main screen
 * (mvn test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		MainActivity main = AppLauncher.launch();
		System.out.println("Bet: " + ((TextView) main.findViewById(R.id.txt_bet)).getText()
				+ "  Credits: " + ((TextView) main.findViewById(R.id.txt_creditss)).getText()
				+ "  Winnings: " + ((TextView) main.findViewById(R.id.txt_winnings)).getText());
	}
}
