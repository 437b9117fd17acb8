/*
 * Base for the app's Robolectric tests. It launches through the real start-up path from the
 * launcher intent and moves the main looper's clock in fixed steps. It also restores the static
 * game state after each test, so that tests stay independent. Helpers read views, click and then
 * run one frame, and rig the reels for a sure win or a sure loss.
 */
package com.sylelix.regalreels;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.jalrinor.wheelspin.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import kankan.wheel.widget.WheelView;

/**
 * Starts the app as Android would, from the launcher activity that the manifest names, and
 * resets the game's static state after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/** Long enough for all three reels to stop: the last turns for three seconds. */
	static final long SPIN_MILLIS = 3100;

	/** A frame: the app's messages wait behind the layout that a frame runs. */
	static final long FRAME_MILLIS = ShadowChoreographer.getFrameDelay().toMillis();

	/**
	 * Copied before any test can overwrite Constants.items, so that resetStatics can put the real
	 * symbol set back.
	 */
	private final int[] symbols = Constants.items.clone();

	@Before
	public void hostPlaysSounds() {
		// The host plays each placeholder sound as a one-second clip.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1_000, 0));
		// Frames run as the clock passes them, without pushing the clock on as the host would.
		ShadowChoreographer.setPaused(true);
	}

	@After
	public void resetStatics() {
		// Statics outlive the activity between tests in one process, so each one the tests change
		// is restored here.
		Constants.items = symbols;
		Constants.FLAG = 1;
		MainActivity.isScrolling = false;
		MainActivity.mJackpot = false;
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** The app's stored values, as an earlier run would have left them. */
	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(context());
	}

	/** A launch after the first, with the credits given. */
	static ActivityController<MainActivity> relaunch(long credits) {
		// An app count of 2 marks the launch as a later one, so the credits given are kept instead
		// of the first-launch amount. commit writes synchronously, so the launch reads these
		// values.
		prefs().edit().putInt(Constants.APP_COUNT, 2).putLong(Constants.CREDITS_LONG, credits).commit();
		return launch();
	}

	@SuppressWarnings("unchecked")
	static ActivityController<MainActivity> launch() {
		// The same intent the home screen would send, resolved from the manifest.
		Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		Activity splash = start(launcher).get();
		// The splash starts the game and finishes. The intent it started is taken and run to get
		// the game's controller, and the cast holds only while the splash forwards to
		// MainActivity.
		return (ActivityController<MainActivity>) start(shadowOf(splash).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	static ActivityController<? extends Activity> start(Intent intent) {
		try {
			// The class comes from the intent's component name, so any activity the app starts can
			// be driven this way; an unknown name fails the test.
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// setup runs the activity through create, start and resume and makes it visible.
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			// One frame lays the screen out, which adds the reels.
			idle(FRAME_MILLIS);
			return controller;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static void idle(long millis) {
		// With frames paused, idling the main looper is the only way clock time passes, so frames,
		// posted messages and timers fire in clock order.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits for the feed task that the launch started, then runs its result. */
	static void finishBackgroundTasks() throws Exception {
		// SERIAL_EXECUTOR runs tasks one at a time in order, so once this empty marker has run,
		// every task queued before it has finished. The 20-second limit fails a test rather than
		// hanging it, and the frame that follows delivers the results on the main thread.
		FutureTask<Void> marker = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(marker);
		marker.get(20, TimeUnit.SECONDS);
		idle(FRAME_MILLIS);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle(FRAME_MILLIS);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static WheelView reel(Activity activity, int id) {
		return (WheelView) activity.findViewById(id);
	}

	/** Whether the view's background is the drawable given. */
	static boolean shows(View view, int drawableId) {
		// Drawables loaded from one resource share a ConstantState, so equal states mean the same
		// image.
		return view.getBackground().getConstantState()
				.equals(context().getResources().getDrawable(drawableId).getConstantState());
	}

	/** Fills every reel with one symbol, so that every payline wins with it. */
	static void fillReels(int drawableId) {
		// Every test here calls it before launching, so the game starts with the filled reels.
		Constants.items = new int[] { drawableId, drawableId, drawableId, drawableId, drawableId, drawableId, drawableId };
	}

	/**
	 * Keeps reels 1 and 2 two and four symbols past reel 3, so that no payline holds three alike.
	 */
	static void noWin(final Activity activity) {
		reel(activity, 3).addChangingListener((wheel, oldValue, newValue) -> {
			// Each move of reel 3 pushes reels 1 and 2 to fixed offsets from it: if reel 3 shows
			// index 0, reels 1 and 2 show 2 and 4.
			reel(activity, 1).setCurrentItem(newValue + 2);
			reel(activity, 2).setCurrentItem(newValue + 4);
		});
	}
}
