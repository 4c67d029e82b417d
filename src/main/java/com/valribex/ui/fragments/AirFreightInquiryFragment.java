/*
 * Pages through air freight inquiry results for a query built in a dialog. The list stays hidden
 * until the floating button's AirInquiryActivityDialog returns a query. onActivityResult then
 * clears the rows, resets the offset and loads from 0. mLoadPage counts loaded rows and doubles as
 * the beginFrom offset. A full page keeps it a multiple of QUERY_SIZE, while a short page breaks
 * that, which onLoadMore reads as the end. loadData's callback appends into the list the adapter
 * shares and toggles the progress bar, tip and list visibility.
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
import android.widget.TextView;

import com.valribex.R;
import com.valribex.bean.AirInquiryItem;
import com.valribex.bean.AirInquiryQuery;
import com.valribex.bean.AirInquiryQueryResp;
import com.valribex.config.Constants;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.ui.windows.AirInquiryActivityDialog;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.MyLog;
import com.valribex.utils.Utils;
import com.valribex.views.adapters.AirInquiryAdapter;
import com.valribex.views.widget.XListView;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class AirFreightInquiryFragment extends Fragment implements XListView.IXListViewListener, View.OnClickListener {
	private static final String TAG = "AirFreightQuoteFragment";
	View rootView;
	Context mCtx;
	XListView mXlvInqury;
	AirInquiryAdapter adp;
	View mProgressBar;
	/**
	 * Rows loaded so far and the next request offset. For example, with a page size of 10, two
	 * full pages make it 20, and a third page of 4 makes it 24.
	 */
	int mLoadPage = 0;
	/**
	 * Null until the dialog returns a query; loadData does nothing while it is null.
	 */
	AirInquiryQuery air;
	boolean load=false;
	TextView tip; 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_air_inquiry, container, false);
		
		mProgressBar = rootView.findViewById(R.id.progress);
		tip=(TextView) rootView.findViewById(R.id.tip);
		mXlvInqury = (XListView) rootView.findViewById(R.id.xlv_air_inqury);
		mXlvInqury.setXListViewListener(this);
		// Only pull-up paging is used; pull-to-refresh is off and onRefresh is empty.
		mXlvInqury.setPullLoadEnable(true);
		mXlvInqury.setPullRefreshEnable(false);
		mXlvInqury.setVisibility(View.INVISIBLE);
		FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
		// 绑定之后，fab自动隐藏，出现
		fab.attachToListView(mXlvInqury);
		fab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mCtx, AirInquiryActivityDialog.class);
				// The returned query arrives in onActivityResult under REQ_CODE_COMM.
				startActivityForResult(intent, Constants.REQ_CODE_COMM);
			}
		});
		// The adapter wraps this same list instance, so appending and calling notifyDataSetChanged
		// is enough to show new rows. The field initializer runs at construction, before
		// onCreateView.
		adp = new AirInquiryAdapter(mCtx, R.layout.air_inquiry_search_item, list);
		mXlvInqury.setAdapter(adp);
		return rootView;
	}

	/**
	 * Loads the next page only while the offset is still a multiple of QUERY_SIZE, the same end
	 * test as onLoadMore.
	 */
	private void updateData() {
		if ((mLoadPage) % Constants.QUERY_SIZE == 0) {
			loadData(mLoadPage, air);
		} 
	}

	List<AirInquiryItem> list = new ArrayList<>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreateView, so the adapter receives a non-null context.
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
		// A result without data, such as a dismissed dialog, leaves the current rows and offset
		// untouched; resultCode is not checked.
		if (data != null) {
			switch (requestCode) {
			case Constants.REQ_CODE_COMM:
				mXlvInqury.setVisibility(View.VISIBLE);
				air = data.getParcelableExtra(Constants.KEY_COMM);
				boolean type = data.getBooleanExtra("type", false);
				// Old rows are cleared and the offset reset before the new query loads, so results
				// from different queries never mix.
				list.clear();
				adp.notifyDataSetChanged();
				adp.setType(type);
				mLoadPage = 0;
				loadData(mLoadPage, air);
				load=true;
				mProgressBar.setVisibility(View.VISIBLE);
				break;
			}
		}

	}


	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// a short page means the end of the data was reached
		if (mLoadPage % Constants.QUERY_SIZE != 0) {
			mXlvInqury.stopLoadMore();
			mXlvInqury.reachEnd();
		} else {
			loadData(mLoadPage, air);
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Writes the offset into the shared query object before serializing it, so air always carries
	 * the last offset sent.
	 */
	void loadData(int page, AirInquiryQuery air) {
		if (air != null) {
			air.setBeginFrom(page);
			HttpApi.httpAirInquiryQuery(mCtx, FastJsonTools.createJsonString(air), new IHttpCallBack() {
				@Override
				public void onStart() {

				}

				@Override
				public void onSuccess(String json) {
					AirInquiryQueryResp resp = FastJsonTools.createJsonBean(json, AirInquiryQueryResp.class);
					if (resp.getSuccess()) {
						List<AirInquiryItem> mAirList = resp.getResultList();
						// A full page adds exactly QUERY_SIZE, keeping the offset a multiple so
						// another page can load.
						if (mAirList.size() == Constants.QUERY_SIZE) {
							mLoadPage += Constants.QUERY_SIZE;
						} else{
							// An empty first page replaces the list with the empty-state tip; an empty
							// extra page after a full one only ends paging and keeps the rows.
							if (mAirList.size() == 0) {
								if (!list.isEmpty()) {
									mXlvInqury.stopLoadMore();
									mXlvInqury.reachEnd();
									mProgressBar.setVisibility(View.GONE);
									return;
								}
								list.clear();
								adp.notifyDataSetChanged();
								mXlvInqury.stopLoadMore();
								tip.setVisibility(View.VISIBLE);
								tip.setText(R.string.tip_inquiry);
								mProgressBar.setVisibility(View.GONE);
								mXlvInqury.setVisibility(View.INVISIBLE);
								return;
							}
							// A short page adds its own size, for example 10 + 4 = 14, so the
							// offset is no longer a multiple and onLoadMore ends paging.
							mLoadPage += mAirList.size();
						}
						// Reached for a full page or a non-empty short page.
						list.addAll(mAirList);
						adp.notifyDataSetChanged();
						mXlvInqury.stopLoadMore();
						mXlvInqury.setVisibility(View.VISIBLE);
						mProgressBar.setVisibility(View.GONE);
						tip.setVisibility(View.GONE);
					} else {
						// On a server-reported failure the message is shown and the rows and
						// offset stay as they were, so the next load-more asks for the same
						// offset.
						mXlvInqury.stopLoadMore();
						Utils.showTip(mCtx, resp.getMsg(), true);
						mProgressBar.setVisibility(View.GONE);
					}
				}

				@Override
				public void onError(String err) {
					// On a network error the list is hidden, but its rows and the offset are kept.
					MyLog.d(TAG, err);
					mXlvInqury.setVisibility(View.INVISIBLE);
					mXlvInqury.stopLoadMore();
					Utils.showTip(mCtx, mCtx.getString(R.string.tip_get_data_error), true);
					mProgressBar.setVisibility(View.GONE);
				}
			});
		}
	}
}
