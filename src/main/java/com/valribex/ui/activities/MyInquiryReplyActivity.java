/*
 * Shows the replies (quotes) to one inquiry the user sent. onCreate reads the type, id and obj
 * extras, gives the adapter the shared mList and the inquiry object, and calls one of three
 * loaders chosen by type. Each loader calls its HttpApi endpoint with inquiryId. On success it
 * wraps every returned quote in a MyInquiryReplyAdapterItem whose type is the activity's type and
 * whose tag is the quote bean, appends the items, and notifies the adapter. onActivityResult flags
 * one row as verified by position.
 */
package com.valribex.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valribex.R;
import com.valribex.bean.AirMyInquiryQuote;
import com.valribex.bean.AirMyInquiryQuoteResp;
import com.valribex.bean.SeaFclMyInquiryQuote;
import com.valribex.bean.SeaFclMyInquiryQuoteResp;
import com.valribex.bean.SeaLclMyInquiryQuote;
import com.valribex.bean.SeaLclMyInquiryQuoteResp;
import com.valribex.config.Constants;
import com.valribex.model.MyInquiryReplyAdapterItem;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.Utils;
import com.valribex.views.adapters.MyInquiryReplyAdapter;
import com.valribex.views.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/** 查看询价回复 */
public class MyInquiryReplyActivity extends BaseActionBarActivity {

	View mMyInquiry;
	XListView mXlv;
	View progress;
	List<MyInquiryReplyAdapterItem> mList = new ArrayList<MyInquiryReplyAdapterItem>();
	Context mCtx;
	MyInquiryReplyAdapter adp;
	/** 询价类型 1:Air,2:FCL,3:Lcl */
	int type;
	/** 询价ID */
	int inquiryId;
	/** 附加参数：询价对象Air,FCL,LCL */
	Object inquiryObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCtx = this;
		setContentView(R.layout.activity_my_inquiry);
		progress = findViewById(R.id.progress);
		mXlv = (XListView) findViewById(R.id.xlv_my_inquiry);
		mXlv.setPullRefreshEnable(false);
		mXlv.setPullLoadEnable(false);
		Intent i = getIntent();
		// A missing type defaults to air, and a missing id becomes 0.
		type = i.getIntExtra("type", Constants.TYPE_AIR);
		inquiryId = i.getIntExtra("id", 0);
		inquiryObj = i.getParcelableExtra("obj");

		// The adapter is given mList itself, so the loaders' appends appear after
		// notifyDataSetChanged; setLoadType then tells it which of the three kinds it is showing.
		adp = new MyInquiryReplyAdapter(this, 0, mList, inquiryObj);
		mXlv.setAdapter(adp);
		adp.setLoadType(type);
		// Any type other than air or FCL, for example 3 or an unexpected 7, falls through to the
		// LCL loader.
		if (type == Constants.TYPE_AIR) {
			loadAirData();
		} else if (type == Constants.TYPE_SEA_FCL) {
			loadFclData();
		} else {
			loadLclData();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (requestCode == Constants.REQ_CODE_COMM) {
				// pos defaults to 0, so a result without it flags the first row.
				int pos = data.getIntExtra("pos", 0);
				mList.get(pos).isVerify = true;
				adp.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Returns the "obj" extra as received, which is null if the intent carried none.
	 */
	public Object getInquiryData() {
		return inquiryObj;
	}

	/** 获取我发出的空运询价及回复 */
	void loadAirData() {

		HttpApi.httpMyAirInquiryGetQuote(mCtx, inquiryId, new IHttpCallBack() {

			@Override
			public void onSuccess(String json) {
				AirMyInquiryQuoteResp dataResp = FastJsonTools.createJsonBean(
						json, AirMyInquiryQuoteResp.class);
				// Read before the success check but only used after it.
				List<AirMyInquiryQuote> list = dataResp.getResultList();
				// On failure the server message is shown, the bar hidden and no rows added.
				if (!dataResp.getSuccess()) {
					Utils.showTip(mCtx, dataResp.getMsg(), true);
					progress.setVisibility(View.GONE);
					return;
				}
				MyInquiryReplyAdapterItem item;
				// Every row gets the same type value; the tag is the air quote bean itself.
				for (AirMyInquiryQuote o : list) {
					item = new MyInquiryReplyAdapterItem();
					item.type = type;
					item.tag = o;
					mList.add(item);
				}
				// Notified once, after all rows are appended.
				adp.notifyDataSetChanged();
				// On success the bar is hidden after rows are added.
				progress.setVisibility(View.GONE);

			}

			@Override
			public void onStart() {
				progress.setVisibility(View.VISIBLE);
			}

			@Override
			public void onError(String err) {
				progress.setVisibility(View.GONE);
			}
		});
	}

	/** 获取我发出的海运FCL询价及回复 */
	void loadFclData() {

		// Same flow as loadAirData, with FCL quote beans.
		HttpApi.httpMyFclInquiryGetQuote(mCtx, inquiryId, new IHttpCallBack() {

			@Override
			public void onSuccess(String json) {
				SeaFclMyInquiryQuoteResp dataResp = FastJsonTools
						.createJsonBean(json, SeaFclMyInquiryQuoteResp.class);
				List<SeaFclMyInquiryQuote> fclList = dataResp.getResultList();
				if (!dataResp.getSuccess()) {
					Utils.showTip(mCtx, dataResp.getMsg(), true);
					progress.setVisibility(View.GONE);
					return;
				}

				MyInquiryReplyAdapterItem item;
				// Each FCL quote becomes one row whose tag is the bean itself.
				for (SeaFclMyInquiryQuote o : fclList) {
					item = new MyInquiryReplyAdapterItem();
					item.type = type;
					item.tag = o;
					mList.add(item);
				}
				adp.notifyDataSetChanged();
				// The bar is hidden after the rows are in place.
				progress.setVisibility(View.GONE);
			}

			@Override
			public void onStart() {
				progress.setVisibility(View.VISIBLE);
			}

			@Override
			public void onError(String err) {
				progress.setVisibility(View.GONE);
			}
		});
	}

	/** 获取我发出的海运LCL询价及回复 */
	void loadLclData() {

		// Same flow as loadAirData, with LCL quote beans.
		HttpApi.httpMyLclInquiryGetQuote(mCtx, inquiryId, new IHttpCallBack() {

			@Override
			public void onSuccess(String json) {
				SeaLclMyInquiryQuoteResp dataResp = FastJsonTools
						.createJsonBean(json, SeaLclMyInquiryQuoteResp.class);
				List<SeaLclMyInquiryQuote> lclList = dataResp.getResultList();
				if (!dataResp.getSuccess()) {
					Utils.showTip(mCtx, dataResp.getMsg(), true);
					progress.setVisibility(View.GONE);
					return;
				}
				MyInquiryReplyAdapterItem item;
				// Each LCL quote becomes one row whose tag is the bean itself.
				for (SeaLclMyInquiryQuote o : lclList) {
					item = new MyInquiryReplyAdapterItem();
					item.type = type;
					item.tag = o;
					mList.add(item);
				}
				adp.notifyDataSetChanged();
				progress.setVisibility(View.GONE);

			}

			@Override
			public void onStart() {
				progress.setVisibility(View.VISIBLE);
			}

			@Override
			public void onError(String err) {
				progress.setVisibility(View.GONE);
			}
		});
	}

}
