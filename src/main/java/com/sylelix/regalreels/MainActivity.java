/*
 * Runs the main slot-machine screen: three WheelView reels, bet and credit controls, a bonus
 * wheel, a free-coin countdown, ads, leaderboard access and a remote update feed. Credits, bet,
 * winnings, hold mode and timer state live in Session, which every path reads and writes, so the
 * displayed text is refreshed from Session after each change. A spin goes SpinButton, spinSlots,
 * spinSlot for each reel, then onScrollingFinished for reel 3, then getResult, which pays winning
 * lines and may arm the bonus wheel. When credits reach zero, StartCounter, AddTime and startTimer
 * count down two hours before AddCoin grants coins, and a video ad can end the wait early. Sign-in
 * callbacks launch TheTask, whose parsed feed DoneParsing turns into update or new-game popups.
 */
package com.sylelix.regalreels;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.jalrinor.wheelspin.adapters.SlotAdapter;
import com.jalrinor.wheelspin.gold.Credits;
import com.jalrinor.wheelspin.gold.GoldType;
import com.jalrinor.wheelspin.gold.Item;
import com.jalrinor.wheelspin.gold.Winnings;
import com.jalrinor.wheelspin.utils.Alerts;
import com.jalrinor.wheelspin.utils.Constants;
import com.jalrinor.wheelspin.utils.GameObject;
import com.jalrinor.wheelspin.utils.Session;
import com.jalrinor.wheelspin.utils.Utils;
import com.nineoldandroids.view.ViewHelper;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Serves as the click, reel-change, reel-scroll and touch listener for its own views, so each
 * callback below is shared by several widgets and branches on the view or reel it receives.
 */
