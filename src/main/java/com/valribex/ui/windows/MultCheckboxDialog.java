/*
 * Dialog that inflates popwin_mult_select when create() is called and adds it as full-width,
 * wrap-height content. ctx keeps the constructor's context for the inflater.
 */
package com.valribex.ui.windows;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valribex.R;

public class MultCheckboxDialog extends Dialog {
	Context ctx;

	public MultCheckboxDialog(Context context, int theme) {
		super(context, theme);
		ctx = context;
	}

	public MultCheckboxDialog(Context context) {
		super(context);
		ctx = context;
	}

	@Override
	public void create() {
		LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.popwin_mult_select, null);
		// addContentView appends rather than replaces, so each call to create() adds another copy
		// of the layout.
		addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
