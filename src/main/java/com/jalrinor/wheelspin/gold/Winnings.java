package com.jalrinor.wheelspin.gold;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.jalrinor.wheelspin.utils.Session;
import com.sylelix.regalreels.MainActivity;
import com.sylelix.regalreels.R;

/**
 * Decides which symbol won and animates the win and credit counters on background threads that
 * post each step to a Handler.
 */
public class Winnings {
	private Resources mRes;
	MainActivity mActivity;
	long win;
	public Runnable mCreditRunnable;
	public Runnable mWinRunnable;
	public Thread mWinThread;
	public Thread mCreditThread;
	public Handler mCreditHandler;
	private Handler mWinHandler;
	int incr = 10;
	public long oldCredits;

	public Winnings(MainActivity act) {
		Session.init(act);
		mActivity = act;
		mRes = act.getResources();
	}

	/**
	 * Process the gold type
	 * 
	 * @param firstD
	 *            Drawable shown in the first slot
	 * @param secondD
	 *            Drawable shown in the second slot
	 * @param thirdD
	 *            Drawable shown in the third slot
	 * @return the matching gold type, or null if there is none
	 */
	public GoldType getGold(Drawable firstD, Drawable secondD, Drawable thirdD) {

		// Drawables are compared by ConstantState so that separate instances loaded from the same
		// resource still match. Once all three match, the first slot decides the kind.
		if (firstD.getConstantState().equals(secondD.getConstantState())
				&& firstD.getConstantState().equals(thirdD.getConstantState())) {

			if (firstD.getConstantState().equals(
					mRes.getDrawable(R.drawable.q).getConstantState()))
				return GoldType.Q;

			if (firstD.getConstantState().equals(
					mRes.getDrawable(R.drawable.coins).getConstantState()))
				return GoldType.MONEY_GOLD;

			if (firstD.getConstantState().equals(
					mRes.getDrawable(R.drawable.a).getConstantState()))
				return GoldType.A;

			if (firstD.getConstantState().equals(
					mRes.getDrawable(R.drawable.diace).getConstantState()))
				return GoldType.Dies;

			if (firstD.getConstantState().equals(
					mRes.getDrawable(R.drawable.crown).getConstantState()))
				return GoldType.Crown;

			if (firstD.getConstantState().equals(
					mRes.getDrawable(R.drawable.seven).getConstantState()))
				return GoldType.SEVEN;

			if (firstD.getConstantState().equals(
					mRes.getDrawable(R.drawable.diamond).getConstantState()))
				return GoldType.Diamond;

		} else if (doubleCherry(firstD, secondD, thirdD)) {
			return GoldType.Diamond;
		}
		// Also reached when all three match a drawable not listed above; callers must handle null.
		return null;
	}

	/**
	 * Identifies double diamond gold
	 * 
	 * @param firstP
	 *            Drawable id of the first slot
	 * @param secondP
	 *            Drawable id of the second slot
	 * 
	 * @return true if first and second slots show diamond gold
	 */
	private boolean doubleCherry(int firstP, int secondP, int thirdP) {

		if (firstP == R.drawable.diamond && secondP == R.drawable.diamond) {
			return true;
		}
		return false;
	}

	/**
	 * Identifies double diamond gold
	 * 
	 * @param firstP
	 *            Gold of the first slot
	 * @param secondP
	 *            Gold of the second slot
	 * 
	 * @param thirdP
	 *            Gold of the third slot
	 * @return true if first and second slots show diamond gold
	 */
	private boolean doubleCherry(Drawable firstP, Drawable secondP,
			Drawable thirdP) {

		// A fresh diamond drawable is loaded for each comparison; only the ConstantState, shared
		// by instances of one resource, is compared.
		if (firstP.getConstantState().equals(
				mRes.getDrawable(R.drawable.diamond).getConstantState())
				&& secondP.getConstantState().equals(
						mRes.getDrawable(R.drawable.diamond).getConstantState())) {
			return true;
		}
		return false;
	}

