package com.valribex.views.widget;

/**
 * A callback interface used to notify updated progress.
 */
public interface OnProgressBarListener {

	/**
	 * @param progress The current progress.
	 * @param max      The maximum progress.
	 */
	void onProgressChange(int progress, int max);

}