public class MainActivity extends BaseGameActivity implements OnClickListener,
		OnWheelChangedListener, OnWheelScrollListener, OnTouchListener {

	private TextView txtBet, txtCredit, txtWinning;
	private ImageButton ibtnSetting, ibtnSpin, ibtnLeaderboard, ibtnMinus,
			ibtnPlus;
	private ImageView imgWin, imgLineBottom, imgLineBottomTop, imgLineCenter,
			imgLineTop, imgLineTopBottom, imgLigt, img_bigwinn;
	private LinearLayout layout;
	private Credits mCredits;
	private Winnings mWinnings;
	private Item mItem;
	public MediaPlayer mSpinSound, mWinSound, mBigWinSound, mJackpotSound,
			mWheelSound;
	private Animation mAnimation, mLightAnimation, mLineAnimation,
			mWheelAnimation;
	AnimationDrawable frameAnimation;
	/**
	 * Static flags: isScrolling is set when any reel starts moving and cleared when reel 3 stops;
	 * mJackpot is set only by a 100x bonus-wheel result so onResume can replay the jackpot sound.
	 */
	public static boolean isScrolling, mJackpot;
	/**
	 * Reel area size, measured once in the global layout callback and passed to each SlotAdapter,
	 * so it is zero until the first layout pass.
	 */
	public static int machine_width, machine_height;

	TextView bonus_tv, bonus_tv1;
	RelativeLayout Ly;

	private AdView adView;
	/**
	 * Request code for the leaderboard activity, used both from the leaderboard button and after a
	 * sign-in the button started.
	 */
	final int RC_RESOLVE = 5000;

	private ImageView imgWheel;
	/**
	 * Scratch values for the countdown text, rebuilt on every timer tick from Session's remaining
	 * time.
	 */
	long hours, minitues, seconds;
	Animation rotate;
	String timeString;

	private InterstitialAd mInterstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before content is set, so these calls come ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Lets the first sign-in callback after this creation bump the app count and fetch the
		// feed once; both callbacks clear it.
		isCreate = true;
		GAME_URL = "http://play.google.com/store/apps/details?id="
				+ getPackageName();
		initUI();
		// checkAppCount calls Session.init, so every Session read below depends on it running
		// first.
		checkAppCount();

		mInterstitial = new InterstitialAd(this);

		mInterstitial.setAdUnitId(getResources().getString(
				R.string.interstitial_ad_id));

		vunglePub.init(this, getResources().getString(R.string.vungle_id));
		vunglePub.setEventListener(vungleListener);
		Session.setHold(false);
		// Moves a balance kept in the int credits field into the long field and zeroes the old
		// one, so the transfer happens only once.
		if (Session.getCredits() != 0) {
			Session.setCredits_long(Session.getCredits());
			Session.setCredits(0);
		}
		// With an empty balance and no countdown already running, the free-coin countdown starts
		// now.
		if (Session.getCredits_long() == 0 && !Session.isBonusDialog())
			StartCounter();
		Session.setWinnings_long(0);
		// A pending free-chips flag adds ADD_COIN once and is cleared first, so a second creation
		// does not add it again.
		if (Session.isFreeChips()) {
			Session.setFreeChips(false);
			Session.setCredits_long(Session.getCredits_long() + Constants.ADD_COIN);
		}
	}

	/**
	 * Reports true if network type 0 or type 1 exists and is connected; any other network counts
	 * as offline here.
	 */
	public boolean isNetworkAvaliable() {
		ConnectivityManager connec = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (connec.getNetworkInfo(0) != null
				&& connec.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED) {
			return true;
		} else if (connec.getNetworkInfo(1) != null
				&& connec.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED) {
			return true;
		}
		return false;
	}

	/**
	 * Set when the leaderboard button forces a sign-in, so onSignInSucceeded opens the
	 * leaderboards afterwards and then clears it.
	 */
	boolean isLeaderBoard = false;

	@SuppressWarnings("unused")
	public void DoneParsing() {
		PackageInfo pInfo = null;
		try {
			pInfo = getPackageManager()
					.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = pInfo.versionName;

		// A new feed version (differing from the one last prompted for) re-arms the once-only
		// popup of status "1".
		if (!Session.getLastVersion().equalsIgnoreCase(Session.getVersion()))
			Session.setPopupShown(false);
		// Status "0" shows nothing; "1" shows the update popup once per feed version; "2" shows it
		// every time this method runs while the versions differ.
		if (!version.equalsIgnoreCase(Session.getVersion() + "")
				&& !Session.getStatusCode().equalsIgnoreCase("0"))
			if (Session.getStatusCode().equalsIgnoreCase("1")) {

				if (!Session.isPopupShown()) {
					Session.setLastVersion(Session.getVersion());
					Session.setPopupShown(true);
					OpenDownloadPopup();
				}
			} else if (Session.getStatusCode().equalsIgnoreCase("2")) {
				Session.setLastVersion(Session.getVersion());
				OpenDownloadPopup();
			}
		// A first item whose message id differs from the stored one is stored and shown, so each
		// message id is announced once.
		if (!array.isEmpty() && !Session.getMsgID().equalsIgnoreCase(array.get(0).getMsgID())) {
			Session.setMsgID(array.get(0).getMsgID() + "");
			OpenNewGamePopup();
		}
	}

	/**
	 * Asks the player to open the store page in GAME_URL, which TheTask may have replaced with the
	 * feed's SlotURL.
	 */
	private void OpenDownloadPopup() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.app_name));
		builder.setMessage("A new version is available in the Play Store! Would you like to update now?");
		builder.setCancelable(false);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(GAME_URL)));
				} catch (ActivityNotFoundException anfe) {
					return;
				}
				// The 25000-coin reward follows a successful store launch. If no app opens the link,
				// no coins are given.
				Session.setCredits_long(Session.getCredits_long() + Constants.ADD_COIN_UPDATE);
			}
		});

		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		// show() returns the dialog with its views created, which is what lets the message
		// TextView be found and left-aligned.
		AlertDialog dialog = builder.show();
		TextView txtMessage = (TextView) dialog
				.findViewById(android.R.id.message);

		if (txtMessage != null) {
			txtMessage.setGravity(Gravity.LEFT);
		}
		dialog.show();
	}

	/**
	 * Shows the first feed item's message; accepting opens that item's URL and pays the same
	 * ADD_COIN_UPDATE reward as the update popup when a viewer starts.
	 */
	private void OpenNewGamePopup() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("New Game!");
		builder.setMessage(array.get(0).getMsg() + "");
		builder.setCancelable(false);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(array.get(0).getUrl() + "")));
				} catch (ActivityNotFoundException anfe) {
					return;
				}
				Session.setCredits_long(Session.getCredits_long() + Constants.ADD_COIN_UPDATE);
			}
		});

		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		AlertDialog dialog = builder.show();
		TextView txtMessage = (TextView) dialog
				.findViewById(android.R.id.message);

		if (txtMessage != null) {
			txtMessage.setGravity(Gravity.LEFT);
		}
		dialog.show();
	}

	/**
	 * Loads an interstitial and shows it from onAdLoaded, so the ad appears as soon as it arrives
	 * rather than when a later call asks for it.
	 */
	public void FULL_ADS() {

		mInterstitial.loadAd(new AdRequest.Builder().build());
		mInterstitial.setAdListener(new ToastAdListener(getApplicationContext()) {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						mInterstitial.show();
					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the bet, credit and winning text from Session, which another screen may have
		// changed.
		populateUI();
		// A 100x bonus-wheel win still on record when returning restarts the jackpot sound and
		// detaches the wheel's touch listener.
		if (Session.getJackpotWin_long() != 0 && mJackpot) {
			mWinnings.playSound(mJackpotSound, txtWinning);
			imgWheel.setOnTouchListener(null);
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen ends hold mode so the auto-spin chain in onScrollingFinished stops at
		// its next check.
		if (Session.isHold()) {
			isLongClick = false;
			Session.setHold(false);
			ibtnSpin.setBackgroundResource(R.drawable.button_spin);
		}
		Utils u = new Utils(this);
		// Cancels and then sets the 48 alarm through Utils, so each pause starts it over.
		u.cancleAlarm_48();
		u.setAlarm_48();
	}

	@Override
	public void onBackPressed() {

		// Hold mode is ended before the dialog so no auto spin fires while the player decides.
		if (Session.isHold()) {
			isLongClick = false;
			Session.setHold(false);
			ibtnSpin.setBackgroundResource(R.drawable.button_spin);
		}

		final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle("Exit Game");
		builder.setMessage("Do you want to leave "+getResources().getString(R.string.Full_Name) + "?");
		builder.setCancelable(false);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The activity finishes first; a signed-in player is then signed out of
						// game services.
						finish();
						if (isSignedIn()) {
							signOut();
						}
					}
				});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		AlertDialog dialog = builder.show();
		TextView txtMessage = (TextView) dialog.findViewById(android.R.id.message);

		if (txtMessage != null) {
			txtMessage.setGravity(Gravity.LEFT);
		}
		dialog.show();
	}

	/**
	 * Finds the views, sets up the long-press hold toggle, the bonus text tap, the banner ad, the
	 * font and the light animation, and defers reel creation until the layout has a size.
	 */
	private void initUI() {

		txtBet = (TextView) findViewById(R.id.txt_bet);
		txtCredit = (TextView) findViewById(R.id.txt_creditss);
		txtWinning = (TextView) findViewById(R.id.txt_winnings);
		ibtnSetting = (ImageButton) findViewById(R.id.btn_setting);
		ibtnSpin = (ImageButton) findViewById(R.id.btn_spin);
		// A long press returns false, so the platform also delivers a normal click on release;
		// isLongClick tells onClick to ignore that click.
		ibtnSpin.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				// Hold mode cannot be toggled while the free-coin countdown is running.
				if (!Session.isBonusDialog()) {
					isLongClick = true;
					if (Session.isHold()) {
						Session.setHold(false);
						ibtnSpin.setBackgroundResource(R.drawable.button_spin);
					} else {
						Session.setHold(true);
						ibtnSpin.setBackgroundResource(R.drawable.stop);
						// Starting hold spins at once; later spins come from the one-second timer
						// in onScrollingFinished while hold stays on.
						SpinButton();
					}
				}

				return false;
			}
		});
		ibtnLeaderboard = (ImageButton) findViewById(R.id.btn_leaderboard);
		ibtnMinus = (ImageButton) findViewById(R.id.btn_minus);
		ibtnPlus = (ImageButton) findViewById(R.id.btn_plus);
		imgWin = (ImageView) findViewById(R.id.img_splash);
		imgLineTop = (ImageView) findViewById(R.id.img_line_top);
		imgLineBottom = (ImageView) findViewById(R.id.img_line_bottom);
		imgLineTopBottom = (ImageView) findViewById(R.id.img_line_topbottom);
		imgLineBottomTop = (ImageView) findViewById(R.id.img_line_bottomtop);
		imgLineCenter = (ImageView) findViewById(R.id.img_line_center);
		imgLigt = (ImageView) findViewById(R.id.light_imganimation);
		img_bigwinn = (ImageView) findViewById(R.id.img_bigwinn);
		imgWheel = (ImageView) findViewById(R.id.img_wheel);
		rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_animation);
		bonus_tv = (TextView) findViewById(R.id.bonus_tv);
		bonus_tv.setVisibility(View.GONE);

		bonus_tv1 = (TextView) findViewById(R.id.bonus_tv1);
		bonus_tv1.setVisibility(View.GONE);
		bonus_tv1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the offer hides both bonus texts; a cached video plays and its end calls
				// AddCoin, otherwise AddCoin runs straight away.
				if (bonus_tv1.getVisibility() == View.VISIBLE) {
					bonus_tv1.setVisibility(View.GONE);
					bonus_tv.setVisibility(View.GONE);
					if (vunglePub.isCachedAdAvailable())
						startVideo();
					else
						AddCoin();
				}
			}
		});

		Ly = (RelativeLayout) findViewById(R.id.ly);
		adView = new AdView(this);
		adView.setAdUnitId(getResources().getString(R.string.banner_ad_id));
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
		});

		layout = (LinearLayout) findViewById(R.id.layout_slot);

		Typeface myTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/fnt.ttf");
		txtWinning.setTypeface(myTypeface);
		txtCredit.setTypeface(myTypeface);
		txtBet.setTypeface(myTypeface);

		imgLigt.setBackgroundResource(R.anim.winner_animation);
		// The light view's background is an AnimationDrawable, started in getResult for each
		// winning line and stopped before the next spin.
		frameAnimation = (AnimationDrawable) imgLigt.getBackground();

		Display mDisplay = getWindowManager().getDefaultDisplay();
		// Screen size is copied into Constants for other classes to read.
		Constants.DeviceWidth = mDisplay.getWidth();
		Constants.DeviceHeight = mDisplay.getHeight();
		ViewTreeObserver observer = layout.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Width and height are zero before the first layout, so the reels are built here,
				// and the listener is removed so later layout passes do not add reels again.
				machine_width = layout.getWidth();
				machine_height = layout.getHeight();
				// Reel ids 1 to 3 are the ids getWheel looks up, so these numbers must stay in
				// step with spinSlot and getResult.
				addSlot(1, true);
				addSlot(2, true);
				addSlot(3, true);
				layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
		initListeners();
		getAds();
	}

	/**
	 * The winning text is left alone while a jackpot amount is on record, so onResume's jackpot
	 * sound can keep driving it.
	 */
	private void populateUI() {
		txtBet.setText(Session.getBet_long() + "");
		txtCredit.setText(Session.getCredits_long() + "");
		if (Session.getJackpotWin_long() == 0)
			txtWinning.setText(Session.getWinnings_long() + "");
	}

	private void initListeners() {
		ibtnSetting.setOnClickListener(this);
		ibtnSpin.setOnClickListener(this);
		ibtnLeaderboard.setOnClickListener(this);
		ibtnMinus.setOnClickListener(this);
		ibtnPlus.setOnClickListener(this);
		imgWheel.setOnClickListener(this);
		initSounds();
	}

	/**
	 * Every player loops except the reel sound; these objects are released and recreated in many
	 * places, so code must never hold a reference to an old one.
	 */
	private void initSounds() {
		mSpinSound = MediaPlayer.create(this, R.raw.reels);
		mWinSound = MediaPlayer.create(this, R.raw.big_win);
		mBigWinSound = MediaPlayer.create(this, R.raw.big_win);
		mJackpotSound = MediaPlayer.create(this, R.raw.jackpot);
		mWheelSound = MediaPlayer.create(this, R.raw.wheelsound);
		mWinSound.setLooping(true);
		mBigWinSound.setLooping(true);
		mJackpotSound.setLooping(true);
		mWheelSound.setLooping(true);
	}

	/**
	 * Starts false and is set true in onCreate.
	 */
	boolean isCreate = false;

	/**
	 * Initialises Session and the helpers that read it, and loads the win, line and wheel
	 * animations.
	 */
	private void checkAppCount() {
		Session.init(this);
		mCredits = new Credits(this);
		mWinnings = new Winnings(this);
		mItem = new Item(this);

		mAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
		mLightAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);

		mLineAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein_fadeout);
		mWheelAnimation = AnimationUtils.loadAnimation(this, R.anim.whell_animation);

		// A stored app count of 1 sets the balance to 5000, replacing any earlier value rather
		// than adding to it.
		if (Session.getAppCount() == 1)
			Session.setCredits_long(5000);

		// A countdown saved before the app closed resumes with the time already spent subtracted.
		if (Session.isBonusDialog()) {

			AddTime();
		}
	}

	/**
	 * Shared Vungle publisher used for the rewarded video that skips the countdown.
	 */
	final VunglePub vunglePub = VunglePub.getInstance();

	public void startVideo() {
		vunglePub.playAd();
	}

	/**
	 * Marks the countdown as running, resets the remaining time to two hours and stamps a start
	 * time only if none is stored, so an earlier stamp keeps counting.
	 */
	public void StartCounter() {
		new Utils(this).setAlarm();
		Session.setBonusDialog(true);
		Session.setUserTime(7200000);
		if (Session.getTime().equals("0")) {
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			String formattedDate = df.format(c.getTime());
			Session.setTime(formattedDate);
		}
		AddTime();

	}

	/**
	 * Works out how much of the wait is left from the stored stamp and the stored remaining time,
	 * then either grants coins or starts the timer with what remains.
	 */
	private void AddTime() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		String currentTime = df.format(c.getTime());
		// Any running timer is dropped first, because startTimer only creates one when the field
		// is null.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		try {
			Date d2 = df.parse(currentTime);
			// A stored time that does not match the pattern, such as "0", throws and ends in the
			// catch, which grants coins.
			Date d1 = df.parse(Session.getTime());
			// Time is only compared to the second; abs makes a stamp in the future count as time
			// passed.
			long diff = Math.abs(d2.getTime() - d1.getTime());
			long final_milli = (Session.getUserTime() - diff);
			long milli_TotalMinuts= 7200000;
			// This reduces to diff >= remaining time: with 7,200,000 ms left and a stamp 3 hours
			// old the wait is over, but with a stamp 30 minutes old final_milli is 5,400,000 and
			// the timer runs for 1h30.
			if (milli_TotalMinuts - Session.getUserTime() + diff >= milli_TotalMinuts) {
				AddCoin();
			} else {
				if (final_milli >= 0) {
					// Remaining time is capped at two hours.
					if (final_milli > milli_TotalMinuts) {
						final_milli = milli_TotalMinuts;
					}
					Session.setUserTime(final_milli);
					startTimer();
				} else {
					Session.setUserTime(milli_TotalMinuts);
					startTimer();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AddCoin();
		}

	}

	/**
	 * Ends the countdown: hides the offer, cancels the timer, clears the flag and resets the
	 * stored time to "0" and the remaining time to two hours, ready for the next StartCounter.
	 */
	public void AddCoin() {
		bonus_tv.setVisibility(View.GONE);
		bonus_tv1.setVisibility(View.GONE);
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		Session.setBonusDialog(false);

		// ADD_COIN is paid only to an empty balance, so a player who already has credits gets
		// nothing from this call.
		if (Session.getCredits_long() == 0)
			Session.setCredits_long(Constants.ADD_COIN);

		Session.setUserTime(7200000);
		Session.setTime("0");
		txtCredit.setText(Session.getCredits_long() + "");
		// Cancels the alarm that StartCounter set through Utils.
		new Utils(this).cancleAlarm();
	}

	/**
	 * At most one countdown runs; every path that replaces it cancels and nulls it first.
	 */
	CountDownTimer countDownTimer = null;

	public void startTimer() {
		bonus_tv1
				.setText("Skip the wait! Tap to watch a video ad and receive 5000 free coins!");
		bonus_tv1.setVisibility(View.VISIBLE);
		bonus_tv.setVisibility(View.VISIBLE);
		// An existing timer is kept, so calling this again only re-shows the offer text.
		if (countDownTimer == null) {
			if (Session.getUserTime() == 0)
				Session.setUserTime(7200000);
			// Counts down from Session's remaining time with one-second ticks; the displayed time
			// comes from Session, not from millisUntilFinished.
			countDownTimer = new CountDownTimer(Session.getUserTime(), 1000) {
				public void onTick(long millisUntilFinished) {
					// Each tick restamps the stored time and takes 1000 ms off the remaining time,
					// so after a restart AddTime subtracts only the time since the last tick.
					SetTimeInPreference();
					Session.setUserTime(Session.getUserTime() - 1000);
					// The time is reduced before display, so the first tick of a two-hour wait
					// shows 01:59:59; 5,400,000 ms becomes 1 hour, 90 − 60 = 30 minutes, 5400 −
					// 5400 = 0 seconds, giving "01:30:00".
					hours = TimeUnit.MILLISECONDS.toHours(Session.getUserTime());
					minitues = TimeUnit.MILLISECONDS.toMinutes(Session.getUserTime())
							- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(Session.getUserTime()));
					seconds = TimeUnit.MILLISECONDS.toSeconds(Session.getUserTime())
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Session.getUserTime()));
					timeString = String.format("%02d", hours) + ":"
							+ String.format("%02d", minitues) + ":"
							+ String.format("%02d", seconds);
					bonus_tv.setText(timeString);
				}

				public void onFinish() {
					AddCoin();
				}
			}.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops ticks from touching views of a destroyed activity; the
		// players are released after.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		mSpinSound.release();
		mWinSound.release();
		mBigWinSound.release();
		mJackpotSound.release();
		mWheelSound.release();
	}

	/**
	 * Stores the current time in the same pattern AddTime parses.
	 */
	void SetTimeInPreference() {

		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		String formattedDate = df.format(c.getTime());

		Session.setTime(formattedDate);
	}

	/**
	 * Adds the banner as the last child so it draws above the others, anchored bottom centre, then
	 * requests an ad.
	 */
	private void getAds() {
		Ly.addView(adView, Ly.getChildCount());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		adView.setLayoutParams(params);
		adView.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Builds one reel with its own shuffled copy of the items, a random start index from 0 to 9
	 * and cyclic scrolling.
	 */
	private void addSlot(int id, boolean setListener) {
		WheelView wheel = addWheel(id);

		wheel.setViewAdapter(new SlotAdapter(this, Constants.shuffelItems(Constants.items),
				machine_width, machine_height));
		wheel.setCurrentItem((int) (Math.random() * 10));
		if (setListener) {
			wheel.addChangingListener(this);
			wheel.addScrollingListener(this);
		}
		wheel.setCyclic(true);
		// The reel is disabled so only the program's scroll calls move it.
		wheel.setEnabled(false);
		Display mDisplay = getWindowManager().getDefaultDisplay();
		wheel.DeviceWidth = mDisplay.getWidth();
		wheel.DeviceHeight = mDisplay.getHeight();

		layout.addView(wheel, new TableLayout.LayoutParams(
				TableLayout.LayoutParams.FILL_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT, 1.0f));

	}

	/**
	 * Scrolls a reel by a random −350 to −301 items over the given milliseconds.
	 */
	private void spinSlot(int slot, int time) {

		WheelView wheel = getWheel(slot);
		int count = (int) (Math.random() * 50) - 350;
		wheel.scroll(count, time);

		// Reel 3 is the last spun, so the display refresh is done once here.
		if (slot == 3) {
			txtCredit.setText(Session.getCredits_long() + "");
			Session.setWinnings_long(0);
			txtWinning.setText(Session.getWinnings_long() + "");
		}
	}

	/**
	 * Finds a reel by the numeric id set in addWheel.
	 */
	private WheelView getWheel(int id) {
		return (WheelView) findViewById(id);
	}

	private WheelView addWheel(int id) {
		WheelView wheelView = new WheelView(this);
		wheelView.setId(id);
		return wheelView;
	}

	/**
	 * Reads the bet from the bet text, clears last spin's line and light effects, then either
	 * refuses the spin or takes the bet and spins.
	 */
	private void spinSlots() {
		// A bet text that is not a number throws here, before anything else changes.
		long userBet = Long.parseLong(txtBet.getText().toString());
		try {
			imgLineBottom.clearAnimation();
			imgLineBottomTop.clearAnimation();
			imgLineCenter.clearAnimation();
			imgLineTop.clearAnimation();
			imgLineTopBottom.clearAnimation();
			imgLigt.clearAnimation();
			frameAnimation.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		imgLineTop.setVisibility(View.GONE);
		imgLineBottom.setVisibility(View.GONE);
		imgLineTopBottom.setVisibility(View.GONE);
		imgLineBottomTop.setVisibility(View.GONE);
		imgLineCenter.setVisibility(View.GONE);
		imgLigt.setVisibility(View.GONE);
		img_bigwinn.setVisibility(View.GONE);

		// An empty balance or a bet above the balance shows a toast and, in hold mode, ends hold
		// and re-enables the buttons so the player is not left locked out.
		if (Session.getCredits_long() <= 0) {
			Toast.makeText(this, "You have 0 credits", Toast.LENGTH_LONG)
					.show();
			if (Session.isHold()) {
				isLongClick = false;
				Session.setHold(false);
				ibtnSpin.setBackgroundResource(R.drawable.button_spin);
				changeState(true);
			}
		} else if (Session.getCredits_long() < userBet) {
			Toast.makeText(this, "Bet is too large", Toast.LENGTH_LONG).show();
			if (Session.isHold()) {
				isLongClick = false;
				Session.setHold(false);
				ibtnSpin.setBackgroundResource(R.drawable.button_spin);
				changeState(true);
			}
		} else {
			bonus_tv.setVisibility(View.GONE);
			bonus_tv1.setVisibility(View.GONE);
			imgWin.setImageResource(0);
			if (mBigWinSound.isPlaying()) {
				mBigWinSound.pause();
				mBigWinSound.seekTo(0);
			}
			if (mJackpotSound.isPlaying()) {
				mJackpotSound.pause();
				mJackpotSound.seekTo(0);
			}
			if (mWheelSound.isPlaying()) {
				mWheelSound.pause();
				mWheelSound.seekTo(0);
			}
			// The bet is taken before the reels move, so the balance drops at once even if the
			// spin wins.
			mCredits.reduceCredits(userBet);
			txtCredit.setText(Session.getCredits_long() + "");
			Session.setWinnings_long(0);
			txtWinning.setText(Session.getWinnings_long() + "");
			mJackpot = false;

			// Reels stop at 1.7 s, 2.3 s and 3.0 s, so reel 3 finishes last, and
			// onScrollingFinished only acts when reel 3 stops.
			spinSlot(1, 1700);
			spinSlot(2, 2300);
			spinSlot(3, 3000);

			if (Session.isSound()) {
				// The reel sound is recreated each spin so it always plays from the start.
				mSpinSound.release();
				mSpinSound = MediaPlayer.create(this, R.raw.reels);
				mSpinSound.start();
			}
		}
	}

	/**
	 * Enables or disables all five control buttons together; scrolling disables them and the end
	 * of reel 3 re-enables them.
	 */
	private void changeState(boolean state) {
		ibtnSpin.setEnabled(state);
		ibtnSetting.setEnabled(state);
		ibtnLeaderboard.setEnabled(state);
		ibtnMinus.setEnabled(state);
		ibtnPlus.setEnabled(state);
	}

	/**
	 * Reads the three reels' current indices, derives neighbouring indices wrapped over 0 to 6,
	 * checks five pay lines, shows each winning line and pays each win.
	 */
	private void getResult() {

		// Symbols just above and below the centre line, wrapping around the reel
		int slotOne1 = getWheel(1).getCurrentItem();
		int slotTwo1 = getWheel(2).getCurrentItem();
		int slotThree1 = getWheel(3).getCurrentItem();
		int slotOne2 = getWheel(1).getCurrentItem();
		int slotThree2 = getWheel(3).getCurrentItem();
		// For example a reel 1 index of 0 gives 6 for slotOne2 and 1 for slotOne3; index 6 gives 5
		// and 0.
		if (slotOne2 == 0)
			slotOne2 = 6;
		else
			slotOne2 = slotOne2 - 1;

		System.out.println("xxxxxxxxx" + slotOne1 + slotTwo1 + slotThree1
				+ slotOne2 + slotThree2);
		if (slotThree2 == 6)
			slotThree2 = 0;
		else
			slotThree2 = slotThree2 + 1;

		int slotOne3 = getWheel(1).getCurrentItem();
		int slotThree3 = getWheel(3).getCurrentItem();
		if (slotOne3 == 6)
			slotOne3 = 0;
		else
			slotOne3 = slotOne3 + 1;
		if (slotThree3 == 0)
			slotThree3 = 6;
		else
			slotThree3 = slotThree3 - 1;

		int slotFirstMiddle = getWheel(2).getCurrentItem();
		int slotLastMiddle = getWheel(2).getCurrentItem();
		if (slotFirstMiddle == 0)
			slotFirstMiddle = 6;
		else
			slotFirstMiddle = slotFirstMiddle - 1;

		if (slotLastMiddle == 6)
			slotLastMiddle = 0;
		else
			slotLastMiddle = slotLastMiddle + 1;

		Drawable dSlotOne1 = (Drawable) getWheel(1).getViewAdapter().getItem(
				slotOne1);
		Drawable dSlotTwo1 = (Drawable) getWheel(2).getViewAdapter().getItem(
				slotTwo1);
		Drawable dSlotThree1 = (Drawable) getWheel(3).getViewAdapter().getItem(
				slotThree1);
		Drawable dSlotOne2 = (Drawable) getWheel(1).getViewAdapter().getItem(
				slotOne2);

		Drawable dSlotThree2 = (Drawable) getWheel(3).getViewAdapter().getItem(
				slotThree2);

		Drawable dSlotOne3 = (Drawable) getWheel(1).getViewAdapter().getItem(
				slotOne3);

		Drawable dSlotThree3 = (Drawable) getWheel(3).getViewAdapter().getItem(
				slotThree3);

		Drawable dSlotFirstMiddle = (Drawable) getWheel(2).getViewAdapter().getItem(slotFirstMiddle);

		Drawable dSlotLastMiddle = (Drawable) getWheel(2).getViewAdapter().getItem(slotLastMiddle);

		System.out.println("first->" + dSlotOne1 + dSlotOne2 + dSlotOne3);
		System.out.println("second->" + dSlotTwo1 + dSlotFirstMiddle
				+ dSlotLastMiddle);
		System.out.println("theird->" + dSlotThree1 + dSlotThree2
				+ dSlotThree3);
		// Lines: centre uses all three current symbols; top-to-bottom pairs reel 1 minus one with
		// reel 3 plus one; bottom-to-top pairs reel 1 plus one with reel 3 minus one; the last two
		// use the minus-one or plus-one neighbour on all three reels.
		GoldType goldCenter = mWinnings.getGold(dSlotOne1, dSlotTwo1,
				dSlotThree1); // Center
		GoldType goldTopBottom = mWinnings.getGold(dSlotOne2, dSlotTwo1,
				dSlotThree2); // Top to Bottom
		GoldType goldBottomTop = mWinnings.getGold(dSlotOne3, dSlotTwo1,
				dSlotThree3); // Bottom to Top
		GoldType goldTop = mWinnings.getGold(dSlotOne2, dSlotFirstMiddle,
				dSlotThree3); // Top
		GoldType goldBottom = mWinnings.getGold(dSlotOne3, dSlotLastMiddle,
				dSlotThree2); // Bottom

		// Each non-null match adds one entry, so the same symbol on two lines is paid twice.
		List<GoldType> golds = new ArrayList<GoldType>();
		if (goldCenter != null) {
			golds.add(goldCenter);
			imgLineCenter.setVisibility(View.VISIBLE);
			imgLineCenter.setAnimation(mLineAnimation);
			imgLigt.setVisibility(View.VISIBLE);
			frameAnimation.start();
		}
		if (goldTopBottom != null) {
			golds.add(goldTopBottom);
			imgLineTopBottom.setVisibility(View.VISIBLE);
			imgLineTopBottom.setAnimation(mLineAnimation);
			imgLigt.setVisibility(View.VISIBLE);
			frameAnimation.start();
		}

		if (goldBottomTop != null) {
			golds.add(goldBottomTop);
			imgLineBottomTop.setVisibility(View.VISIBLE);
			imgLineBottomTop.setAnimation(mLineAnimation);
			imgLigt.setVisibility(View.VISIBLE);
			frameAnimation.start();
		}
		if (goldTop != null) {
			golds.add(goldTop);
			imgLineTop.setVisibility(View.VISIBLE);
			imgLineTop.setAnimation(mLineAnimation);
			imgLigt.setVisibility(View.VISIBLE);
			frameAnimation.start();
		}
		if (goldBottom != null) {
			golds.add(goldBottom);
			imgLineBottom.setVisibility(View.VISIBLE);
			imgLineBottom.setAnimation(mLineAnimation);
			imgLigt.setVisibility(View.VISIBLE);
			frameAnimation.start();
		}

		// Each win calls its Item payout and restarts a winning sound; the crown case also sets
		// FLAG to 0, which makes the bonus wheel tappable.
		for (int i = 0; i < golds.size(); i++) {
			switch (golds.get(i)) {
			case Crown:
				mItem.setCrown();
				Constants.FLAG = 0;
				mBigWinSound.stop();
				mBigWinSound.release();
				mBigWinSound = MediaPlayer.create(getApplicationContext(),
						R.raw.big_win);
				mBigWinSound.setLooping(true);
				mWinnings.playSound(mBigWinSound, txtWinning);
				break;
			case MONEY_GOLD:/* jackpot */
				mItem.setJackpot();
				mBigWinSound.stop();
				mBigWinSound.release();
				mBigWinSound = MediaPlayer.create(getApplicationContext(),
						R.raw.big_win);
				mBigWinSound.setLooping(true);
				mWinnings.playSound(mBigWinSound, txtWinning);
				break;
			case SEVEN:
				// A row of sevens ends hold mode, so the auto-spin chain stops after this result.
				Session.setHold(false);
				ibtnSpin.setBackgroundResource(R.drawable.button_spin);
				img_bigwinn.setVisibility(View.VISIBLE);
				mItem.sevenRed();
				mBigWinSound.stop();
				mBigWinSound.release();
				mBigWinSound = MediaPlayer.create(getApplicationContext(),
						R.raw.big_win);
				mBigWinSound.setLooping(true);
				mWinnings.playSound(mBigWinSound, txtWinning);
				break;
			case Dies:
				mItem.setCherry();
				mBigWinSound.stop();
				mBigWinSound.release();
				mBigWinSound = MediaPlayer.create(getApplicationContext(),
						R.raw.big_win);
				mBigWinSound.setLooping(true);
				mWinnings.playSound(mBigWinSound, txtWinning);
				break;
			case Diamond:
				mItem.setDoubleCherry();
				mWinSound.release();
				mWinSound = MediaPlayer.create(this, R.raw.big_win);
				mWinSound.setLooping(true);
				mWinnings.playSound(mWinSound, txtWinning);
				break;
			case Q:
				mItem.setBell();
				mBigWinSound.stop();
				mBigWinSound.release();
				mBigWinSound = MediaPlayer.create(getApplicationContext(),
						R.raw.big_win);
				mBigWinSound.setLooping(true);
				mWinnings.playSound(mBigWinSound, txtWinning);
				break;
			case A:
				mItem.setSingleBar();
				mBigWinSound.stop();
				mBigWinSound.release();
				mBigWinSound = MediaPlayer.create(getApplicationContext(),
						R.raw.big_win);
				mBigWinSound.setLooping(true);
				mWinnings.playSound(mBigWinSound, txtWinning);
				break;
			default:
				break;
			}

		}

		// Any seven restarts the big-win sound once more, after all other wins have been handled.
		for (int i = 0; i < golds.size(); i++) {
			if (golds.get(i) == GoldType.SEVEN) {
				mBigWinSound.stop();
				mBigWinSound.release();
				mBigWinSound = MediaPlayer.create(getApplicationContext(),
						R.raw.big_win);
				mBigWinSound.setLooping(true);
				mWinnings.playSound(mBigWinSound, txtWinning);
				break;
			}
		}

		// Credits are only recounted when something was won.
		if (golds.size() != 0)
			mWinnings.updateCredits(txtCredit);
		// The stored count of allowed bets is only ever raised here.
		int oldCount = Session.getAvailBetCount();
		int newCount = Session.checkAvailBetCount();
		if (newCount > oldCount) {
			Session.setAvailBetCount(newCount);
		}
	}

	/**
	 * Ends any win celebration: clears the jackpot amount, drops the win and credit thread
	 * references, stops and recreates each sound that is playing so it is ready to start again,
	 * and zeroes the winnings shown.
	 */
	private synchronized void handleWinnings() {
		Session.setJackpotWin_long(0);
		try {
			if (mWinnings.getWinThread() != null) {
				// Only the references are cleared; the threads themselves are not stopped here.
				mWinnings.mWinThread = null;
			}
			if (mWinnings.getCreditThread() != null) {
				mWinnings.mCreditThread = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (mSpinSound.isPlaying()) {
			mSpinSound.stop();
			mSpinSound.release();
			mSpinSound = MediaPlayer.create(this, R.raw.reels);
		}
		if (mWinSound.isPlaying()) {
			mWinSound.stop();
			mWinSound.release();
			mWinSound = MediaPlayer.create(getApplicationContext(),
					R.raw.big_win);
			mWinSound.setLooping(true);
		}
		if (mBigWinSound.isPlaying()) {
			mBigWinSound.stop();
			mBigWinSound.release();
			mBigWinSound = MediaPlayer.create(getApplicationContext(),
					R.raw.big_win);
			mBigWinSound.setLooping(true);
		}
		if (mJackpotSound.isPlaying()) {
			mJackpotSound.stop();
			mJackpotSound.release();
			mJackpotSound = MediaPlayer.create(getApplicationContext(),
					R.raw.jackpot);
			mJackpotSound.setLooping(true);
		}
		if (mWheelSound.isPlaying()) {
			mWheelSound.stop();
			mWheelSound.release();
			mWheelSound = MediaPlayer.create(getApplicationContext(),
					R.raw.wheelsound);
			mWheelSound.setLooping(true);
		}

		Session.setWinnings_long(0);
		txtWinning.setText(Session.getWinnings_long() + "");
		txtCredit.setText(Session.getCredits_long() + "");
	}

	@Override
	public void onClick(View v) {
		// One handler serves the settings, leaderboard, spin, bet and wheel views.
		switch (v.getId()) {
		case R.id.btn_setting:
			final Intent inte = new Intent(this, Menu.class);
			startActivity(inte);
			break;
		case R.id.btn_leaderboard:
			// While the reel sound plays the leaderboard button does nothing; during a win
			// celebration it only ends the celebration.
			if (mSpinSound != null && !mSpinSound.isPlaying()) {
				if (mWinSound.isPlaying() || mBigWinSound.isPlaying()
						|| mJackpotSound.isPlaying()) {
					handleWinnings();
				} else {
					// The interstitial is requested before the online check, so it is asked for
					// even when offline.
					FULL_ADS();
					if (isNetworkAvaliable()) {
						if (isSignedIn()) {

							startActivityForResult(
									Games.Leaderboards
											.getAllLeaderboardsIntent(getApiClient()),
									RC_RESOLVE);
						} else {
							// Remembering the request lets onSignInSucceeded open the leaderboards
							// once sign-in finishes.
							isLeaderBoard = true;
							beginUserInitiatedSignIn();
						}
					}
				}
			}
			break;
		case R.id.btn_spin:
			// A click that follows a long press only clears the flag; a click during hold ends
			// hold; otherwise a spin starts unless reels are still moving.
			if (isLongClick) {
				isLongClick = false;
			} else if (Session.isHold()) {
				Session.setHold(false);
				ibtnSpin.setBackgroundResource(R.drawable.button_spin);
			} else {
				if (!isScrolling)
					SpinButton();

			}
			break;
		case R.id.btn_minus:
			// The allowed bet count is refreshed first, and only raised, before the bet index
			// moves.
			int oldCount = Session.getAvailBetCount();
			int newCount = Session.checkAvailBetCount();
			if (newCount > oldCount)
				Session.setAvailBetCount(newCount);
			int count = Session.getBetCount();
			// The index cannot go below 0: index 0 pressed again stays 0.
			if (--count < 0) {
				count = 0;
				Session.setBetCount(count);
			}
			Session.setBetCount(count);
			// getMyBet turns the index into the bet amount that is shown and saved.
			count = Session.getMyBet(count);
			txtBet.setText(count + "");
			Session.setBet_long(count);
			break;
		case R.id.btn_plus:
			int oldCount1 = Session.getAvailBetCount();
			int newCount1 = Session.checkAvailBetCount();
			System.out.println("old" + oldCount1 + "new" + newCount1);
			if (newCount1 > oldCount1) {
				Session.setAvailBetCount(newCount1);
				System.out.println("ss");
			}
			int count1 = Session.getBetCount();
			count1++;
			// The index cannot pass the allowed count: with 3 allowed and the index at 3, a press
			// gives 4, clamped back to 3.
			if (count1 > Session.getAvailBetCount()) {
				count1 = Session.getAvailBetCount();
				Session.setBetCount(count1);
			}
			Session.setBetCount(count1);
			count1 = Session.getMyBet(count1);
			txtBet.setText(count1 + "");
			Session.setBet_long(count1);
			break;
		case R.id.img_wheel:
			// A crown win sets FLAG to 0; the wheel's end sets it back to 1.
			if (Constants.FLAG == 0)
				wheelSpinAtributes();
			break;
		}
	}

	/**
	 * Stops any running celebration before spinning. If a win or credit thread is still alive,
	 * this press only ends the celebration and does not spin; hold's timed spin is not held back.
	 * An exception from the check is logged and the spin goes ahead.
	 */
	private void SpinButton() {
		try {
			if (!Session.isHold() && (mWinnings.getWinThread().isAlive()
					|| mWinnings.getCreditThread().isAlive())) {
				handleWinnings();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Drops the credit counter references before handleWinnings, so that call cannot find
		// them.
		mWinnings.mCreditRunnable = null;
		mWinnings.mCreditThread = null;
		mWinnings.mCreditHandler = null;
		handleWinnings();
		// The balance is recorded after the celebration ends and before spinSlots takes the bet.
		mWinnings.oldCredits = Session.getCredits_long();
		// Cancels the idle rotate animation loaded in initUI.
		rotate.cancel();

		spinSlots();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes every touch on a view it is attached to.
		return true;
	}

	/**
	 * Starts the bonus wheel: ends any celebration, runs the wheel spin, then clears and hides all
	 * five pay-line markers.
	 */
	public void wheelSpinAtributes() {

		imgWheel.clearAnimation();
		handleWinnings();

		wheelRotate();

		imgLineBottom.clearAnimation();
		imgLineBottomTop.clearAnimation();
		imgLineCenter.clearAnimation();
		imgLineTop.clearAnimation();
		imgLineTopBottom.clearAnimation();

		imgLineTop.setVisibility(View.GONE);
		imgLineBottom.setVisibility(View.GONE);
		imgLineTopBottom.setVisibility(View.GONE);
		imgLineBottomTop.setVisibility(View.GONE);
		imgLineCenter.setVisibility(View.GONE);
	}

	@SuppressLint("NewApi")
	private void wheelRotate() {

		// angle indexes both countList here and multiplier in onAnimationEnd. The two arrays must
		// keep the same length (nine) and order. For example, index 8 stops at 360 and pays bet x
		// 100, the jackpot branch. Index 5 with a bet of 50 pays 2,500.
		final int[] countList = { 40, 80, 120, 160, 200, 240, 280, 320, 360 };
		// Sound is optional, but the big-win player is recreated either way so the result handler
		// can start it.
		if (Session.isSound()) {
			mWheelSound.release();
			mWheelSound = MediaPlayer.create(this, R.raw.wheelsound);
			mWheelSound.setLooping(true);
			mWheelSound.start();
		}
		mBigWinSound.release();
		mBigWinSound = MediaPlayer.create(this, R.raw.big_win);
		mBigWinSound.setLooping(true);
		// Picks an index from 0 to 8; angle is the index, count is the stop angle.
		final int angle = (int) (Math.random() * countList.length);
		final int count = countList[angle];
		// Spin stays disabled until the last animation ends.
		ibtnSpin.setEnabled(false);

		final Animation rotation1 = AnimationUtils.loadAnimation(this, R.anim.rotate);
		// These setRotation calls all run now, one after another, so the view is left at count
		// degrees before any animation plays.
		ViewHelper.setRotation(imgWheel, 5);
		// Six chained animations slow down step by step: durations grow from 100 to 1100 ms while
		// repeats fall from 4 to 0, and each one's end starts the next.
		rotation1.setRepeatCount(4);
		imgWheel.startAnimation(rotation1);
		rotation1.setDuration(100);

		final Animation rotation2 = AnimationUtils.loadAnimation(this, R.anim.rotate);
		ViewHelper.setRotation(imgWheel, 4);
		rotation2.setRepeatCount(3);
		rotation2.setDuration(300);

		final Animation rotation3 = AnimationUtils.loadAnimation(this, R.anim.rotate);
		ViewHelper.setRotation(imgWheel, 3);
		rotation3.setRepeatCount(2);
		rotation3.setDuration(500);

		final Animation rotation4 = AnimationUtils.loadAnimation(this, R.anim.rotate);
		ViewHelper.setRotation(imgWheel, 2);
		rotation4.setRepeatCount(1);
		rotation4.setDuration(700);

		final Animation rotation5 = AnimationUtils.loadAnimation(this, R.anim.rotate);
		ViewHelper.setRotation(imgWheel, count);
		rotation5.setRepeatCount(1);
		rotation5.setDuration(900);

		final Animation rotation6 = AnimationUtils.loadAnimation(this, R.anim.rotate);
		ViewHelper.setRotation(imgWheel, count);
		rotation6.setRepeatCount(0);
		rotation6.setDuration(1100);

		// Above API 16 the wheel draws in a software layer while it rotates.
		if (Build.VERSION.SDK_INT > 16)
			imgWheel.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		rotation1.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// The wheel ignores taps while it turns and is enabled again at the end of the
				// chain.
				imgWheel.setEnabled(false);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				imgWheel.startAnimation(rotation2);
			}
		});

		rotation2.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				imgWheel.startAnimation(rotation3);
			}
		});

		rotation3.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				imgWheel.startAnimation(rotation4);
			}
		});

		rotation4.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				imgWheel.startAnimation(rotation5);
			}
		});

		rotation5.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				imgWheel.startAnimation(rotation6);
			}
		});

		rotation6.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override

			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The payout is bet times multiplier[angle]; for example index 0 with a bet of 100
				// pays 1,000 and keeps mJackpot false.
				int[] multiplier = { 10, 5, 10, 20, 5, 50, 20, 50, 100 };
				int score = multiplier[angle];
				long credits = Session.getCredits_long();

				if (Build.VERSION.SDK_INT > 16)
					imgWheel.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				mWheelSound.pause();
				mWheelSound.seekTo(0);
				// Both branches pay the same way; only the 100x result marks mJackpot and plays
				// the jackpot sound instead of the big-win one.
				if (score == 100) {
					credits += Session.getBet_long() * score;
					Session.setWinnings_long(Session.getBet_long() * score);
					Session.setCredits_long(credits);
					mWinnings.oldCredits = Session.getCredits_long();
					mJackpot = true;
					mWinnings.updateCredits(txtCredit);
					mWinnings.playSound(mJackpotSound, txtWinning);
					imgWheel.setOnTouchListener(null);
				} else {
					credits += Session.getBet_long() * score;
					Session.setWinnings_long(Session.getBet_long() * score);
					Session.setCredits_long(credits);
					mWinnings.oldCredits = Session.getCredits_long();
					mJackpot = false;
					mWinnings.updateCredits(txtCredit);
					mWinnings.playSound(mBigWinSound, txtWinning);
					imgWheel.setOnTouchListener(null);
				}
				getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
				// FLAG back to 1 disables the wheel until the next crown sets it to 0.
				Constants.FLAG = 1;
				ibtnSpin.setEnabled(true);
				imgWheel.setEnabled(true);
			}
		});

	}

	/**
	 * Returns a random element; an empty array throws because nextInt needs a positive bound.
	 */
	public static int getRandom(int[] array) {
		int rnd = new Random().nextInt(array.length);
		return array[rnd];
	}

	/**
	 * Set by a long press on spin so the click that the same press delivers is ignored.
	 */
	boolean isLongClick = false;

	@Override
	public void onScrollingStarted(WheelView wheel) {
		isScrolling = true;
		changeState(false);

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		if (wheel == getWheel(3)) {
			mWinnings.mCreditRunnable = null;
			mWinnings.mCreditThread = null;
			mWinnings.mCreditHandler = null;
			Session.setWinnings_long(0);
			txtWinning.setText(String.valueOf(Session.getWinnings_long()));
			txtCredit.setText(Session.getCredits_long() + "");
			if (isLongClick) {
				isLongClick = false;
			}
			isScrolling = false;
			// isScrolling is cleared before the result so a spin started from the result path is
			// not blocked.
			getResult();
			// Online and signed-in players have their balance submitted as the leaderboard score
			// after every spin.
			if (isNetworkAvaliable() && isSignedIn()) {
				Games.Leaderboards.submitScore(getApiClient(), getResources()
						.getString(R.string.leaderboard_id),
						Session.getCredits_long());
			}
			// An empty balance after the result starts the free-coin countdown.
			if (Session.getCredits_long() == 0)
				StartCounter();
			if (Session.isHold()) {
				// In hold mode the next spin comes one second later, but only if hold is still on
				// then; otherwise the buttons are enabled again.
				new CountDownTimer(1000, 1000) {
					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						if (Session.isHold())
							SpinButton();
						else
							changeState(true);
					}
				}.start();
			} else
				changeState(true);
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue /** old_wheel_index **/
	, int newValue /** present_wheel_index **/
	) {

		// While holding, the spin button is enabled again during the spin so the player can tap it
		// to end hold.
		if (Session.isHold()) {
			ibtnSpin.setEnabled(true);
		}
	}

	@Override
	public void onSignInFailed() {
		if (isCreate) {
			isCreate = false;
			int count = Session.getAppCount();
			if (count == 3) {
				Alerts a = new Alerts(MainActivity.this);
				a.showRateAlert(Constants.RATE_APP);
				count = count + 1;
				Session.setAppCount(count);
			} else {
				count = count + 1;
				Session.setAppCount(count);
				// A fresh list is made before each fetch so the task only adds this run's items.
				array = new ArrayList<GameObject>();
				try {
					if (isNetworkAvaliable())
						new TheTask().execute();
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void onSignInSucceeded() {
		Games.Leaderboards.submitScore(getApiClient(),
				getResources().getString(R.string.leaderboard_id),
				Session.getCredits_long());
		if (isLeaderBoard) {
			isLeaderBoard = false;
			startActivityForResult(
					Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()),
					RC_RESOLVE);
		}
		if (isCreate) {
			isCreate = false;
			int count = Session.getAppCount();
			if (count == 3) {
				Alerts a = new Alerts(MainActivity.this);
				a.showRateAlert(Constants.RATE_APP);
				count++;
				Session.setAppCount(count);
			} else {
				count++;
				Session.setAppCount(count);
				array = new ArrayList<GameObject>();
				try {
					if (isNetworkAvaliable())
						new TheTask().execute();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Downloads and parses the XML feed off the UI thread, then calls DoneParsing on the UI thread
	 * unless the fetch or parse failed.
	 */
	class TheTask extends AsyncTask<String, String, String> {

		/**
		 * Set when download or parsing throws, so onPostExecute skips DoneParsing.
		 */
		boolean isNotDone = false;

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("DONE!!!!");
			if (!isNotDone)
				DoneParsing();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			XMLParser parser;
			Document doc;
			NodeList nl1;
			try {
				parser = new XMLParser();
				String xml = parser.getXmlFromUrl(URL);
				doc = parser.getDomElement(xml);
				nl1 = doc.getElementsByTagName(KEY_GAME);
				isNotDone = false;
			} catch (Exception e) {
				isNotDone = true;
				return null;
			}
			// Only the first Game element is read, for version, status code and store URL.
			Element e1 = (Element) nl1.item(0);
			Session.setVersion(parser.getValue(e1, KEY_VERSION));
			Session.setStatusCode(parser.getValue(e1, KEY_STATUSCODE));
			GAME_URL = parser.getValue(e1, KEY_SLOTURL);
			NodeList nl = doc.getElementsByTagName(KEY_ITEM);
			// Each item element becomes one GameObject in feed order; DoneParsing uses only the
			// first.
			for (int i = 0; i < nl.getLength(); i++) {
				GameObject g = new GameObject();
				Element e = (Element) nl.item(i);
				g.setMsg(parser.getValue(e, KEY_MSG));
				g.setUrl(parser.getValue(e, KEY_URL));
				g.setMsgID(parser.getValue(e, KEY_MSG_ID));
				array.add(g);
			}

			return null;
		}
	}

	/**
	 * GAME_URL is set in onCreate and may be overwritten by TheTask; the KEY constants are the
	 * feed's tag names.
	 */
	String GAME_URL = "", URL = "http://slotfeed.example/xml/regalreels.xml", KEY_GAME = "Game", KEY_VERSION = "Version", KEY_STATUSCODE = "ShowStatus", KEY_URL = "URL", KEY_ITEM = "item", KEY_MSG = "Message", KEY_MSG_ID = "MessageID", KEY_SLOTURL = "SlotURL";
	/**
	 * Null until a sign-in callback creates it just before starting TheTask.
	 */
	ArrayList<GameObject> array;

	private final EventListener vungleListener = new EventListener() {

		@Override
		public void onAdEnd(boolean wasCallToActionClicked) {
			AddCoin();
		}

		@Override
		public void onAdStart() {

		}

		@Override
		public void onAdUnavailable(String reason) {

		}

		@Override
		public void onCachedAdAvailable() {

		}

		@Override
		public void onVideoView(boolean isCompletedView,
								int watchedMillis, int videoDurationMillis) {

		}

	};
}
