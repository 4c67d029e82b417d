package com.valribex.ui.activities;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Base of the activities shown as dialogs (theme @style/Dialog). Each subclass sets its own
 * layout, which holds its title view. The window is stretched to the screen width so the forms
 * are not squeezed to their narrowest size.
 */
public class DialogActivity extends Activity {

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
