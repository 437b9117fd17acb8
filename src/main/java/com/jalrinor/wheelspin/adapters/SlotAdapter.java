/*
 * Supplies a wheel widget with its cells. Each index maps to a drawable resource id in the array,
 * and each cell is an ImageView sized to a third of the given width and height. The view-building
 * getItem calls the drawable-returning one, and a recycled ImageView is refilled rather than
 * rebuilt.
 */
package com.jalrinor.wheelspin.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Serves a reel its symbols. Each is sized to a third of the slot layout's width and height,
 * three reels across and three rows down.
 */
public class SlotAdapter implements WheelViewAdapter {

	private Context mContext;
	private int[] items;
	private int itemWidth, itemHeight;

	public SlotAdapter(Context context, int[] items, int width, int height) {
		mContext = context;
		this.items = items;
		// Integer division drops the remainder, so a 1000-pixel width gives 333-pixel cells.
		itemWidth = width / 3;
		itemHeight = height / 3;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	/**
	 * The symbol's drawable, loaded from the resources, so that symbols match by their
	 * ConstantState.
	 */
	@Override
	public Drawable getItem(int index) {
		return mContext.getResources().getDrawable(items[index]);
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		// A recycled view that is not an ImageView is ignored, and a new one is made.
		ImageView image = cachedView instanceof ImageView ? (ImageView) cachedView
				: new ImageView(mContext);
		image.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
		image.setImageDrawable(getItem(index));
		return image;
	}
}
