/*
 * Shows a centered popup that asks for a code, with confirm and cancel buttons. Confirm passes the
 * field to Utils.checkTextIsEmpty and stops with the popup still open when that returns null.
 * Otherwise it hands the field's text to OnConfirm and closes. Cancel calls OnCancel and closes.
 * Outside touching is switched off for this window.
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

public class PopwinValidateCodeDialog implements View.OnClickListener {
	private static final String TAG = "PopwinDialog";
	BasePopupWindow mPopwin;
	TextView mTvTitle;

	
	private View mBtnConfirm;
	private View mBtnCancel;
	EditText mCode;
	Context mCtx;
	PopDlgListener mDlgListener;
	View layout;

	/**
	 * Both buttons call the listener with no null check, so one has to be supplied.
	 */
	public PopwinValidateCodeDialog(Context ctx, String title, PopDlgListener listener) {
		mCtx = ctx;
		this.mDlgListener = listener;
		layout = LayoutInflater.from(ctx).inflate(
				R.layout.popwin_validate_code, null);
		initView(ctx, title, layout);
		mPopwin = new BasePopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mPopwin.setBackgroundDrawable(ctx.getResources().getDrawable(
				R.drawable.dialog_bg));
		mPopwin.setOutsideTouchable(false);
		mPopwin.setFocusable(true);
	}

	public void show(View v) {
		mPopwin.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	void initView(Context ctx, String title, View rootView) {
		mTvTitle = (TextView) rootView.findViewById(R.id.dlg_title);
		mTvTitle.setText(title);
		mCode = (EditText) rootView.findViewById(R.id.et_code);
		mBtnConfirm = rootView.findViewById(R.id.btn_confirm);
		mBtnConfirm.setOnClickListener(this);
		mBtnCancel = rootView.findViewById(R.id.btn_cancel);
		mBtnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == R.id.btn_confirm) {
			// A null return is the only thing checked; the value given to the listener is read
			// from the field again.
			String code = Utils.checkTextIsEmpty(mCtx, mCode);
			if(code == null)
				return ;
			// The listener gets the code typed as Object and must cast it to String to use it.
			mDlgListener.OnConfirm(mCtx,mCode.getText().toString());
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
