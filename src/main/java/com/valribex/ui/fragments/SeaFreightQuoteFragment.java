/*
 * Shows sea freight quote inquiries in a paged list. The floating button opens a search dialog,
 * and its result in onActivityResult clears the list and starts loading either FCL or LCL quotes
 * from offset 0. Each load callback parses the JSON reply into beans, wraps them as adapter items
 * in the shared list, advances a static offset counter and switches the progress bar, tip text and
 * list visibility. Pulling for more calls onLoadMore, which reuses the stored search terms and
 * uses the counter as the next offset.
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
import com.valribex.bean.SeaFclQuoteItem;
import com.valribex.bean.SeaFclQuoteResp;
import com.valribex.bean.SeaLclQuoteItem;
import com.valribex.bean.SeaLclQuoteResp;
import com.valribex.config.Constants;
import com.valribex.model.SeaQuoteSearchAdapterItem;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.ui.windows.SeaQuoteActivityDialog;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.MyLog;
import com.valribex.utils.Utils;
import com.valribex.views.adapters.SeaQuoteSearchAdapter;
import com.valribex.views.widget.XListView;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class SeaFreightQuoteFragment extends Fragment implements XListView.IXListViewListener {
	private static final String TAG = "SeaFreightQuoteFragment";
	/**
	 * Set in onAttach from getActivity(), so it is ready before onCreateView builds the adapter
	 * with it.
	 */
	Context mCtx;
	View rootView, mProgressBar;
	XListView mXlvQuote;
	TextView tip;
	List<SeaQuoteSearchAdapterItem> list = new ArrayList<SeaQuoteSearchAdapterItem>(); //用于存放不同的json
	SeaQuoteSearchAdapter adp;
	/**
	 * 0 until a search's first successful load, then 2 for FCL or 3 for LCL. While it is 0,
	 * onLoadMore does nothing.
	 */
	int type;
	/**
	 * Offset of the next page to request for each search kind; being static, the counts are shared
	 * by every instance of this fragment.
	 */
	private static int mFclCounter = 0, mLclCounter = 0;
	/**
	 * Search terms from the dialog, split on ':'; fcl holds pol, pod and a spec count, lcl holds
	 * pol and pod. Each split replaces the array, so its length follows the returned string.
	 */
	String[] fcl = new String[3], lcl = new String[3];

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_sea_quote, container, false);
		mProgressBar = rootView.findViewById(R.id.progress);
		tip = (TextView) rootView.findViewById(R.id.tip);
		initView();

		// The button opens the search dialog, and its result comes back in onActivityResult under
		// REQ_CODE_COMM.
		FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
		fab.attachToListView(mXlvQuote);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mCtx, SeaQuoteActivityDialog.class);
				startActivityForResult(intent, Constants.REQ_CODE_COMM);
			}
		});
		return rootView;
	}

	/**
	 * Lifecycle callbacks after this one only log their name under TAG.
	 */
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
		// A result without an Intent, such as a cancelled dialog, changes nothing.
		if (data != null) {
			switch (requestCode) {
				case Constants.REQ_CODE_COMM:
					// A new search starts a new list; its first load resets the count.
					list.clear();
					adp.notifyDataSetChanged();
					type = 0;
					if (data.getStringExtra("type").equals("fcl")) {
						// The data string must have at least three ':'-separated parts, and the
						// third must parse as an int for Integer.valueOf.
						fcl = data.getStringExtra("data").split(":");
						mProgressBar.setVisibility(View.VISIBLE);
						loadFclData(fcl[0], fcl[1], Integer.valueOf(fcl[2]), 0);
					} else {
						// Any type other than "fcl" is treated as LCL, which needs only two parts.
						lcl = data.getStringExtra("data").split(":");
						mProgressBar.setVisibility(View.VISIBLE);
						loadLclData(lcl[0], lcl[1], 0);
					}
					break;
				case Constants.REQ_CODE_QUOTE:
					// This local string shadows the int field type, so the field is not changed in
					// this branch.
					String type = data.getStringExtra("type");
					int pos = data.getIntExtra("pos", 0);
					MyLog.d(TAG, "pos=" + pos);
					// pos indexes the shared list, so it must be below list.size(); the tag is
					// cast to the bean class that matches the returned type.
					Object tag = list.get(pos).tag;
					if (type.equals("fcl")) {
						((SeaFclQuoteItem) tag).setQuotation_control_is_quoted(Constants.QUOTE_QUOTED);
					} else {
						((SeaLclQuoteItem) tag).setQuotation_control_is_quoted(Constants.QUOTE_QUOTED);
					}
					adp.notifyDataSetChanged();
					break;
			}
		}
	}

	/**
	 * The list stays hidden until a load succeeds. Pull-to-load triggers onLoadMore, and
	 * pull-to-refresh is off, which leaves onRefresh unused.
	 */
	void initView() {
		mXlvQuote = (XListView) rootView.findViewById(R.id.xlv_sea_quote);
		mXlvQuote.setVisibility(View.GONE);
		adp = new SeaQuoteSearchAdapter(mCtx, 0, list);
		mXlvQuote.setAdapter(adp);
		mXlvQuote.setXListViewListener(this);
		mXlvQuote.setPullLoadEnable(true);
		mXlvQuote.setPullRefreshEnable(false);
	}

	/**
	 * start is the row offset and Constants.QUERY_SIZE the page size; results arrive in the
	 * callback, which changes list, counter and views.
	 */
	private void loadFclData(String pol, String pod, int specCnt, int start) {
		HttpApi.httpFclQuoteGetInquiry(mCtx, pol, pod, specCnt, start, Constants.QUERY_SIZE, new IHttpCallBack() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String response) {
				SeaFclQuoteResp resp = FastJsonTools.createJsonBean(response, SeaFclQuoteResp.class);
				// A reply flagged unsuccessful shows the server's message and keeps the current
				// rows and counter.
				if (!resp.getSuccess()) {
					mXlvQuote.stopLoadMore();
					Utils.showTip(mCtx, resp.getMsg(), true);
					mProgressBar.setVisibility(View.GONE);
				} else {
					List<SeaFclQuoteItem> al = resp.getResultList();
					// The first successful page after a new search (type 0) or after LCL results
					// replaces the list and restarts the count.
					if (type != Constants.TYPE_SEA_FCL) {
						list.clear();
						mFclCounter = 0;
						type = Constants.TYPE_SEA_FCL;
					}
					// A full page keeps the counter a multiple of the page size. With a page size
					// of 10, pages of 10, 10 and 4 give 10, 20 and 24.
					if (al.size() == Constants.QUERY_SIZE) {
						mFclCounter += Constants.QUERY_SIZE;
					} else {
						// An empty first page shows the inquiry tip and hides the list; an empty
						// extra page only ends paging and keeps the rows. Either returns before
						// appending anything and leaves the counter unchanged.
						if (al.size() == 0) {
							mXlvQuote.stopLoadMore();
							mProgressBar.setVisibility(View.GONE);
							if (!list.isEmpty()) {
								mXlvQuote.reachEnd();
								return;
							}
							tip.setVisibility(View.VISIBLE);
							tip.setText(mCtx.getString(R.string.tip_inquiry));
							mXlvQuote.setVisibility(View.INVISIBLE);
							return;
						} else {
							mFclCounter += al.size();
						}
					}
					// Rows are appended, so pages pile up in request order.
					for (SeaFclQuoteItem item : al) {
						SeaQuoteSearchAdapterItem adpItem = new SeaQuoteSearchAdapterItem();
						adpItem.type = Constants.TYPE_SEA_FCL;
						adpItem.tag = item;
						list.add(adpItem);
					}
					adp.notifyDataSetChanged();
					mXlvQuote.stopLoadMore();
					mProgressBar.setVisibility(View.GONE);
					tip.setVisibility(View.GONE);
					mXlvQuote.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onError(String error) {
				// A network error keeps the rows and the counter, so a later pull asks for the
				// same offset again.
				mXlvQuote.stopLoadMore();
				mProgressBar.setVisibility(View.GONE);
				Utils.showTip(mCtx, mCtx.getString(R.string.tip_get_data_error), true);
			}
		});
	}

	/**
	 * Same flow as loadFclData without the spec count; it uses mLclCounter and TYPE_SEA_LCL
	 * instead.
	 */
	private void loadLclData(String pol, String pod, int start) {
		HttpApi.httpLclQuoteGetInquiry(mCtx, pol, pod, start, Constants.QUERY_SIZE, new IHttpCallBack() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String response) {
				SeaLclQuoteResp resp = FastJsonTools.createJsonBean(response, SeaLclQuoteResp.class);
				if (!resp.getSuccess()) {
					mXlvQuote.stopLoadMore();
					Utils.showTip(mCtx, resp.getMsg(), true);
					mProgressBar.setVisibility(View.GONE);
				} else {
					List<SeaLclQuoteItem> al = resp.getResultList();
					// The first successful page after a new search or after FCL results replaces
					// the list and restarts the LCL count.
					if (type != Constants.TYPE_SEA_LCL) {
						list.clear();
						mLclCounter = 0;
						type = Constants.TYPE_SEA_LCL;
					}
					if (al.size() == Constants.QUERY_SIZE) {
						mLclCounter += Constants.QUERY_SIZE;
					} else {
						if (al.size() == 0) {
							mXlvQuote.stopLoadMore();
							mProgressBar.setVisibility(View.GONE);
							if (!list.isEmpty()) {
								mXlvQuote.reachEnd();
								return;
							}
							tip.setVisibility(View.VISIBLE);
							tip.setText(mCtx.getString(R.string.tip_inquiry));
							mXlvQuote.setVisibility(View.INVISIBLE);
							return;
						} else {
							mLclCounter += al.size();
						}

					}
					for (SeaLclQuoteItem item : al) {
						SeaQuoteSearchAdapterItem adpItem = new SeaQuoteSearchAdapterItem();
						adpItem.type = Constants.TYPE_SEA_LCL;
						adpItem.tag = item;
						list.add(adpItem);
					}
					adp.notifyDataSetChanged();
					mXlvQuote.stopLoadMore();
					mProgressBar.setVisibility(View.GONE);
					tip.setVisibility(View.GONE);
					mXlvQuote.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onError(String error) {
				mXlvQuote.stopLoadMore();
				mProgressBar.setVisibility(View.GONE);
				Utils.showTip(mCtx, mCtx.getString(R.string.tip_get_data_error), true);
			}
		});
	}

	@Override
	public void onRefresh() {

	}

	/**
	 * Nothing loads while type is 0, which means no search has succeeded yet.
	 */
	@Override
	public void onLoadMore() {

		if (type == Constants.TYPE_SEA_FCL) {
			// Paging continues only while the counter is a multiple of the page size, meaning
			// every page so far came back full. With a page size of 10 and a counter of 24, 24 %
			// 10 is 4, so the pull just stops.
			if (fcl != null && mFclCounter % Constants.QUERY_SIZE == 0) {
				loadFclData(fcl[0], fcl[1], Integer.valueOf(fcl[2]), mFclCounter);
			} else {
				mXlvQuote.stopLoadMore();
			}
		} else if (type == Constants.TYPE_SEA_LCL) {
			if (lcl != null && mLclCounter % Constants.QUERY_SIZE == 0) {
				loadLclData(lcl[0], lcl[1], mLclCounter);
			} else {
				mXlvQuote.stopLoadMore();
			}
		}
	}
}
