/*
 * Drives the bonus wheel after a crown spin: a tap before that spin starts no animation and costs
 * nothing, a tap after it locks the spin button, and after eight seconds of frames both controls
 * are unlocked and the win is credited.
 */
package com.sylelix.regalreels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalrinor.wheelspin.utils.Constants;
import com.jalrinor.wheelspin.utils.Session;

import org.junit.Test;

import java.util.List;

public class WheelTest extends AppTestCase {

	@Test
	public void afterACrownTheWheelTurnsAndPaysTheBetTimesItsMultiplier() {
		fillReels(R.drawable.crown);
		MainActivity main = launch().get();
		View wheel = main.findViewById(R.id.img_wheel);
		View spin = main.findViewById(R.id.btn_spin);

		click(main, R.id.img_wheel);
		assertNull(wheel.getAnimation());
		assertEquals(5000, Session.getCredits_long());

		click(main, R.id.btn_spin);
		idle(SPIN_MILLIS);
		assertEquals(0, Constants.FLAG);
		long credits = Session.getCredits_long();

		click(main, R.id.img_wheel);
		assertFalse(spin.isEnabled());
		// The host moves a view animation on only as frames pass one by one.
		for (long time = 0; time < 8000; time += FRAME_MILLIS) {
			idle(FRAME_MILLIS);
		}
		// Measured from the credits taken after the reel spin, so whatever that spin paid is not
		// counted here.
		long paid = Session.getCredits_long() - credits;
		assertEquals(0, paid % 100);
		// Passes only for 100 times 5, 10, 20, 50 or 100; for example, paid 2000 gives 20, which
		// is in the list.
		assertTrue(List.of(5L, 10L, 20L, 50L, 100L).contains(paid / 100));
		assertEquals(paid, Session.getWinnings_long());
		assertEquals(1, Constants.FLAG);
		assertTrue(spin.isEnabled());
		assertTrue(wheel.isEnabled());
	}
}
