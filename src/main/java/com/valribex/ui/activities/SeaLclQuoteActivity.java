/*
 * Lets the user enter a quote for the sea inquiry passed in by the caller, then sends it to the
 * server. onCreate reads that inquiry and a mode flag from the launching Intent, and assignViews
 * wires the picker and send listeners. On send, getSeaLclData validates the fields into a one-item
 * JSON array and quote posts it through one of two HttpApi calls, chosen by the flag. A successful
 * response returns result code 1001 with the row position and closes the screen.
 */
package com.valribex.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.bean.HttpResp;
import com.valribex.bean.SeaLclQuoteItem;
import com.valribex.config.Constants;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.ui.windows.SeaInquiryLclPopwin;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.MyLog;
import com.valribex.utils.Utils;
import com.valribex.utils.WidgetUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SeaLclQuoteActivity extends BaseActionBarActivity implements View.OnClickListener {
	
	private static final String TAG = "SeaLclQuoteActivity";
	/**
	 * Set to this in onCreate; the callbacks use it for dialogs and tips and cast it back to this
	 * activity to finish.
	 */
	Context mCtx;
	
	private EditText mEtFare;			//运&杂费
	private EditText mEtVoyage;			//航程
	private EditText mEtCyCls;			//截关日
	private EditText mEtEtd;			//周几开
	private EditText mEtExpiryDay;		//到期日
	private EditText mEtRemark;			//报价描述
	private CheckBox mCbOpenQuote;		//公开报价
	private TextView mTvInquiryInfo;	
	private TextView mBtnSend;			//确认报价
	
	/**
	 * Read from the launching Intent; supplies the enquiry id sent with the quote and the data
	 * shown in the inquiry popup.
	 */
	SeaLclQuoteItem lcl;	
	/**
	 * These hold the text last read by getSeaLclData; only the fields reached before a validation
	 * failure are refreshed.
	 */
	String fare;
	String cycls;
	String expiryday;
	String voyage;
	String etd;
	String remark;
	//	其它
	boolean type;
	/**
	 * Not used here except to be handed back unchanged in the result Intent, so the caller knows
	 * which row to refresh.
	 */
	int pos;
	/**
	 * Read only when type is false; otherwise it stays 0 and is never sent.
	 */
	int quoteCtrlId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCtx = this;
		setContentView(R.layout.activity_sea_lcl_quote);
		
		Intent intent = getIntent();
		// The caller must put a Bundle under KEY_COMM that holds the inquiry under the same key.
		Bundle bd = intent.getBundleExtra(Constants.KEY_COMM);
		lcl = bd.getParcelable(Constants.KEY_COMM);
		
		type = intent.getBooleanExtra("type", true);
		pos = intent.getIntExtra("pos", 0);
		if(!type){				
			quoteCtrlId = intent.getIntExtra("id", 0);//我已报价ctrlId
		}
		
		// Must run after setContentView, because findViewById only finds views in the inflated
		// layout.
		assignViews();		
	}


	private void assignViews() {
		mEtFare = (EditText) findViewById(R.id.et_fare);
		mEtVoyage = (EditText) findViewById(R.id.et_voyage);
		mEtCyCls = (EditText) findViewById(R.id.et_cy_cls);
		// Cut-off, ETD and expiry day listen for clicks so that picker dialogs fill them; fare,
		// voyage and remark are typed in.
		mEtCyCls.setOnClickListener(this);
		mEtEtd = (EditText) findViewById(R.id.et_etd);
		mEtEtd.setOnClickListener(this);
		mEtExpiryDay = (EditText) findViewById(R.id.et_expiry_day);
		mEtExpiryDay.setOnClickListener(this);
		mEtRemark = (EditText) findViewById(R.id.et_remark);
		mCbOpenQuote = (CheckBox) findViewById(R.id.cb_open_quote);
		mTvInquiryInfo = (TextView) findViewById(R.id.tv_inquiry_info);
		mTvInquiryInfo.setOnClickListener(this);
		mBtnSend = (TextView) findViewById(R.id.btn_send);
		mBtnSend.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.btn_send == id) {
			// A null result means a field failed validation and already shows its error, so
			// nothing is sent.
			String json = getSeaLclData();
			if(json != null){
				MyLog.d(TAG, json);
				quote(json);
			}
		} else if (R.id.tv_inquiry_info == id) {
			SeaInquiryLclPopwin pw = new SeaInquiryLclPopwin(this,lcl);
			pw.show(Utils.getRootView(this));
		} else if (R.id.et_etd == id ||	R.id.et_cy_cls == id) {
			// Cut-off and ETD share one multi-select list built from the week_day array; the
			// picked text replaces the clicked field's content.
			String[] weekDays = mCtx.getResources().getStringArray(R.array.week_day);
			WidgetUtils.createMultiSelectDialog(mCtx, v, Arrays.asList(weekDays), new WidgetUtils.WidgetCallBack() {				
				@Override
				public void callBack(Object text, Object unused1, Object unused2) {
					((EditText) v).setText((String)text);
				}
			});
		} else if (R.id.et_expiry_day == id) {
			// Expiry day uses a date dialog whose three values are joined with hyphens exactly as
			// the callback passes them.
			WidgetUtils.createDialog(mCtx, 0, new WidgetUtils.WidgetCallBack() {
				@Override
				public void callBack(Object year, Object month, Object day) {
					((EditText) v).setText(year + "-" + month + "-" + day);
				}
			}).show();
		}
	}

	/**
	 * Payload for one quote: price0 takes the fare, cls the cut-off, tt the voyage, validate the
	 * expiry day and authority the public or private flag.
	 */
	private class SeaLclQuote{
		private int enquiryId;
		private int price0;
		private String cls;
		private String etd;
		private int tt;
		private String validate;
		private String remarks;
		private int authority;
		public void setEnquiryId(int enquiryId) {
			this.enquiryId = enquiryId;
		}
		public void setPrice0(int price0) {
			this.price0 = price0;
		}
		public void setCls(String cls) {
			this.cls = cls;
		}
		public void setEtd(String etd) {
			this.etd = etd;
		}
		public void setTt(int tt) {
			this.tt = tt;
		}
		public void setValidate(String validate) {
			this.validate = validate;
		}
		public void setRemarks(String remarks) {
			this.remarks = remarks;
		}
		public void setAuthority(int authority) {
			this.authority = authority;
		}
		public int getEnquiryId() {
			return enquiryId;
		}
		public int getPrice0() {
			return price0;
		}
		public String getCls() {
			return cls;
		}
		public String getEtd() {
			return etd;
		}
		public int getTt() {
			return tt;
		}
		public String getValidate() {
			return validate;
		}
		public String getRemarks() {
			return remarks;
		}
		public int getAuthority() {
			return authority;
		}
	}
	
	/**
	 * Checks fields in this order: fare, ETD, expiry day, cut-off, voyage. The first empty one, or
	 * a fare or voyage that is no whole number within int range, takes focus, shows an error and
	 * makes this return null, and later fields are not read.
	 * Remarks may be empty. On success this returns a JSON array holding one quote.
	 */
	String getSeaLclData() {
		String json = null;
		SeaLclQuote qt = new SeaLclQuote();

		// The quote goes out inside a list even though it holds only one entry.
		List<SeaLclQuote> l = new ArrayList<SeaLclQuote>();

		fare = mEtFare.getText().toString();
		if (!Utils.isInt(fare)) {
			mEtFare.requestFocus();
			// Empty text gets the required-field message, while text such as "12a" gets the
			// invalid-number message.
			mEtFare.setError(getResources().getString(fare.isEmpty() ? R.string.error_field_required : R.string.error_invalid_number));
		}  else {
			// Reached only after Utils.isInt accepted the text, so the parse here works on text
			// that check passed.
			qt.setPrice0(Integer.valueOf(fare));

			// Remark is not checked, so an empty string is sent as it stands.
			remark = mEtRemark.getText().toString();
			qt.setRemarks(remark);

			etd = mEtEtd.getText().toString();
			if (etd.isEmpty()) {
				mEtEtd.requestFocus();
				mEtEtd.setError(getResources().getString(R.string.error_field_required));
			} else {
				qt.setEtd(etd);

				expiryday = mEtExpiryDay.getText().toString();
				if (expiryday.isEmpty()) {
					mEtExpiryDay.requestFocus();
					mEtExpiryDay.setError(getResources().getString(R.string.error_field_required));
				} else {
					qt.setValidate(expiryday);

					cycls = mEtCyCls.getText().toString();
					if (cycls.isEmpty()) {
						mEtCyCls.requestFocus();
						mEtCyCls.setError(getResources().getString(R.string.error_field_required));
					} else {
						qt.setCls(cycls);
						
						voyage = mEtVoyage.getText().toString();
						if (!Utils.isInt(voyage)) {
							mEtVoyage.requestFocus();
							mEtVoyage.setError(getResources().getString(voyage.isEmpty() ? R.string.error_field_required : R.string.error_invalid_number));
						}else{
							qt.setTt(Integer.valueOf(voyage));

							// 5 = public quote, 4 = private quote
							if (mCbOpenQuote.isChecked()) {
								qt.setAuthority(Constants.QUOTE_TYPE_OPEN);
							} else {
								qt.setAuthority(Constants.QUOTE_TYPE_PRIV);
							}

							// Ties the quote to the inquiry this screen was opened for.
							qt.setEnquiryId(lcl.getEnquiry_id());

							l.add(qt);
							// json is only assigned here, so any earlier failure leaves it null
							// for the caller.
							json = FastJsonTools.createJsonListString(l);
						}
					}
				}
			}
		}
		return json;
	}

	/**
	 * data is the JSON array from getSeaLclData; the response is handled in the callback below.
	 */
	void quote(String data) {
		IHttpCallBack cb = new IHttpCallBack() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String str) {
				// On success, the caller gets result code 1001 with the row position and "lcl" so
				// it can refresh that row; a refused quote keeps the screen open.
				HttpResp hr = FastJsonTools.createJsonBean(str, HttpResp.class);
				// The server's message is shown whether or not the quote was accepted.
				Utils.showTip(mCtx, hr.getMsg(), true);
				if (!hr.getSuccess())
					return;
				
				Intent it = new Intent();
				it.putExtra("pos", pos);	    			
				it.putExtra("type", "lcl");	    			
				// The result is set before finish so that the calling screen receives it.
				SeaLclQuoteActivity.this.setResult(1001, it);
				((SeaLclQuoteActivity) mCtx).finish();
				
			}

			// The screen stays open with the typed quote, so it can be sent again.
			@Override
			public void onError(String err) {
				Utils.showTip(mCtx, getString(R.string.tip_send_fail), true);
			}
		};
		// type true uses the new-quote endpoint; false uses the other endpoint and also sends
		// quoteCtrlId.
		if(type)
			HttpApi.httpLclQuoteQuote(this,data, cb);
		else
			HttpApi.httpMyLclQuotationQuote(this,data, quoteCtrlId, cb);
	}
}
