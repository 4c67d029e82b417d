package com.valribex.ui.activities;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Base for screens with the framework action bar: home is shown as up and finishes the activity,
 * and a small indeterminate progress indicator sits in the action bar's custom view.
 * Subclasses that set their own custom view (SaveButtonActionBarActivity) replace this indicator
 * and toggle their own in showProgressBar.
 */
public class BaseActionBarActivity extends BaseActivity {
	private ProgressBar mActionBarProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			mActionBarProgress = new ProgressBar(this, null, android.R.attr.progressBarStyleSmall);
			mActionBarProgress.setIndeterminate(true);
			mActionBarProgress.setVisibility(View.GONE);
			actionBar.setCustomView(mActionBarProgress, new ActionBar.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.END | Gravity.CENTER_VERTICAL));
			actionBar.setDisplayShowCustomEnabled(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows or hides the action bar's progress indicator.
	 */
	protected void showProgressBar(boolean shown) {
		if (mActionBarProgress != null) {
			mActionBarProgress.setVisibility(shown ? View.VISIBLE : View.GONE);
		}
	}
}
