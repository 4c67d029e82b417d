package me.imid.swipebacklayout.lib.app;

import android.app.Activity;

/**
 * Stand-in for the SwipeBackLayout library's SwipeBackActivity, which no registry serves: an
 * Activity that keeps whether swipe-to-go-back is enabled. It draws no swipe gesture.
 */
public class SwipeBackActivity extends Activity {
	private boolean swipeBackEnable;

	public void setSwipeBackEnable(boolean enable) {
		swipeBackEnable = enable;
	}

}
