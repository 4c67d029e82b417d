/*
 * Shows a centered popup that asks for an email address, with confirm and cancel buttons. Confirm
 * first checks the field with Utils.checkTextIsEmpty. A null result ends the click and leaves the
 * popup open; otherwise OnConfirm receives the field's text and the popup closes. Cancel calls
 * OnCancel and then closes the popup.
 */
package com.valribex.ui.windows;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.utils.Utils;

public class PopwinResetPasswordDialog implements View.OnClickListener {
	private static final String TAG = "PopwinDialog";
	BasePopupWindow mPopwin;
	TextView mTvTitle;

	
	private View mBtnConfirm;
	private View mBtnCancel;
	EditText mEmail;
	Context mCtx;
	PopDlgListener mDlgListener;
	View layout;

	/**
	 * A non-null listener is required, since both buttons call it without a check.
	 */
	public PopwinResetPasswordDialog(Context ctx, String title, PopDlgListener listener) {
		mCtx = ctx;
		this.mDlgListener = listener;
		layout = LayoutInflater.from(ctx).inflate(
				R.layout.popwin_reset_password, null);
		initView(ctx, title, layout);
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

	void initView(Context ctx, String title, View rootView) {
		mTvTitle = (TextView) rootView.findViewById(R.id.dlg_title);
		mTvTitle.setText(title);
		mEmail = (EditText) rootView.findViewById(R.id.et_email);
		mBtnConfirm = rootView.findViewById(R.id.btn_confirm);
		mBtnConfirm.setOnClickListener(this);
		mBtnCancel = rootView.findViewById(R.id.btn_cancel);
		mBtnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == R.id.btn_confirm) {
			// Only the null return acts as a gate. The value passed on is read again from the
			// field, not taken from email.
			String email = Utils.checkTextIsEmpty(mCtx, mEmail);
			if(email == null)
				return ;
			// The text arrives typed as Object, so the listener has to cast it back to String.
			mDlgListener.OnConfirm(mCtx,mEmail.getText().toString());
		} else if (vid == R.id.btn_cancel) {
			mDlgListener.OnCancel(mCtx);
		}
		mPopwin.dismiss();
	}

	public interface PopDlgListener {
		void OnConfirm(Context ctx,Object text);

		void OnCancel(Context ctx);
	}
}