	/**
	 * Play sound for respective gold and animate winning amount on
	 * winningTextView.
	 * 
	 * @param sound
	 * @param winningTextView
	 */
	@SuppressLint("HandlerLeak")
	public void playSound(final MediaPlayer sound, final TextView winningTextView) {

		// Taken once before the thread starts; the count stops after passing this value, even if
		// winnings change later.
		win = Session.getWinnings_long();
		// Reset so that a larger step from an earlier big win does not carry over. updateCredits
		// also counts with this step.
		incr = 10;
		if (Session.isSound() == true) {
			sound.start();
		}

		try {
			mWinThread = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The no-argument Handler binds to the calling thread's Looper, so playSound must be
		// called from the UI thread for the setText below to run there.
		mWinHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					Bundle bnd = msg.getData();
					long i = bnd.getLong("i");

					if (MainActivity.isScrolling) {
						winningTextView.setText("0");

					} else {
						winningTextView.setText(i + "");
					}
					int t = Integer.parseInt(winningTextView.getText()
							.toString());
					// Once the shown count is the last step before win, every win sound is paused.
					if ((win < t + incr)) {
						sound.pause();
						if (mActivity.mBigWinSound != null
								&& mActivity.mBigWinSound.isPlaying()) {
							mActivity.mBigWinSound.pause();
						}
						if (mActivity.mWinSound != null
								&& mActivity.mWinSound.isPlaying()) {
							mActivity.mWinSound.pause();
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		mWinRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					// Step sizes are 10 below 500, 100 from 500 to 4999, and 500 from 5000. For
					// example, a win of 2000 counts 0, 100 … 2000: 21 ticks of 100 ms.
					if (win >= 500 && win < 1000)
						incr = 100;
					else if (win >= 1000 && win < 5000)
						incr = 100;
					else if (win >= 5000)
						incr = 500;

					// Starts from the stored jackpot progress, so a jackpot count resumes where it
					// stopped. In jackpot mode each step is stored.
					for (long i = Session.getJackpotWin_long(); i <= win; i += incr) {
						if (MainActivity.mJackpot == true)
							Session.setJackpotWin_long(i);
						if (MainActivity.isScrolling) {
							// The handler shows 0 on the UI thread while the reels scroll.
							mWinHandler.sendEmptyMessage(0);
						} else {
							Thread.sleep(100);
							Bundle bnd = new Bundle();
							bnd.putLong("i", i);
							Message msg = mWinHandler.obtainMessage();
							msg.setData(bnd);
							mWinHandler.sendMessage(msg);
						}
					}
					// Outside jackpot mode the progress is cleared, so the next count starts at 0.
					if (MainActivity.mJackpot == false) {
						Session.setJackpotWin_long(0);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		mWinThread = new Thread(mWinRunnable);
		mWinThread.start();
	}

	/**
	 * Update credits on credit view.
	 * 
	 * @param creditTextView
	 * 
	 */

	@SuppressLint("HandlerLeak")
	public void updateCredits(final TextView creditTextView) {

		mCreditHandler = new Handler() {
			@Override
			public synchronized void handleMessage(Message msg) {
				try {
					Bundle bnd = msg.getData();
					long i = bnd.getLong("i");
					// While the reels scroll, the stored total is shown instead of the
					// intermediate step.
					if (MainActivity.isScrolling) {
						creditTextView
								.setText(Session.getCredits_long() + "");
					} else {
						creditTextView.setText(i + "");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		mCreditRunnable = new Runnable() {
			@Override
			public synchronized void run() {

				try {
					// Counts from oldCredits using the step chosen by the last playSound. The
					// upper limit is re-read on every pass. If credits are below oldCredits,
					// nothing is posted.
					for (long i = oldCredits; i <= Session.getCredits_long(); i += incr) {
						Thread.sleep(100);
						Bundle bnd = new Bundle();
						bnd.putLong("i", i);
						Message msg = mCreditHandler.obtainMessage();
						msg.setData(bnd);
						mCreditHandler.sendMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		mCreditThread = new Thread(mCreditRunnable);
		mCreditThread.start();
	}

	/**
	 * Both getters return null until the matching method has run.
	 */
	public Thread getWinThread() {
		return mWinThread;
	}

	public Thread getCreditThread() {
		return mCreditThread;
	}

}
