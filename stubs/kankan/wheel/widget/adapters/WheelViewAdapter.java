package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Part of the small working replacement for the kankan reel widget: serves a reel its items.
 */
public interface WheelViewAdapter {
	/**
	 * Unlike the real interface, getEmptyItem and observers are absent.
	 */
	int getItemsCount();

	/** The item itself, as the reel's owner reads it back. */
	Object getItem(int index);

	/** The view that shows the item in one row of the reel; cachedView may be reused. */
	View getItem(int index, View cachedView, ViewGroup parent);
}
