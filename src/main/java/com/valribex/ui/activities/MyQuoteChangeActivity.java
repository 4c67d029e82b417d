/*
 * Lets the user edit an inquiry they sent and submit the change. onCreate reads the type extra to
 * choose the layout and init method, and stores the "obj" extra in the one matching field: air,
 * fcl or lcl. Several view fields are shared between the three kinds, and which views they point
 * to depends on the init method that ran. The send button copies the field text back into the
 * stored bean, serializes it with FastJsonTools and posts it to the matching modify endpoint.
 * mSendCb reports the outcome.
 */
package com.valribex.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.valribex.R;
import com.valribex.bean.AirMyInquiry;
import com.valribex.bean.SeaFclMyInquiry;
import com.valribex.bean.HttpResp;
import com.valribex.bean.SeaLclMyInquiry;
import com.valribex.config.Constants;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.Utils;

public class MyQuoteChangeActivity extends BaseActionBarActivity implements
		View.OnClickListener {

	private AutoCompleteTextView mAtvAirStart;
	private AutoCompleteTextView mAtvAirDest;
	private EditText mEtGoodname;
	private EditText mEtDate;
	private EditText mEtWeight;
	private EditText mEtVolume;
	private EditText mEtRemark;

	private AutoCompleteTextView mAtvPol;
	private AutoCompleteTextView mAtvPod;
	private Spinner mSpinnerSeaStyle1;
	private EditText mEtSeaStyle1;
	private Spinner mSpinnerSeaStyle2;
	private EditText mEtSeaStyle2;

	/** 询价类型 1:Air,2:FCL,3:Lcl */
	int type;
	AirMyInquiry air;
	SeaFclMyInquiry fcl;
	SeaLclMyInquiry lcl;
	View btnSend;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		// Defaults to air when the extra is missing.
		type = i.getIntExtra("type", Constants.TYPE_AIR);
		if (type == Constants.TYPE_AIR) {
			air = i.getParcelableExtra("obj");
			setContentView(R.layout.activity_my_quote_change_air);
			initAirView(air);
		} else if (type == Constants.TYPE_SEA_FCL) {
			fcl = i.getParcelableExtra("obj");
			setContentView(R.layout.activity_my_quote_change_fcl);
			initFclView(fcl);
		} else if (type == Constants.TYPE_SEA_LCL) {
			lcl = i.getParcelableExtra("obj");
			setContentView(R.layout.activity_my_quote_change_lcl);
			initLclView(lcl);
		}
		// Each of the three layouts must contain btn_send.
		btnSend = findViewById(R.id.btn_send);
		btnSend.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Fills the air form from the inquiry; the numbers are shown through String.valueOf, so a
	 * weight of 12.5 shows as "12.5".
	 */
	void initAirView(AirMyInquiry item) {

		mAtvAirStart = (AutoCompleteTextView) findViewById(R.id.atv_air_start);
		mAtvAirStart.setText(item.getPolId());
		mAtvAirDest = (AutoCompleteTextView) findViewById(R.id.atv_air_dest);
		mAtvAirDest.setText(item.getPodId());
		mEtGoodname = (EditText) findViewById(R.id.et_goodname);
		mEtGoodname.setText(item.getCargoName());
		mEtWeight = (EditText) findViewById(R.id.et_weight);
		mEtWeight.setText(String.valueOf(item.getGw()));
		mEtVolume = (EditText) findViewById(R.id.et_volume);
		mEtVolume.setText(String.valueOf(item.getVol()));

		mEtDate = (EditText) findViewById(R.id.et_date);
		mEtDate.setText(item.getCargoReadyDate());

		mEtRemark = (EditText) findViewById(R.id.et_air_remark);
		mEtRemark.setText(item.getRemarks());
	}

	/**
	 * Writes the edits back into the same air object before serializing it. Float.parseFloat
	 * throws NumberFormatException for text such as "" or "12kg", and nothing here catches it.
	 */
	void sendAirQuote() {
		air.setPolId(mAtvAirStart.getText().toString());
		air.setPodId(mAtvAirDest.getText().toString());
		air.setCargoName(mEtGoodname.getText().toString());
		air.setGw(Float.parseFloat(mEtWeight.getText().toString()));
		air.setVol(Float.parseFloat(mEtVolume.getText().toString()));
		air.setCargoReadyDate(mEtDate.getText().toString());
		air.setRemarks(mEtRemark.getText().toString());
		HttpApi.httpMyAirQuotationModify(this, FastJsonTools.createJsonString(air), mSendCb);
	}

	/**
	 * Binds the views that sendFclQuote reads; item's values are not copied into them.
	 */
	void initFclView(SeaFclMyInquiry item) {
		mAtvPol = (AutoCompleteTextView) findViewById(R.id.atv_pol);
		mAtvPod = (AutoCompleteTextView) findViewById(R.id.atv_pod);
		mEtSeaStyle1 = (EditText) findViewById(R.id.et_sea_ctn_1);
		mSpinnerSeaStyle1 = (Spinner) findViewById(R.id.spinner_stn_style_1);

		mEtSeaStyle2 = (EditText) findViewById(R.id.et_sea_stn_2);
		mSpinnerSeaStyle2 = (Spinner) findViewById(R.id.spinner_stn_style_2);

		mEtGoodname = (EditText) findViewById(R.id.et_sea_goodname);
		mEtDate = (EditText) findViewById(R.id.et_date);
		mEtRemark = (EditText) findViewById(R.id.et_sea_remark);

	}

	/**
	 * The first container count is required to parse. The second is set only when its field is not
	 * empty, so an empty field leaves the bean's earlier ctnNum2. The two spinners are not read.
	 */
	void sendFclQuote() {
		fcl.setPolId(mAtvPol.getText().toString());
		fcl.setPodId(mAtvPod.getText().toString());
		fcl.setCargoName(mEtGoodname.getText().toString());
		fcl.setCtnNum1(Integer.parseInt(mEtSeaStyle1.getText().toString()));
		if (mEtSeaStyle2.getText().length() != 0) {
			fcl.setCtnNum2(Integer.parseInt(mEtSeaStyle2.getText().toString()));
		}
		fcl.setCargoReadyDate(mEtDate.getText().toString());
		fcl.setRemarks(mEtRemark.getText().toString());
		HttpApi.httpMyFclQuotationModify(this, FastJsonTools.createJsonString(fcl), mSendCb);
	}

	/**
	 * Binds the same set of views that initLclView binds.
	 */
	private void assignViews() {
		mAtvPol = (AutoCompleteTextView) findViewById(R.id.atv_pol);
		mAtvPod = (AutoCompleteTextView) findViewById(R.id.atv_pod);

		mEtWeight = (EditText) findViewById(R.id.et_weight);
		mEtVolume = (EditText) findViewById(R.id.et_volume);
		mEtGoodname = (EditText) findViewById(R.id.et_sea_goodname);
		mEtDate = (EditText) findViewById(R.id.et_date);
		mEtRemark = (EditText) findViewById(R.id.et_sea_remark);

	}

	/**
	 * Binds the views that sendLclQuote reads; item's values are not copied into them.
	 */
	void initLclView(SeaLclMyInquiry item) {
		mAtvPol = (AutoCompleteTextView) findViewById(R.id.atv_pol);
		mAtvPod = (AutoCompleteTextView) findViewById(R.id.atv_pod);
		mEtWeight = (EditText) findViewById(R.id.et_weight);
		mEtVolume = (EditText) findViewById(R.id.et_volume);
		mEtGoodname = (EditText) findViewById(R.id.et_sea_goodname);
		mEtDate = (EditText) findViewById(R.id.et_date);
		mEtRemark = (EditText) findViewById(R.id.et_sea_remark);
	}

	/**
	 * Weight and volume are parsed as doubles, and empty or non-numeric text throws
	 * NumberFormatException.
	 */
	void sendLclQuote() {
		lcl.setPolId(mAtvPol.getText().toString());
		lcl.setPodId(mAtvPod.getText().toString());
		lcl.setCargoName(mEtGoodname.getText().toString());
		lcl.setGw(Double.parseDouble(mEtWeight.getText().toString()));
		lcl.setVol(Double.parseDouble(mEtVolume.getText().toString()));
		lcl.setCargoReadyDate(mEtDate.getText().toString());
		lcl.setRemarks(mEtRemark.getText().toString());
		HttpApi.httpMyLclQuotationModify(this, FastJsonTools.createJsonString(lcl), mSendCb);
	}

	/** Shows the server's answer; the screen closes once the change is stored. */
	IHttpCallBack mSendCb = new IHttpCallBack() {
		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(String json) {
			HttpResp resp = FastJsonTools.createJsonBean(json, HttpResp.class);
			// The message is shown for both outcomes; on failure the screen stays open with the
			// user's edits.
			Utils.showTip(MyQuoteChangeActivity.this, resp.getMsg(), true);
			if (resp.getSuccess()) {
				finish();
			}
		}

		@Override
		public void onError(String err) {
			// Network-level failures show the error text and leave the screen open.
			Utils.showTip(MyQuoteChangeActivity.this, err, true);
		}
	};

	@Override
	public void onClick(View v) {
		// The clicked view is not checked, since btnSend is the only view registered; a type
		// outside the three kinds sends nothing.
		if (type == Constants.TYPE_AIR) {
			sendAirQuote();
		} else if (type == Constants.TYPE_SEA_FCL) {
			sendFclQuote();
		} else if (type == Constants.TYPE_SEA_LCL)
			sendLclQuote();

	}
}
