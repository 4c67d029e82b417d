/*
 * A PopupWindow whose every constructor mirrors a PopupWindow constructor and then applies the
 * popwin_style animation. Any instance, whichever way it is built, shows and hides with that
 * animation unless the caller sets another one afterwards.
 */
package com.valribex.ui.windows;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.valribex.R;

public class BasePopupWindow extends PopupWindow {

	public BasePopupWindow(Context context) {
		super(context);
		// setAnimationStyle takes effect the next time the popup is shown. A later call by the
		// owner replaces this default.
		this.setAnimationStyle(R.style.popwin_style);
	}

	public BasePopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setAnimationStyle(R.style.popwin_style);
	}

	public BasePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.setAnimationStyle(R.style.popwin_style);
	}

	public BasePopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.setAnimationStyle(R.style.popwin_style);
	}

	/**
	 * No content view is set here, so the owner must call setContentView before showing the popup.
	 */
	public BasePopupWindow() {
		super();
		this.setAnimationStyle(R.style.popwin_style);
	}

	public BasePopupWindow(View contentView) {
		super(contentView);
		this.setAnimationStyle(R.style.popwin_style);
	}

	public BasePopupWindow(int width, int height) {
		super(width, height);
		this.setAnimationStyle(R.style.popwin_style);
	}

	public BasePopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
		this.setAnimationStyle(R.style.popwin_style);
	}

	public BasePopupWindow(View contentView, int width, int height, boolean focusable) {
		super(contentView, width, height, focusable);
		this.setAnimationStyle(R.style.popwin_style);
	}
}
