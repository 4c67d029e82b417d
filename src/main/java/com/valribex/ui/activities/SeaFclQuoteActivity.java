/*
 * Screen for quoting on a sea full-container-load enquiry passed in the intent bundle. The list
 * starts with one row for that enquiry item, and the add button toggles a second row that uses the
 * same item, so there are at most two rows. Send reads every row's fields into SeaFclQuote
 * objects, serialises them as a JSON list and posts them to one of two endpoints chosen by the
 * "type" extra. On a successful reply it returns result code 1001 with the row position and "fcl",
 * then finishes.
 */
package com.valribex.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.bean.HttpResp;
import com.valribex.bean.SeaFclQuoteItem;
import com.valribex.config.Constants;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.ui.windows.SeaInquiryFclPopwin;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.MyLog;
import com.valribex.utils.Utils;
import com.valribex.views.adapters.SeaFclQuoteAdapter;
import com.valribex.views.widget.MyListview;

import java.util.ArrayList;
import java.util.List;

public class SeaFclQuoteActivity extends BaseActionBarActivity implements
		View.OnClickListener {
	private static final String TAG = "SeaFclQuoteActivity";
	Context mCtx;
	ScrollView mScrollView;
	MyListview mLv;
	SeaFclQuoteAdapter mAdp;
	TextView btnAddShipCompany;
	SeaFclQuoteItem mFcl;
	/**
	 * True, the default when the extra is absent, selects httpFclQuoteQuote; false selects
	 * httpMyFclQuotationQuote with enqCtrlId.
	 */
	boolean type;
	/**
	 * Echoed back to the caller in the result intent.
	 */
	int pos;
	/**
	 * Read only when type is false.
	 */
	int enqCtrlId;
	/**
	 * Both entries refer to the same mFcl object; the row views hold the differing input.
	 */
	List<SeaFclQuoteItem> mList = new ArrayList<SeaFclQuoteItem>();

	CheckBox mOpenCheckbox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCtx = this;
		setContentView(R.layout.activity_sea_fcl_quote);

		// init data
		Intent intent = getIntent();
		Bundle bd = intent.getBundleExtra(Constants.KEY_COMM);
		mFcl = (SeaFclQuoteItem) bd.getParcelable(Constants.KEY_COMM);
		type = intent.getBooleanExtra("type", true);
		pos = intent.getIntExtra("pos", 0);
		if (!type)
			enqCtrlId = intent.getIntExtra("id", 0);
		// init view
		initView();
	}

	void initView() {
		mLv = (MyListview) findViewById(R.id.sea_quote_listview);
		mList.add(mFcl);
		mAdp = new SeaFclQuoteAdapter(SeaFclQuoteActivity.this,
				R.layout.sea_quote_fcl_item, mList, mLv);
		mLv.setAdapter(mAdp);
		btnAddShipCompany = (TextView) findViewById(R.id.btn_add_ship_company);
		btnAddShipCompany.setOnClickListener(this);
		TextView btnSend = (TextView) findViewById(R.id.btn_send);
		btnSend.setOnClickListener(this);
		TextView btnInquiryInfo = (TextView) findViewById(R.id.tv_inquiry_info);
		btnInquiryInfo.setOnClickListener(this);
		mScrollView = (ScrollView) findViewById(R.id.scrollView);

		mOpenCheckbox = (CheckBox) findViewById(R.id.cb_open_quote);
	}

	public void onClick(View v) {
		int id = v.getId();
		if (R.id.btn_add_ship_company == id) {
			// Toggles between one and two rows, keeping mList and the list view's own rows in step
			// before notifying the adapter.
			if (mList.size() == 2) {
				mList.remove(1);
				mLv.deleteItemAt(1);
				btnAddShipCompany.setText(R.string.add_quote);
			} else if (mList.size() == 1) {
				mList.add(mFcl);
				mLv.addItemAt(mList.size() - 1);
				btnAddShipCompany.setText(R.string.del_quote);
			}
			mAdp.notifyDataSetChanged();

			scroollToBottom();

		} else if (R.id.btn_send == id) {
			String json = getSeaFclData();
			if (json != null) {
				MyLog.d(TAG, json);
				quote(json);
			}
		} else if (R.id.tv_inquiry_info == id) {
			SeaInquiryFclPopwin popwin = new SeaInquiryFclPopwin(this, mFcl);
			popwin.show(Utils.getRootView(this));
		}
	}

	void scroollToBottom() {
		// Posting delays the scroll until this click handler has returned instead of running it
		// mid-update.
		new Handler().post(new Runnable() {
			public void run() {
				mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	/**
	 * Builds the request from each row's on-screen fields. Returns null at the first empty
	 * required field, or voyage or price that is no whole number within int range, after focusing
	 * it and setting its error. The check order decides which field gets focus. Remarks may be
	 * empty.
	 */
	String getSeaFclData() {
		String data = null;
		int size = mAdp.getCount();
		String temp;
		List<SeaFclQuote> mFclList = new ArrayList<SeaFclQuote>();
		for (int i = 0; i < size; i++) {
			SeaFclQuote fcl = new SeaFclQuote();
			// Each row view carries its holder as a tag, so input is read straight from the
			// on-screen fields.
			SeaFclQuoteAdapter.SeaFclQuoteHolder holder = (SeaFclQuoteAdapter.SeaFclQuoteHolder) mLv.getItem(i)
					.getTag();

			temp = holder.etCyCls.getText().toString();
			if (temp.isEmpty()) {
				holder.etCyCls.requestFocus();
				holder.etCyCls
						.setError(getResources().getString(
								R.string.error_field_required));
				return data;
			}
			fcl.setCyCls(temp);

			temp = holder.etShipCompany.getText().toString();
			if (temp.isEmpty()) {
				holder.etShipCompany.requestFocus();
				holder.etShipCompany
						.setError(getResources().getString(
								R.string.error_field_required));
				return data;
			}
			fcl.setShippingLine(temp);

			temp = holder.etRemark.getText().toString();
			fcl.setRemarks(temp);

			temp = holder.etExpiryDay.getText().toString();
			if (temp.isEmpty()) {
				holder.etExpiryDay.requestFocus();
				holder.etExpiryDay
						.setError(getResources().getString(
								R.string.error_field_required));
				return data;
			}
			fcl.setValidate(temp);

			temp = holder.etVoyage.getText().toString();
			// An empty entry gets the required message and any other non-int, such as "12a", gets
			// the invalid-number message.
			if (!Utils.isInt(temp)) {
				holder.etVoyage.requestFocus();
				holder.etVoyage.setError(getResources().getString(
						temp.isEmpty() ? R.string.error_field_required : R.string.error_invalid_number));
				return data;
			}
			fcl.setTt(Integer.valueOf(temp));

			// Container type 1 is sent only when the enquiry has one; its label loses its first
			// character before sending.
			if (mFcl.getCtn_type1() != null) {
				fcl.setCtnType1(holder.tvCntType1.getText().toString()
						.substring(1));
				temp = holder.etPriceType1.getText().toString();
				if (!Utils.isInt(temp)) {
					holder.etPriceType1.requestFocus();
					holder.etPriceType1.setError(getResources().getString(
							temp.isEmpty() ? R.string.error_field_required : R.string.error_invalid_number));
					return data;
				}

				fcl.setPrice1(Integer.valueOf(temp));
			}

			// Without a second container type, ctnType2 stays null and price2 stays 0 in the
			// request.
			if (mFcl.getCtn_type2() != null) {
				fcl.setCtnType2(holder.tvCntType2.getText().toString()
						.substring(1));
				temp = holder.etPriceType2.getText().toString();
				if (!Utils.isInt(temp)) {
					holder.etPriceType2.requestFocus();
					holder.etPriceType2.setError(getResources().getString(
							temp.isEmpty() ? R.string.error_field_required : R.string.error_invalid_number));
					return data;
				}

				fcl.setPrice2(Integer.valueOf(temp));
			}

			temp = holder.etEtd.getText().toString();
			if (temp.isEmpty()) {
				holder.etEtd.requestFocus();
				holder.etEtd.setError(getResources().getString(
						R.string.error_field_required));
				return data;
			}
			fcl.setEtd(temp);
			// Every row carries the enquiry id of the passed item.
			fcl.setEnquiryId(mFcl.getEnquiry_id());
			// public quote when the checkbox is set
			if (mOpenCheckbox.isChecked())
				fcl.setAuthority(Constants.QUOTE_TYPE_OPEN);
			else
				fcl.setAuthority(Constants.QUOTE_TYPE_PRIV);
			mFclList.add(fcl);
		}
		// Reached only when every row passed all checks.
		data = FastJsonTools.createJsonListString(mFclList);
		return data;
	}

	void quote(String data) {
		IHttpCallBack cb = new IHttpCallBack() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String str) {
				HttpResp resp = FastJsonTools.createJsonBean(str,
						HttpResp.class);
				Utils.showTip(mCtx, resp.getMsg(), true);
				// A refused quote keeps the screen open.
				if (!resp.getSuccess())
					return;
				Intent intent = new Intent();
				intent.putExtra("pos", pos);
				intent.putExtra("type", "fcl");
				// The caller gets result code 1001, the row position and "fcl".
				setResult(1001, intent);
				((SeaFclQuoteActivity) mCtx).finish();
			}

			// The screen stays open with the typed quote, so it can be sent again.
			@Override
			public void onError(String err) {
				Utils.showTip(mCtx, getString(R.string.tip_send_fail), true);
			}
		};
		// The "type" extra chooses the endpoint, and only the false branch sends enqCtrlId.
		if (type)
			HttpApi.httpFclQuoteQuote(this, data, cb);
		else
			HttpApi.httpMyFclQuotationQuote(this, data, enqCtrlId, cb);
	}

	/**
	 * Request row serialised by FastJsonTools; its getters define the property names in the JSON
	 * list.
	 */
	private class SeaFclQuote {
		/**
		 * Holds Constants.QUOTE_TYPE_OPEN or QUOTE_TYPE_PRIV, from the open-quote checkbox.
		 */
		private int authority;

		private String ctnType1;

		private String etd;

		private int enquiryId;

		private String cyCls;

		private String remarks;

		private int price2;

		private int price1;

		private String ctnType2;

		private String shippingLine;

		private String validate;

		/**
		 * Voyage value from etVoyage, already checked to be a whole number.
		 */
		private int tt;

		public void setEnquiryId(int enquiryId) {
			this.enquiryId = enquiryId;
		}

		public void setCtnType1(String ctnType1) {
			this.ctnType1 = ctnType1;
		}

		public void setPrice1(int price1) {
			this.price1 = price1;
		}

		public void setCtnType2(String ctnType2) {
			this.ctnType2 = ctnType2;
		}

		public void setPrice2(int price2) {
			this.price2 = price2;
		}

		public void setShippingLine(String shippingLine) {
			this.shippingLine = shippingLine;
		}

		public void setCyCls(String cyCls) {
			this.cyCls = cyCls;
		}

		public void setEtd(String etd) {
			this.etd = etd;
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

		public void setTt(int tt) {
			this.tt = tt;
		}

		public int getEnquiryId() {
			return enquiryId;
		}

		public String getCtnType1() {
			return ctnType1;
		}

		public int getPrice1() {
			return price1;
		}

		public String getCtnType2() {
			return ctnType2;
		}

		public int getPrice2() {
			return price2;
		}

		public String getShippingLine() {
			return shippingLine;
		}

		public String getCyCls() {
			return cyCls;
		}

		public String getEtd() {
			return etd;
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

		public int getTt() {
			return tt;
		}

	}
}
