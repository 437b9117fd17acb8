package kankan.wheel.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Small working replacement for the kankan reel widget, written from its callers: a reel that
 * shows its current item between the items above and below it, three rows, and that scroll()
 * turns item by item on the UI thread.
 */
public class WheelView extends LinearLayout {

	public int DeviceWidth;
	public int DeviceHeight;

	private static final int ROWS = 3;

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	private boolean cyclic;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public WheelView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		viewAdapter = adapter;
		currentItem = 0;
		showRows();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Wraps round a cyclic reel and stops at the ends of any other, so the current item is always
	 * one of the adapter's.
	 */
	public void setCurrentItem(int index) {
		// An empty or unset adapter throws here, where the real widget returns.
		int count = viewAdapter.getItemsCount();
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else {
			// Clamps in this stub; the real widget ignores an out-of-range index when not cyclic.
			index = Math.max(0, Math.min(index, count - 1));
		}
		if (index == currentItem) {
			return;
		}
		int oldValue = currentItem;
		currentItem = index;
		showRows();
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, index);
		}
	}

	/**
	 * Turns the reel by itemsToScroll items, one at a time, spread evenly over time milliseconds; a
	 * negative count turns it the other way.
	 */
	public void scroll(final int itemsToScroll, final int time) {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
		final int steps = Math.abs(itemsToScroll);
		final long start = SystemClock.uptimeMillis();
		handler.postAtTime(new Runnable() {
			int done = 0;

			@Override
			public void run() {
				if (done < steps) {
					done++;
					// Jumps a whole item per step, firing onChanged each time; the real widget
					// scrolls smoothly by pixels.
					setCurrentItem(currentItem + Integer.signum(itemsToScroll));
				}
				if (done < steps) {
					handler.postAtTime(this, start + (long) time * (done + 1) / steps);
				} else {
					for (OnWheelScrollListener listener : scrollingListeners) {
						listener.onScrollingFinished(WheelView.this);
					}
				}
			}
		}, steps == 0 ? start : start + time / steps);
	}

	private void showRows() {
		int count = viewAdapter.getItemsCount();
		for (int row = 0; row < ROWS; row++) {
			int index = ((currentItem + row - 1) % count + count) % count;
			View cachedView = getChildAt(row);
			View view = viewAdapter.getItem(index, cachedView, this);
			if (view != cachedView) {
				if (cachedView != null) {
					removeViewAt(row);
				}
				addView(view, row);
			}
		}
	}
}
