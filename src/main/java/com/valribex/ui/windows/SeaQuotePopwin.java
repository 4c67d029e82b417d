/*
 * Shows a centered, full-width sea quote form as a popup with send and cancel buttons, start and
 * destination fields and a cargo-style radio group. Tapping either field opens a multi-choice
 * AlertDialog over this object's fixed start or dest array. Picking FCL in the radio group shows
 * the special-container section and LCL hides it. Cancel dismisses the window; it takes input
 * focus but sets no outside-touch flag.
 */
package com.valribex.ui.windows;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.valribex.R;

public class SeaQuotePopwin implements
		android.view.View.OnClickListener {

	private final static String TAG = "SeaQuotePopwin";

	PopupWindow mPopwin;

	View layout;

	private Button mBtnSend;

	private Button mBtnCancel;

	/**
	 * Fixed choice lists of four cities each, shown in this order by chooseDialog.
	 */
	String[] start = {"上海","北京","深圳","杭州"};

	String[] dest = {"杭州","广州","合肥","西安"};

	Context mCtx;

	public SeaQuotePopwin(Context ctx) {
		
		mCtx = ctx;
		layout = LayoutInflater.from(ctx).inflate(
				R.layout.popwin_sea_quote, null);

		initView(ctx, layout);

		mPopwin = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		mPopwin.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.dialog_bg));
		mPopwin.setFocusable(true);
	}

	public void show(View view) {

		// Centered in the anchor's window; the anchor only supplies that window.
		mPopwin.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	void initView(Context ctx, View rootView) {

		mBtnSend = (Button) rootView.findViewById(R.id.btn_send);
		mBtnSend.setOnClickListener(this);
		mBtnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
		mBtnCancel.setOnClickListener(this);
		rootView.findViewById(R.id.et_sea_start).setOnClickListener(this);
		rootView.findViewById(R.id.et_sea_dest).setOnClickListener(this);

		RadioGroup mRgStyle = (RadioGroup) rootView
				.findViewById(R.id.rg_good_style);
		mRgStyle.getCheckedRadioButtonId();
		final View vContainer = rootView.findViewById(R.id.rl_special_container);
		mRgStyle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Only visibility changes here; no quote type is stored.
				if(checkedId == R.id.rb_fcl){
					
					//显示集装箱
					vContainer.setVisibility(View.VISIBLE);
					
				}else if(checkedId == R.id.rb_lcl){	
					vContainer.setVisibility(View.GONE);
				}
				
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.et_sea_start:
			chooseDialog(mCtx,start);
			break;

		case R.id.et_sea_dest:	
			chooseDialog(mCtx,dest);
			break;
			
		case R.id.btn_send:
			break;
			
		case R.id.btn_cancel:
			mPopwin.dismiss();
			break;
		}
	}
	
	/**
	 * 出发地 目的地选择
	 */
	private void chooseDialog(Context ctx,final String[] items){
		
		// A fresh array is built per call, so every opening starts with nothing checked; the loop
		// restates Java's default of false.
		boolean[] selected = new boolean[items.length];
		
		for(int i=0;i<selected.length;i++){
			selected[i] = false;
		}
		
		AlertDialog.Builder build = new AlertDialog.Builder(ctx);
		build.setIcon(R.drawable.ic_launcher);
		build.setTitle("选择");
		// Checks are kept by the dialog's own list; the listener here reads and stores none of
		// them.
		build.setMultiChoiceItems(items, selected,new DialogInterface.OnMultiChoiceClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which,
					boolean isChecked) {
				
			}
		});
		build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			String str = "你选择了：";
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		
		build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});		
		
		// Each field tap builds and shows a new dialog.
		AlertDialog dialog = build.create();
		dialog.show();
	}

}
