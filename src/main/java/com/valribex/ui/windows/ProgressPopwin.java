/*
 * Shows a centered popup with the progress layout, using the given view only to reach a window.
 * The popup is not focusable, so focus and key input stay with the screen beneath it.
 */
package com.valribex.ui.windows;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.valribex.R;

public class ProgressPopwin{
	private static final String TAG = "ProgressPopwin";
	BasePopupWindow mPopwin;

	Context mCtx;
	View layout;

	public ProgressPopwin(Context ctx) {
		mCtx = ctx;
		layout = LayoutInflater.from(ctx).inflate(
				R.layout.popwin_progress, null);
		mPopwin = new BasePopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mPopwin.setFocusable(false);
	}

	public void show(View v) {
		mPopwin.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

}
