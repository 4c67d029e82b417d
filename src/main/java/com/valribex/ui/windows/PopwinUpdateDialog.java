/*
 * Shows a centered popup with a title, a message, a numeric progress bar and a cancel button.
 * Callers feed progress through setProgress, which stores the value and posts a message, so the
 * bar is updated on the thread the handler was bound to when the dialog was built. setProgressMax
 * writes straight to the bar. Cancel calls OnCancel and closes the popup, and closing only logs a
 * line.
 */
package com.valribex.ui.windows;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.views.widget.NumberProgressBar;
import com.valribex.views.widget.OnProgressBarListener;

public class PopwinUpdateDialog implements View.OnClickListener {
	private static final String TAG = "PopwinDialog";
	BasePopupWindow mPopwin;
	TextView mTvTitle;
	TextView mTvContent;

	/**
	 * Written by setProgress and read by the handler, so the bar shows whatever value is current
	 * when the message is handled.
	 */
	int progress;
	private View mBtnConfirm;
	private View mBtnCancel;
	Context mCtx;
	PopDlgListener mDlgListener;
	View layout;
	NumberProgressBar npb;
	private final int UPDATE_PROGRESS = 1;

	public PopwinUpdateDialog(Context ctx, String title, String content,
			PopDlgListener listener) {
		mCtx = ctx;
		this.mDlgListener = listener;
		layout = LayoutInflater.from(ctx).inflate(R.layout.popwin_update_dialog,
				null);
		initView(ctx, title, content, layout);
		mPopwin = new BasePopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mPopwin.setBackgroundDrawable(ctx.getResources().getDrawable(
				R.drawable.dialog_bg));
		mPopwin.setOutsideTouchable(false);
		mPopwin.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				Log.d(TAG, "cancel download here");
			}
		});
		mPopwin.setFocusable(true);
		// Consume every touch except those on the cancel button. v is the popup's root, so the
		// touch is told apart by where it lands.
		mPopwin.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Rect cancel = new Rect();
				mBtnCancel.getGlobalVisibleRect(cancel);
				// Returning false lets the cancel button receive the touch as usual; returning
				// true swallows the event.
				if (cancel.contains((int) event.getX(), (int) event.getY())) {
					return false;
				}
				return true;
			}
		});
	}

	public void show(View v) {
		mPopwin.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
	public void dismiss(){
		mPopwin.dismiss();
	}

	public void setProgress(int value) {
		progress = value;
		// Calls made before the handler runs collapse to the latest value. For example,
		// setProgress(30) then setProgress(60) posts two messages, and both set the bar to 60.
		mHandler.sendEmptyMessage(UPDATE_PROGRESS);

	}

	/**
	 * Unlike setProgress, this touches the bar directly, so it must run on the thread that owns
	 * the view.
	 */
	public void setProgressMax(int max) {
		npb.setMax(max);
	}

	void initView(Context ctx, String title, String content, View rootView) {
		mTvTitle = (TextView) rootView.findViewById(R.id.dlg_title);
		mTvTitle.setText(title);

		mTvContent = (TextView) rootView.findViewById(R.id.tv_content);
		mTvContent.setText(content);


		mBtnCancel = rootView.findViewById(R.id.btn_cancel);
		mBtnCancel.setOnClickListener(this);

		npb = (NumberProgressBar) rootView.findViewById(R.id.numberbar);
		npb.setOnProgressBarListener(new OnProgressBarListener() {

			@Override
			public void onProgressChange(int current, int max) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == R.id.btn_cancel) {
			mDlgListener.OnCancel(mCtx);
		}
		mPopwin.dismiss();
	}

	public interface PopDlgListener {

		void OnCancel(Context ctx);
	}

	/**
	 * Created with the no-argument constructor while the dialog is being built, so it binds to
	 * that thread's Looper. Building the dialog on a thread with no Looper throws.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			npb.setProgress(progress);
		}
	};
}
