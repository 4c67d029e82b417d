/*
 * Shows a pull-to-load-more list of SeaLclMyRecvInquiry records fetched page by page through
 * HttpApi.httpMyLclQuotation, and lets a returned quote result mark one row as quoted.
 * onCreateView builds the adapter over the shared list and starts the first load, and onLoadMore
 * requests the next offset. Each response in loadData wraps its records as
 * MyRecvInquiryAdapterItem entries and appends them. mLoadPage counts the records loaded so far,
 * and paging ends once a short or empty page arrives. mCtx must be set by onAttach before
 * onCreateView builds the adapter.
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
import com.valribex.bean.SeaLclMyRecvInquiry;
import com.valribex.bean.SeaLclMyRecvInquiryResp;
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

public class PriceLclQuoteFragment extends Fragment implements XListView.IXListViewListener, View.OnClickListener{
    private static final String TAG = "PriceLclQuoteFragment";
    Context mCtx;
    View rootView;
    View mProgressBar;
    XListView mXlvInqury;
    /**
     * Despite its name, this is a record offset rather than a page index: it is the start value
     * sent with each request and grows by the number of records received.
     */
    int mLoadPage = 0;
    MyRecvInquiryAdapter adp;
    /**
     * Backing list shared with adp; rows are only ever appended here, and onActivityResult indexes
     * into it by position.
     */
    List<MyRecvInquiryAdapterItem> list = new ArrayList<MyRecvInquiryAdapterItem>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_price_quote_lcl, container, false);
        mProgressBar = rootView.findViewById(R.id.progress);
        mXlvInqury = (XListView) rootView.findViewById(R.id.xlv_lcl_quote);
        // mCtx is already set here because onAttach runs before onCreateView.
        adp = new MyRecvInquiryAdapter(mCtx, R.layout.listview_my_recv_inquiry_sea_lcl_item,list);
        mXlvInqury.setAdapter(adp);
        mXlvInqury.setXListViewListener(this);
        mXlvInqury.setPullLoadEnable(true);
        mXlvInqury.setPullRefreshEnable(false);

         // Loads from the current mLoadPage offset, which is 0 on a fresh instance.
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
        // Clears any load-more indicator still showing when the fragment stops; a response that
        // arrives later also calls stopLoadMore.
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

        // A result without an Intent carries no position, so nothing is updated.
        if(data == null)return;

        switch(requestCode){
            case Constants.REQ_CODE_QUOTE:
                // The returned pos indexes list directly and defaults to row 0 when the extra is
                // absent; loadData sets every row's tag to a SeaLclMyRecvInquiry, so the cast
                // holds.
                int pos = data.getIntExtra("pos", 0);
                ((SeaLclMyRecvInquiry)list.get(pos).tag).setIs_quoted(Constants.QUOTE_QUOTED);
                adp.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

        // A full page always advances the offset by exactly QUERY_SIZE, so a remainder means the
        // last page was short. With a page size of 10, pages of 10 and 4 give an offset of 14, and
        // 14 % 10 = 4, so paging stops without a request.
        if(mLoadPage%Constants.QUERY_SIZE !=0){
            mXlvInqury.stopLoadMore();
            mXlvInqury.reachEnd();
            return;
        }
        loadData(mLoadPage);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Requests QUERY_SIZE records starting at start and appends them on success; the progress view
     * is shown on start and hidden on each outcome.
     */
    void loadData(int start){
        HttpApi.httpMyLclQuotation(mCtx, start, Constants.QUERY_SIZE, new IHttpCallBack() {
            @Override
            public void onStart() {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String responseJson) {
                SeaLclMyRecvInquiryResp resp = FastJsonTools.createJsonBean(responseJson, SeaLclMyRecvInquiryResp.class);
                if(resp.getSuccess()) {
                    List<SeaLclMyRecvInquiry> items = resp.getResultList();

                    // A full page adds QUERY_SIZE. An empty page means the total was an exact
                    // multiple, so paging ends at once. A short page adds its size, leaving an
                    // offset that onLoadMore treats as the end.
                    if(items.size()==Constants.QUERY_SIZE){
                        mLoadPage+=Constants.QUERY_SIZE;
                    }else if(items.size()==0){
                        mXlvInqury.stopLoadMore();
                        mXlvInqury.reachEnd();
                        mProgressBar.setVisibility(View.GONE);
                        return;
                    }else{
                        mLoadPage+=items.size();
                    }

                    for(SeaLclMyRecvInquiry item: items){
                        MyRecvInquiryAdapterItem aItem = new MyRecvInquiryAdapterItem();
                        aItem.type = Constants.TYPE_SEA_LCL;
                        aItem.tag = item;
                        list.add(aItem);
                    }
                    adp.notifyDataSetChanged();
                    mXlvInqury.stopLoadMore();

                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mXlvInqury.stopLoadMore();
                    mProgressBar.setVisibility(View.GONE);
                    // On a failed response the server message is shown, and the rows and offset
                    // stay unchanged.
                    Utils.showTip(mCtx, resp.getMsg(), true);
                }
            }

            @Override
            public void onError(String err) {
                MyLog.d(TAG, err);
                mXlvInqury.stopLoadMore();
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
