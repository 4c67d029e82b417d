/*
 * Base screen that enables swipe-to-go-back and keeps HFApplication's activity count: onCreate
 * increments it and onDestroy decrements it, so subclasses must call through to super.
 */
package com.valribex.ui.activities;

import android.os.Bundle;

import com.valribex.HFApplication;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class BaseActivity extends SwipeBackActivity {
	public HFApplication app=HFApplication.getIns();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSwipeBackEnable(true);
		app.encActivityRef();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.decActivityRef();
	}
}
