/*
 * Lists the user's inquiry records, fetched page by page from HttpApi.httpSeaFclGetInquiryRecord,
 * in an XListView that loads more when pulled up. The first request goes out from onViewCreated
 * and each later one from onLoadMore, both starting at mLoadPage, the running count of rows
 * already received. Each successful response is parsed with FastJsonTools, turned into
 * MyInquiryAdapterItem rows appended to the list that MyInquiryAdapter reads, and the adapter is
 * notified. A result from a started activity with REQ_CODE_COMM flags one row as republished.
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
import android.widget.AdapterView;

import com.valribex.R;
import com.valribex.bean.SeaFclMyInquiry;
import com.valribex.bean.SeaFclMyInquiryResp;
import com.valribex.config.Constants;
import com.valribex.model.MyInquiryAdapterItem;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.MyLog;
import com.valribex.utils.Utils;
import com.valribex.views.adapters.MyInquiryAdapter;
import com.valribex.views.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class PriceFclInquiryFragment extends Fragment implements
		XListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener {

	private final static String TAG = "PriceFclInquiryFragment";
	/**
	 * Set in onAttach, which runs before onCreateView, so the adapter and the HTTP calls receive
	 * the attached activity as context.
	 */
	Context mCtx;
	MyInquiryAdapter adp;
	/**
	 * Offset for the next request: the number of rows received so far, not a page index, grown by
	 * each response's row count.
	 */
	int mLoadPage=0;
	boolean load = false;
	View mProgressBar;
	XListView mXlvInqury;
	View rootView;
	/**
	 * Backing list shared with the adapter; rows are only appended, and onActivityResult indexes
	 * into it by position.
	 */
	List<MyInquiryAdapterItem> list = new ArrayList<MyInquiryAdapterItem>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_price_inquiry_fcl,
				container, false);

		mProgressBar = rootView.findViewById(R.id.progress);
		mXlvInqury = (XListView) rootView.findViewById(R.id.xlv_fcl_inqury);
		adp = new MyInquiryAdapter(mCtx, R.layout.listview_my_inquiry_item,
				list, this);
		mXlvInqury.setAdapter(adp);
		mXlvInqury.setOnItemClickListener(this);
		mXlvInqury.setXListViewListener(this);
		// Only pull-up loading is switched on here; onRefresh has no body.
		mXlvInqury.setPullLoadEnable(true);
		mXlvInqury.setPullRefreshEnable(false);
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCtx = getActivity();
		MyLog.d(TAG, "onAttach");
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
		// Ends the list's load-more state when the fragment stops; a response that arrives later
		// calls stopLoadMore again anyway.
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

		// On a new instance mLoadPage is 0, so this first request starts at the beginning.
		loadSeaFclData(mLoadPage);

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked, only the request code and a non-null Intent; a missing
		// "pos" extra falls back to 0, which flags the first row.
		if (data != null && requestCode==Constants.REQ_CODE_COMM) {
			int pos = data.getIntExtra("pos", 0);
			list.get(pos).republish = true;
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
			// For example, with a page size of 10, responses of 10 and then 4 rows leave the count
			// at 14; 14 % 10 is 4, so this pull ends the list without sending a request.
			mXlvInqury.stopLoadMore();
			mXlvInqury.reachEnd();
		} else {
			loadSeaFclData(mLoadPage);
		}

	}

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Requests QUERY_SIZE rows beginning at offset start; the callback shows the progress view in
	 * onStart and hides it again on success, on a failure flag and on error.
	 */
	private void loadSeaFclData(int start) {
		HttpApi.httpSeaFclGetInquiryRecord(mCtx, start, Constants.QUERY_SIZE,
				new IHttpCallBack() {

					@Override
					public void onStart() {
						mProgressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onSuccess(String response) {

						SeaFclMyInquiryResp resp = FastJsonTools
								.createJsonBean(response,
										SeaFclMyInquiryResp.class);

						// When success is false, the list and offset stay untouched and the server
						// message is shown through Utils.showTip.
						if (resp.getSuccess()) {

							List<SeaFclMyInquiry> mFclList = resp
									.getResultList();
							// A full page adds QUERY_SIZE, keeping the offset a multiple of it so
							// onLoadMore keeps requesting; a short page adds its own size, which
							// makes the next onLoadMore stop; an empty page ends the list at once
							// and returns before any adapter update.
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

							// Copies the record's fields into the adapter row; replayNum takes the
							// quoted flag and tag keeps the whole record.
							for (SeaFclMyInquiry item : mFclList) {
								MyInquiryAdapterItem inq = new MyInquiryAdapterItem();
								inq.posttime = item.getEnquiryDate();
								inq.goodname = item.getCargoName();
								inq.replayNum = item.getIsQuoted();
								inq.start = item.getPolName();
								inq.dest = item.getPodName();
								inq.containerType1 = item.getCtnType1();
								inq.containerType2 = item.getCtnType2();
								inq.number1 = item.getCtnNum1();
								inq.number2 = item.getCtnNum2();
								inq.type = Constants.TYPE_SEA_FCL;
								inq.tag = item;
								list.add(inq);
							}

							// The rows are appended before this notify, so the adapter redraws
							// with the grown list.
							adp.notifyDataSetChanged();

							mXlvInqury.stopLoadMore();
							mProgressBar.setVisibility(View.GONE);
						} else {
							mXlvInqury.stopLoadMore();
							mProgressBar.setVisibility(View.GONE);
							Utils.showTip(mCtx, resp.getMsg(), true);
						}
					}

					@Override
					public void onError(String error) {
						// An error only resets the footer and the progress view; mLoadPage is
						// unchanged, so the next pull retries the same offset.
						mXlvInqury.stopLoadMore();
						mProgressBar.setVisibility(View.GONE);
					}
				});
	}
}
