/*
 * An activity shown as a dialog that collects a start and destination region, full or
 * less-than-container cargo and a special-container flag, then hands them back to the caller as a
 * result. initView wires the two spinners, the buttons and the radio group. The radio listener
 * keeps the type field current, and attempSend reads it together with the spinners and checkbox to
 * build the result intent. Cancel finishes without setting a result.
 */
package com.valribex.ui.windows;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.config.Constants;
import com.valribex.ui.activities.DialogActivity;

public class SeaQuoteActivityDialog extends DialogActivity implements
		View.OnClickListener {

	private final static String TAG = "SeaQuoteActivityDialog";

	private View mBtnSend;

	private View mBtnCancel;

	String[] start;

	String[] dest;

	/**
	 * Replaced in initView by the radio group's default check, then kept current by its listener;
	 * attempSend reads it.
	 */
	int type = Constants.TYPE_SEA_FCL;

	Context mCtx;

	private Spinner spinnerStart;

	private Spinner spinnerDest;
 
	private CheckBox cbSpeCnt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		mCtx = this;
		setContentView(R.layout.activity_dialog_sea_quote);

		initView(mCtx);
		
		// The title view is in the content layout, so this must run after setContentView.
		setDialogTitle(getString(R.string.dlg_title_sea_quote));
	}

	void initView(Context ctx) {

		start = getResources().getStringArray(R.array.sea_start_region);
		dest = getResources().getStringArray(R.array.sea_dest_region);

		// start select
		spinnerStart = (Spinner) findViewById(R.id.spinner_sea_start);
		ArrayAdapter<String> mStartAdp = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, start);
		spinnerStart.setAdapter(mStartAdp);
		// The closed spinner uses the platform item layout, and the open list uses the app's
		// spinner_item.
		mStartAdp.setDropDownViewResource(R.layout.spinner_item);
		spinnerStart.setOnItemSelectedListener(listener);

		// dest select
		spinnerDest = (Spinner) findViewById(R.id.spinner_sea_dest);
		ArrayAdapter<String> mDestAdp = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, dest);
		spinnerDest.setAdapter(mDestAdp);
		mDestAdp.setDropDownViewResource(R.layout.spinner_item);
		spinnerDest.setOnItemSelectedListener(listener);

		mBtnSend = findViewById(R.id.btn_send);
		mBtnSend.setOnClickListener(this);
		mBtnCancel = findViewById(R.id.btn_cancel);
		mBtnCancel.setOnClickListener(this);

		cbSpeCnt = (CheckBox)findViewById(R.id.cb_special_container);
		
		RadioGroup mRgStyle = (RadioGroup) findViewById(R.id.rg_good_style);
		final View vContainer = findViewById(R.id.rl_special_container);
		
		// 按默认选中项确定类型
		if (mRgStyle.getCheckedRadioButtonId() == R.id.rb_fcl) {

			type = Constants.TYPE_SEA_FCL;
		} else {
			type = Constants.TYPE_SEA_LCL;
		}

		mRgStyle
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						if (checkedId == R.id.rb_fcl) {

							// 显示集装箱
							vContainer.setVisibility(View.VISIBLE);

							type = Constants.TYPE_SEA_FCL;

						} else if (checkedId == R.id.rb_lcl) {
							// LCL hides the special-container section; attempSend then ignores
							// cbSpeCnt whatever its state.
							vContainer.setVisibility(View.GONE);
							type = Constants.TYPE_SEA_LCL;
						}

					}
				});
	}

	void setDialogTitle(String title) {

		TextView mTvTitle = (TextView) findViewById(R.id.dlg_title);
		mTvTitle.setText(title);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.btn_send:
			attempSend();
			break;

		case R.id.btn_cancel:
			finish();
			break;
		}

	}

	void attempSend() {
		
		String pol = spinnerStart.getSelectedItem().toString();
		String pod = spinnerDest.getSelectedItem().toString();
		
		int spec = 0;
		if(cbSpeCnt.isChecked()){
			spec = 1;
		}else{
			spec = 0;
		}
		
		Intent intent = new Intent();
		
		if(type == Constants.TYPE_SEA_FCL){
			
			intent.putExtra("type", "fcl");
			// FCL data joins both regions and the flag with ':', e.g. "A:B:1" when checked. LCL
			// sends "A:B", so the reader must check "type" to know how many parts to split.
			intent.putExtra("data", pol + ":" + pod + ":" + spec);
			
		}else{
			intent.putExtra("type", "lcl");
			intent.putExtra("data", pol + ":" + pod);
		}

		// The caller gets result code 1000 only on send; cancel finishes without setting a result.
		setResult(1000, intent);
		
		finish();
	}

	AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			
			// Each selection restyles the shown row view black at 12 sp, overriding the platform
			// item layout's look.
			TextView tv = (TextView) view;
			tv.setTextColor(Color.BLACK);
			tv.setTextSize(12.0f);

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

}
