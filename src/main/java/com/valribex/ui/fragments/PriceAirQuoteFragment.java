/*
 * Lists received air freight inquiries fetched through HttpApi.httpMyAirQuotation, loading the
 * first page when the view is built and more on pull-up. loadData wraps each AirMyRecvInquiry in a
 * MyRecvInquiryAdapterItem of TYPE_AIR. It appends these to mList, the list MyRecvInquiryAdapter
 * was built on, and advances mLoadPage by the rows received. A successful reply also resets the
 * new-enquiry count on the forwarder's pushed message and passes the message to pushmsgObserve. A
 * REQ_CODE_QUOTE result marks the inquiry at the returned index as quoted.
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

import com.valribex.HFApplication;
import com.valribex.R;
import com.valribex.bean.AirMyRecvInquiry;
import com.valribex.bean.AirMyRecvInquiryResp;
import com.valribex.bean.PushMsg;
import com.valribex.config.AppInfo;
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

public class PriceAirQuoteFragment extends Fragment implements XListView.IXListViewListener, View.OnClickListener {
    private static final String TAG = "PriceAirQuoteFragment";

    View rootView;
    Context mCtx;
    XListView mXlvInqury; // listview
    View mProgressBar;
    MyRecvInquiryAdapter adp;

    /**
     * Counts the rows received so far and is sent as the start offset; onLoadMore relies on it
     * staying a multiple of QUERY_SIZE only while every page came back full.
     */
    int mLoadPage = 0;// 需要加载到的page，第一次加载前为0， 只便于加载更多
    /**
     * Backing list shared with the adapter; rows are only appended, so indexes returned through
     * onActivityResult keep pointing at the same rows.
     */
    List<MyRecvInquiryAdapterItem> mList = new ArrayList<MyRecvInquiryAdapterItem>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_price_quote_air, container, false);
        mProgressBar = rootView.findViewById(R.id.progress);
        mXlvInqury = (XListView)rootView.findViewById(R.id.xlv_air_quote);
        // mCtx is already set here because onAttach runs before onCreateView.
        adp = new MyRecvInquiryAdapter(mCtx, R.layout.listview_my_recv_inquiry_air_item, mList);
        mXlvInqury.setAdapter(adp);
        mXlvInqury.setXListViewListener(this);
        mXlvInqury.setPullLoadEnable(true);
        mXlvInqury.setPullRefreshEnable(false);
        // The first request uses the current offset, which is 0 the first time the view is built.
        loadData(mLoadPage);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        MyLog.d(TAG, "onAttach");
        mCtx = this.getActivity();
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
        // Clears the load-more state on stop, since a pull-up request may still be waiting for its
        // reply.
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
        if (data != null) {
            if (requestCode == Constants.REQ_CODE_QUOTE) {
                // The cast below holds because loadData is the only place rows are added and it
                // always stores an AirMyRecvInquiry in tag; a missing pos extra defaults to 0 and
                // marks the first row.
                int pos = data.getIntExtra("pos", 0);
                ((AirMyRecvInquiry)mList.get(pos).tag).setIs_quoted(Constants.QUOTE_QUOTED);
                adp.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // With a page size of 10, one full page and one of 3 rows leave mLoadPage at 13; 13 % 10
        // is 3, so no request is sent.
        if (mLoadPage % Constants.QUERY_SIZE != 0) {// 如果余数存在，说明不是10，就说到尽头了并取消
            // 没有更多的数据了，则 取消刷新状态，return;
            mXlvInqury.stopLoadMore();
            mXlvInqury.reachEnd();
            return;
        }
        loadData(mLoadPage);
    }

    @Override
    public void onClick(View v) {

    }

    void loadData(final int start) {
        HttpApi.httpMyAirQuotation(mCtx, start, Constants.QUERY_SIZE, new IHttpCallBack() {

            @Override
            public void onStart() {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String str) {
                AirMyRecvInquiryResp resp = FastJsonTools.createJsonBean(str, AirMyRecvInquiryResp.class);
                if (resp.getSuccess()) {
                    PushMsg msg = AppInfo.getInstants().getForwarder().msg;
                    if (msg != null) {
                        // Reset only after a successful reply, so the new-enquiry count is left
                        // alone when loading fails.
                        msg.setGotNewEnquiry(0);
                        HFApplication.getIns().pushmsgObserve.checkMsg(msg);
                    }

                    List<AirMyRecvInquiry> items = resp.getResultList();
                    // 判断是否加载到底了
                    if (items.size() == Constants.QUERY_SIZE) {// 加载到一个完整的page只有，才说明可能还有下一个
                        mLoadPage += Constants.QUERY_SIZE;
                    } else {// 或者没有数据，或者这一次的数据不足 10条，都说明到结尾了
                        // An empty page ends paging and adds nothing; no no-record tip is shown,
                        // so an empty first load leaves an empty list.
                        if (items.size() == 0) { // 如果没有更多的数据了，则
                                             // 取消刷新状态，return;
                            mXlvInqury.stopLoadMore();
                            mXlvInqury.reachEnd();
                            mProgressBar.setVisibility(View.GONE);
                            return;
                        }
                        mLoadPage += items.size();// 否则累计加载的数量
                    }
                    for (AirMyRecvInquiry item : items) {
                        MyRecvInquiryAdapterItem row = new MyRecvInquiryAdapterItem();
                        // Only type and the bean in tag are set; onActivityResult later changes
                        // that same bean through the cast.
                        row.type = Constants.TYPE_AIR;
                        row.tag = item;
                        mList.add(row);
                    }

                    adp.notifyDataSetChanged();
                    mXlvInqury.stopLoadMore();// 关闭刷新状态
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mXlvInqury.stopLoadMore();
                    mProgressBar.setVisibility(View.GONE);
                    Utils.showTip(mCtx, resp.getMsg(), true);
                }
            }

            @Override
            public void onError(String err) {
                // The error text is only logged and the user sees no tip; the offset is unchanged,
                // so the next pull-up retries it.
                MyLog.d(TAG, err);
                mXlvInqury.stopLoadMore();
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
