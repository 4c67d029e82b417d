package com.valribex.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * Vertical list that keeps every row as a child view, so it shows all rows inside a ScrollView
 * and the rows keep what was typed into them. Rows come from the adapter; the owner adds or
 * removes a row view together with its data item (addItemAt, deleteItemAt, removeView), and
 * refreshView rebinds the existing rows to their current positions.
 */
public class MyListview extends LinearLayout {
	private Adapter mAdapter;

	public MyListview(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public MyListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public MyListview(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(VERTICAL);
	}

	/**
	 * Replaces all rows with one new row per adapter item.
	 */
	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		removeAllViews();
		refreshView();
	}

	/**
	 * Adds a new row for the adapter item at position.
	 */
	public void addItemAt(int position) {
		addView(mAdapter.getView(position, null, this), position);
	}

	/**
	 * Removes the row at position.
	 */
	public void deleteItemAt(int position) {
		removeViewAt(position);
	}

	/**
	 * The row view at position, whose tag is the adapter's holder.
	 */
	public View getItem(int position) {
		return getChildAt(position);
	}

	/**
	 * Rebinds each row to the adapter item at its position, adding rows for new items and
	 * dropping rows past the adapter's count.
	 */
	public void refreshView() {
		if (mAdapter == null) {
			return;
		}
		int count = mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View old = getChildAt(i);
			View row = mAdapter.getView(i, old, this);
			if (row != old) {
				if (old != null) {
					removeViewAt(i);
				}
				addView(row, i);
			}
		}
		if (getChildCount() > count) {
			removeViews(count, getChildCount() - count);
		}
	}
}
