/*
 * Base activity that puts a custom Save view and a progress indicator in the action bar, with the
 * home arrow finishing the activity. Subclasses register an IOnSaveClickListener to react to Save
 * taps, which do nothing while none is set. showProgressBar toggles the indicator found inside
 * that custom view during onCreate.
 */
package com.valribex.ui.activities;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.valribex.R;

public class SaveButtonActionBarActivity extends BaseActionBarActivity {
	View save;
	View mProgresssBar;

	public static interface IOnSaveClickListener {
		public void OnSave();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar(this);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}

		// Home still reaches the superclass after finish.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void showProgressBar(boolean shown) {
		super.showProgressBar(shown);
		if (shown) {
			// mProgresssBar is assigned in initActionBar, so this works only after onCreate has
			// run.
			mProgresssBar.setVisibility(View.VISIBLE);
		} else {
			mProgresssBar.setVisibility(View.GONE);
		}
	}

	private void initActionBar(Context ctx) {
		final ActionBar actionBar = getActionBar(); // requires API 11
		setProgressBarIndeterminate(true);
		// The throwaway LinearLayout parent gives the inflated root its layout params without
		// attaching it.
		View customView = LayoutInflater.from(this).inflate(
				R.layout.actionbar_save_button,
				new LinearLayout(this), false);
		save = customView.findViewById(R.id.save);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (l != null) {
					l.OnSave();
				}

			}
		});
		// required to enable a custom view for the ActionBar
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setCustomView(customView);

		// add a button that will close the activity
		actionBar.setDisplayHomeAsUpEnabled(true);

		// progress indicator inside the custom view, toggled by showProgressBar
		mProgresssBar = customView.findViewById(R.id.progress);
	}

	/**
	 * Receiver for Save taps; null means taps are ignored.
	 */
	IOnSaveClickListener l;

	public void setOnSaveListener(IOnSaveClickListener l) {
		this.l = l;
	}

}
