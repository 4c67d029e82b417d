/*
 * Lists records fetched page by page from HttpApi.httpMyFclQuotation. Each SeaFclMyRecvInquiry is
 * wrapped in a MyRecvInquiryAdapterItem, which MyRecvInquiryAdapter shows. Unlike the two inquiry
 * fragments, the first request is sent from onCreateView itself, once the list and adapter are
 * wired. Further pages come from onLoadMore, using mLoadPage as the row offset. When a started
 * activity returns with REQ_CODE_QUOTE, the record at the returned position is marked quoted in
 * place and the list is redrawn.
 */
package com.valribex.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valribex.R;
import com.valribex.bean.SeaFclMyRecvInquiry;
import com.valribex.bean.SeaFclMyRecvInquiryResp;
import com.valribex.config.Constants;
import com.valribex.model.MyRecvInquiryAdapterItem;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.MyLog;
import com.valribex.utils.Utils;
import com.valribex.views.adapters.MyRecvInquiryAdapter;
import com.valribex.views.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class PriceFclQuoteFragment extends Fragment implements
		XListView.IXListViewListener, View.OnClickListener {

	private final static String TAG = "PriceFclQuoteFragment";
	/**
	 * Assigned in onAttach, before onCreateView builds the adapter and starts the first load with
	 * it.
	 */
	Context mCtx;
	MyRecvInquiryAdapter adp;
	/**
	 * Count of rows received so far, used as the start offset of the next request rather than as a
	 * page number.
	 */
	int mLoadPage = 0;
	View mProgressBar;
	XListView mXlvInqury;
	View rootView;
	/**
	 * Rows shown by the adapter; loadData appends to it and onActivityResult looks rows up in it
	 * by position.
	 */
	List<MyRecvInquiryAdapterItem> list = new ArrayList<MyRecvInquiryAdapterItem>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_price_quote_fcl,
				container, false);
		mProgressBar = rootView.findViewById(R.id.progress);
		mXlvInqury = (XListView) rootView.findViewById(R.id.xlv_fcl_quote);
		adp = new MyRecvInquiryAdapter(mCtx,
				R.layout.listview_my_recv_inquiry_sea_fcl_item, list);
		mXlvInqury.setAdapter(adp);
		mXlvInqury.setXListViewListener(this);
		mXlvInqury.setPullLoadEnable(true);
		mXlvInqury.setPullRefreshEnable(false);

		// Sent after setAdapter and setXListViewListener, so the callback's notifyDataSetChanged
		// and stopLoadMore act on a fully set-up list.
		loadData(mLoadPage);

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		MyLog.d(TAG, "onAttach");
		mCtx = getActivity();

	}

	@Override
	public void onStart() {
		super.onStart();
		MyLog.d(TAG, "onStart");

	}

	@Override
	public void onResume() {
		super.onResume();
		MyLog.d(TAG, "onResume");

	}

	@Override
	public void onPause() {
		super.onPause();
		MyLog.d(TAG, "onPause");

	}

	@Override
	public void onStop() {
		super.onStop();
		// Clears the list's load-more state when the fragment stops, whether or not a request is
		// still pending.
		mXlvInqury.stopLoadMore();
		MyLog.d(TAG, "onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MyLog.d(TAG, "onDestroy");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		MyLog.d(TAG, "onDetach");

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		MyLog.d(TAG, "onDestroyView");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MyLog.d(TAG, "onActivityCreated");

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		MyLog.d(TAG, "onViewCreated");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code and a non-null Intent are checked; a missing "pos" extra selects
		// row 0.
		if (data != null && requestCode==Constants.REQ_CODE_QUOTE) {
			int pos = data.getIntExtra("pos", 0);
			((SeaFclMyRecvInquiry)list.get(pos).tag).setIs_quoted(Constants.QUOTE_QUOTED);
			adp.notifyDataSetChanged();
		}

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// a count that is not a multiple of the page size means the last page was partial
		if (mLoadPage % Constants.QUERY_SIZE != 0) {
			// With a page size of 10, counts of 10, 20 or 30 fetch again, while 23 gives 23 % 10 =
			// 3 and ends the list here.
			mXlvInqury.stopLoadMore();
			mXlvInqury.reachEnd();
		} else {
			loadData(mLoadPage);
		}

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Fetches QUERY_SIZE rows starting at offset start; every outcome of the callback hides the
	 * progress view shown in onStart.
	 */
	void loadData(int start) {
		HttpApi.httpMyFclQuotation(mCtx, start, Constants.QUERY_SIZE, new IHttpCallBack() {

			@Override
			public void onStart() {
				mProgressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String response) {

				SeaFclMyRecvInquiryResp resp = FastJsonTools.createJsonBean(
						response, SeaFclMyRecvInquiryResp.class);

				if (resp.getSuccess()) {
					List<SeaFclMyRecvInquiry> mFclList = resp.getResultList();

					// Full pages keep the offset a multiple of QUERY_SIZE so loading continues; a
					// partial page breaks that, and the next onLoadMore stops; an empty page marks
					// the end and returns without touching the adapter.
					if (mFclList.size() == Constants.QUERY_SIZE) {
						mLoadPage = mLoadPage + Constants.QUERY_SIZE;
					} else if (mFclList.size() == 0) {
						mXlvInqury.stopLoadMore();
						mXlvInqury.reachEnd();
						mProgressBar.setVisibility(View.GONE);
						return;
					} else {
						mLoadPage = mLoadPage + mFclList.size();
					}

					// Each row holds only the record in tag and the type constant; it copies none
					// of the record's fields.
					for (SeaFclMyRecvInquiry item : mFclList) {

						MyRecvInquiryAdapterItem row = new MyRecvInquiryAdapterItem();
						row.tag = item;
						row.type = Constants.TYPE_SEA_FCL;
						list.add(row);
					}

					adp.notifyDataSetChanged();
					mXlvInqury.stopLoadMore();

					mProgressBar.setVisibility(View.GONE);

				} else {
					mXlvInqury.stopLoadMore();
					mProgressBar.setVisibility(View.GONE);
					// On a failure flag, the offset and list are left as they were and the
					// server's message is shown.
					Utils.showTip(mCtx, resp.getMsg(), true);
				}
			}

			@Override
			public void onError(String error) {
				// mLoadPage is not advanced, so the next pull asks for the same offset again.
				mXlvInqury.stopLoadMore();
				mProgressBar.setVisibility(View.GONE);
			}

		});

	}
}
