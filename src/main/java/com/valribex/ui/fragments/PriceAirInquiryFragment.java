/*
 * Lists the user's own air freight inquiries, loading the first page as soon as the view is built
 * and more on pull-up. loadAirData asks for rows from offset mLoadPage and maps each AirMyInquiry
 * into a MyInquiryAdapterItem. It appends these to list, which MyInquiryAdapter shares. A
 * successful reply also resets the new-quotation count on the forwarder's pushed message and
 * passes the message to the application's pushmsgObserve. When a REQ_CODE_COMM result comes back,
 * onActivityResult flags the row at the returned index as republished.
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

import com.valribex.HFApplication;
import com.valribex.R;
import com.valribex.bean.AirMyInquiry;
import com.valribex.bean.AirMyInquiryResp;
import com.valribex.bean.PushMsg;
import com.valribex.config.AppInfo;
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

public class PriceAirInquiryFragment extends Fragment implements XListView.IXListViewListener, View.OnClickListener,
        AdapterView.OnItemClickListener {
    private static final String TAG = "PriceAirInquiryFragment";

    View rootView;

    Context mCtx;
    XListView mXlvInqury; // listview
    View mProgressBar;
    MyInquiryAdapter adp;

    /**
     * Counts the rows received so far and is sent as the start offset; it grows by QUERY_SIZE for
     * a full page and by the row count for a short one.
     */
    int mLoadPage = 0;// 需要加载到的page，第一次加载前为0， 只便于加载更多
    boolean load = false;
    /**
     * Backing list shared with the adapter; rows are only appended, never cleared, so indexes
     * returned through onActivityResult stay valid.
     */
    List<MyInquiryAdapterItem> list = new ArrayList<MyInquiryAdapterItem>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_price_inquiry_air, container, false);
        mProgressBar = rootView.findViewById(R.id.progress);
        mXlvInqury = (XListView)rootView.findViewById(R.id.xlv_air_inqury);

        // mCtx is already set because onAttach runs before onCreateView; the fragment is also
        // passed to the adapter as a View.OnClickListener.
        adp = new MyInquiryAdapter(mCtx, R.layout.listview_my_inquiry_item, list, this);
        mXlvInqury.setAdapter(adp);
        mXlvInqury.setOnItemClickListener(this);
        mXlvInqury.setXListViewListener(this);
        mXlvInqury.setPullLoadEnable(true);
        mXlvInqury.setPullRefreshEnable(false);

        // The first request uses the current offset, which is 0 the first time the view is built.
        loadAirData(mLoadPage);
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
        // Clears the load-more state on stop, since a request started by pull-up may not have
        // answered yet.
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
            if (requestCode == Constants.REQ_CODE_COMM) {
                // A missing index defaults to 0 and flags the first row.
                int pos = data.getIntExtra("pos", 0);
                MyLog.d(TAG, "pos=" + pos);
                // Only the row's republish field changes; nothing is reloaded from the server.
                list.get(pos).republish = true;
                adp.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // With a page size of 10, 30 rows from full pages leave 30 % 10 = 0 and another request is
        // sent; 27 rows leave 7 and paging ends here.
        if (mLoadPage % Constants.QUERY_SIZE != 0) {// 如果余数存在，说明不是10，就说到尽头了并取消
            // 没有更多的数据了，则 取消刷新状态，return;
            mXlvInqury.stopLoadMore();
            mXlvInqury.reachEnd();
            return;
        }
        loadAirData(mLoadPage);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    private void loadAirData(final int start) {
        HttpApi.httpAirGetInquiryRecord(mCtx, start, Constants.QUERY_SIZE, new IHttpCallBack() {

            @Override
            public void onStart() {
                // The progress bar is shown for every request, pull-up loads included.
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String str) {
                AirMyInquiryResp resp = FastJsonTools.createJsonBean(str, AirMyInquiryResp.class);
                if (resp.getSuccess()) {
                    // The pushed message is reset only after a successful reply, so its count is
                    // left alone when loading fails.
                    PushMsg msg = AppInfo.getInstants().getForwarder().msg;
                    if (msg != null) {
                        msg.setGotnewQuotation(0);
                        HFApplication.getIns().pushmsgObserve.checkMsg(msg);
                    }
                    MyLog.d("badge", "PriceAirInquiryFragment");
                    List<AirMyInquiry> mAirList = resp.getResultList();
                    // 判断是否加载到底了
                    if (mAirList.size() == Constants.QUERY_SIZE) {// 加载到一个完整的page只有，才说明可能还有下一个
                        mLoadPage += Constants.QUERY_SIZE;
                    } else {// 或者没有数据，或者这一次的数据不足 10条，都说明到结尾了
                        // An empty page ends paging and adds nothing; no no-record tip is shown,
                        // so an empty first load leaves an empty list.
                        if (mAirList.size() == 0) {// 如果没有更多的数据了，则 取消刷新状态，return;
                            mXlvInqury.stopLoadMore();
                            mXlvInqury.reachEnd();
                            mProgressBar.setVisibility(View.GONE);
                            return;
                        }
                        mLoadPage += mAirList.size();// 否则累计加载的数量
                    }

                    for (AirMyInquiry item : mAirList) {
                        MyInquiryAdapterItem inq = new MyInquiryAdapterItem();
                        // Each row copies a few display fields from the response bean and keeps
                        // the bean itself in tag.
                        inq.posttime = item.getEnquiryDate();
                        inq.start = item.getPolName();
                        inq.dest = item.getPodName();
                        inq.replayNum = item.getIsQuoted();
                        inq.type = Constants.TYPE_AIR;
                        inq.goodname = item.getCargoName();
                        inq.tag = item;
                        PriceAirInquiryFragment.this.list.add(inq);
                    }
                    adp.notifyDataSetChanged();
                    mXlvInqury.stopLoadMore();
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mXlvInqury.stopLoadMore();
                    mProgressBar.setVisibility(View.GONE);
                    // String.valueOf turns a null message into the text "null" rather than passing
                    // null to showTip.
                    Utils.showTip(mCtx, String.valueOf(resp.getMsg()), true);
                }
            }

            @Override
            public void onError(String err) {
                // Errors are not shown to the user; the loaded rows and the offset stay as they
                // were, so the next pull-up retries the same offset.
                mXlvInqury.stopLoadMore();
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
