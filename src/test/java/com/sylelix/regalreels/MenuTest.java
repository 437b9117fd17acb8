/*
 * Drives the settings screen opened from the game. Its buttons show the stored sound and notice
 * settings, and each click flips one setting and its image. After the screen closes, the game
 * spins silently with sound off.
 */
package com.sylelix.regalreels;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.jalrinor.wheelspin.utils.Constants;
import com.jalrinor.wheelspin.utils.Session;

import org.junit.Test;

public class MenuTest extends AppTestCase {

	@Test
	public void settingsShowTheStoredStatesToggleBothAndClose() {
		// Notices are stored as off and sound is left at its default, which shows as on.
		prefs().edit().putBoolean(Constants.NOTIFICATION, false).commit();
		MainActivity main = relaunch(5000).get();

		click(main, R.id.btn_setting);
		// Robolectric records the start without running it, so the settings screen is started here
		// from the recorded intent.
		Activity menu = start(shadowOf(main).getNextStartedActivity()).get();
		View sound = menu.findViewById(R.id.sound_btn);
		View notices = menu.findViewById(R.id.notifications_btn);
		assertTrue(menu instanceof Menu);
		assertTrue(shows(sound, R.drawable.on_btn));
		assertTrue(shows(notices, R.drawable.off_btn));

		click(menu, R.id.sound_btn);
		click(menu, R.id.notifications_btn);
		assertFalse(Session.isSound());
		assertTrue(shows(sound, R.drawable.off_btn));
		assertTrue(Session.isNotification());
		assertTrue(shows(notices, R.drawable.on_btn));

		click(menu, R.id.close_menu);
		assertTrue(menu.isFinishing());
		click(main, R.id.btn_spin);
		assertTrue(MainActivity.isScrolling);
		assertFalse(main.mSpinSound.isPlaying());
	}
}
