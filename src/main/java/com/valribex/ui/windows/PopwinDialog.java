/*
 * Shows a centered popup with a title, a message, and confirm and cancel buttons. Either button
 * calls the matching listener method and then closes the popup, so the listener runs while the
 * window is still showing.
 */
package com.valribex.ui.windows;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.valribex.R;

/**
 * Keeps the inflated layout and the window built from it. initView looks up the views once, before
 * the window exists.
 */
public class PopwinDialog implements View.OnClickListener {
	private static final String TAG = "PopwinDialog";
	BasePopupWindow mPopwin;
	TextView mTvTitle;
	TextView mTvContent;
	
	private View mBtnConfirm;
	private View mBtnCancel;
	Context mCtx;
	PopDlgListener mDlgListener;
	View layout;

	/**
	 * Both buttons call the listener without a null check, so callers must pass one.
	 */
	public PopwinDialog(Context ctx, String title, String content, PopDlgListener listener) {
		mCtx = ctx;
		this.mDlgListener = listener;
		layout = LayoutInflater.from(ctx).inflate(
				R.layout.popwin_dialog, null);
		initView(ctx, title, content, layout);
		mPopwin = new BasePopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mPopwin.setBackgroundDrawable(ctx.getResources().getDrawable(
				R.drawable.dialog_bg));
		mPopwin.setOutsideTouchable(true);
		mPopwin.setFocusable(true);
	}

	public void show(View v) {
		mPopwin.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	void initView(Context ctx, String title, String content, View rootView) {
		mTvTitle = (TextView) rootView.findViewById(R.id.dlg_title);
		mTvTitle.setText(title);
		
		mTvContent = (TextView) rootView.findViewById(R.id.tv_content);
		mTvContent.setText(content);
		
		mBtnConfirm = rootView.findViewById(R.id.btn_confirm);
		mBtnConfirm.setOnClickListener(this);
		mBtnCancel = rootView.findViewById(R.id.btn_cancel);
		mBtnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == R.id.btn_confirm) {
			mDlgListener.OnConfirm(mCtx);
		} else if (vid == R.id.btn_cancel) {
			mDlgListener.OnCancel(mCtx);
		}
		// Dismissal follows the callback for both buttons, so OnConfirm and OnCancel need not
		// close the popup themselves.
		mPopwin.dismiss();
	}

	public interface PopDlgListener {
		void OnConfirm(Context ctx);

		void OnCancel(Context ctx);
	}
}
