/*
 * Shows the customers the user follows, fetched once from the server when the screen is created,
 * and offers a button that sends a follow-inquiry invite. loadData appends the parsed rows to
 * mList, the same list CustomerAdapter was built with, and then notifies the adapter. After rows
 * arrive, it resets the new-client count on the forwarder's pending push message and hands that
 * message to the application's push observer. Pull-to-refresh and load-more are both switched off,
 * so the two listener methods carry no work.
 */
package com.valribex.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.valribex.HFApplication;
import com.valribex.R;
import com.valribex.bean.CustomerItem;
import com.valribex.bean.CustomerItemResp;
import com.valribex.bean.HttpResp;
import com.valribex.bean.PushMsg;
import com.valribex.config.AppInfo;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.Utils;
import com.valribex.views.adapters.CustomerAdapter;
import com.valribex.views.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyCustomerActivity extends BaseActionBarActivity implements
		XListView.IXListViewListener {
	XListView listview;
	/**
	 * Shared with CustomerAdapter, so every change here must be followed by
	 * adapter.notifyDataSetChanged().
	 */
	List<CustomerItem> mList = new ArrayList<CustomerItem>();
	CustomerAdapter adapter;
	Context mCtx;
	View btnAdd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCtx = this;
		setContentView(R.layout.activity_customer_inquiry);
		listview = (XListView) findViewById(R.id.xlv_listview);
		listview.setXListViewListener(this);
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		adapter = new CustomerAdapter(this, R.layout.listview_customer_item,
				mList);
		listview.setAdapter(adapter);
		btnAdd = findViewById(R.id.btn_invite);
		btnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tip shows the server's message whether the invite succeeded or not.
				HttpApi.httpFollowedInquiryInvite(mCtx, new IHttpCallBack() {

					@Override
					public void onSuccess(String json) {
						HttpResp h = FastJsonTools.createJsonBean(json,
								HttpResp.class);
						Utils.showTip(mCtx, h.getMsg(), true);
						if (!h.getSuccess()) {

						}
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onError(String err) {

					}
				});
			}
		});
		// Called only here; because rows are appended, a second call would list each customer
		// twice.
		loadData(this);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	/** 获取跟踪客户信息 */
	void loadData(Context ctx) {
		HttpApi.httpFollowedInquiryGet(ctx, new IHttpCallBack() {

			@Override
			public void onSuccess(String json) {
				CustomerItemResp resp = FastJsonTools.createJsonBean(json,
						CustomerItemResp.class);
				// The bar is hidden before the success check, so a failed reply also clears it.
				showProgressBar(false);
				// A failed reply returns without a tip, while a successful reply with no list
				// shows the server message.
				if (!resp.isSuccess())
					return;
				if (resp.getResultList() == null) {
					Utils.showTip(mCtx, resp.getMsg(), true);
					return;
				}

				List<CustomerItem> items = resp.getResultList();
				mList.addAll(items);
				adapter.notifyDataSetChanged();
				// This runs only after rows are shown; if no push message is pending, nothing is
				// reset.
				PushMsg pushMsg = AppInfo.getInstants().getForwarder().msg;
				if (pushMsg != null) {
					pushMsg.setGetNewClient(0);
					HFApplication.getIns().pushmsgObserve.checkMsg(pushMsg);
				}
			}

			@Override
			public void onStart() {
				showProgressBar(true);
			}

			@Override
			public void onError(String err) {
				showProgressBar(false);

			}
		});
	}

}
