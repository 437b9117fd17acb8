package kankan.wheel.widget;

/**
 * Part of the small working replacement for the kankan reel widget: told when a reel starts and
 * stops turning.
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
