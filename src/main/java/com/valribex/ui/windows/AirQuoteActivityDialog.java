/*
 * Lets the user pick a departure region and a destination region from two spinners backed by
 * string-array resources, then hands the pair back to the calling screen. Send joins the two
 * selected labels into one "start:dest" string, stores it in the result intent under
 * Constants.KEY_COMM with result code 1000, and closes. Cancel closes without setting a result.
 * initView must run after setContentView, because every view it looks up comes from that layout.
 */
package com.valribex.ui.windows;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.config.Constants;
import com.valribex.ui.activities.DialogActivity;

public class AirQuoteActivityDialog extends DialogActivity implements OnClickListener {
	private final String TAG = AirQuoteActivityDialog.class.getSimpleName();
	Context mCtx;
	Spinner spinnerStart, spinnerDest;
	String[] start, dest;

	private View mBtnSend, mBtnCancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCtx = this;

		setContentView(R.layout.activity_dialog_air_quote);

		initView();

		setDialogTitle(getString(R.string.dlg_title_air_quote));
	}

	void initView() {
		start = getResources().getStringArray(R.array.air_start_region);
		dest = getResources().getStringArray(R.array.air_dest_region);

		spinnerStart = (Spinner) findViewById(R.id.spinner_air_start);

		ArrayAdapter<String> mStartAdp = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				start);
		spinnerStart.setAdapter(mStartAdp);
		mStartAdp.setDropDownViewResource(R.layout.spinner_item);

		// One listener serves both spinners. Each time a selection is reported, it restyles the
		// shown item view to black 12sp text, overriding the look of simple_spinner_item.
		OnItemSelectedListener listener = new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				TextView textView = (TextView) view;
				textView.setTextColor(Color.BLACK);
				textView.setTextSize(12f);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		spinnerStart.setOnItemSelectedListener(listener);

		spinnerDest = (Spinner) findViewById(R.id.spinner_air_dest);

		ArrayAdapter<String> mDestAdp = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				dest);
		spinnerDest.setAdapter(mDestAdp);
		mDestAdp.setDropDownViewResource(R.layout.spinner_item);
		spinnerDest.setOnItemSelectedListener(listener);

		mBtnSend = findViewById(R.id.btn_send);
		mBtnSend.setOnClickListener(this);

		mBtnCancel = findViewById(R.id.btn_cancel);
		mBtnCancel.setOnClickListener(this);
	}

	void setDialogTitle(String title) {
		TextView mTvTitle = (TextView) findViewById(R.id.dlg_title);
		mTvTitle.setText(title);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_send) {
			attempSend();
		} else if (id == R.id.btn_cancel) {
			finish();
		}
	}

	void attempSend() {
		// Both arrays are expected to hold at least one entry, because getSelectedItem returns
		// null for an empty adapter.
		String start = spinnerStart.getSelectedItem().toString();
		String dest = spinnerDest.getSelectedItem().toString();

		Intent intent = new Intent();
		// For example, the labels X and Y are sent as "X:Y". The caller must split on the colon to
		// get the two regions back.
		intent.putExtra(Constants.KEY_COMM, start + ":" + dest);
		// The caller must check for result code 1000. finish() right after setResult is what
		// delivers the result.
		setResult(1000, intent);
		finish();
	}
}
