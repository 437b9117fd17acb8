package kankan.wheel.widget;

/**
 * Part of the small working replacement for the kankan reel widget: told of each change of a
 * reel's current item.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
