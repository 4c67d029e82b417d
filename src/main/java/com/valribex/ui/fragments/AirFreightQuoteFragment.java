/*
 * Lets the user search air freight quotes for a route and page through the results. The floating
 * button opens AirQuoteActivityDialog. The route it returns reaches onActivityResult, which clears
 * the list and calls loadData from offset 0. The loadData callback appends rows to mList, the same
 * list the adapter was built on. mLoadPage counts the rows received and is sent back as the page
 * argument, and onLoadMore checks its remainder against Constants.QUERY_SIZE to decide whether
 * another request is worth making. Nothing loads before the first search, so the list starts
 * hidden.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.bean.AirQuoteItem;
import com.valribex.bean.AirQuoteResp;
import com.valribex.config.Constants;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.ui.windows.AirQuoteActivityDialog;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.MyLog;
import com.valribex.utils.Utils;
import com.valribex.views.adapters.AirQuoteSearchAdapter;
import com.valribex.views.widget.XListView;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 空运 查报价，包括空运查报价
 * 
 */
public class AirFreightQuoteFragment extends Fragment implements XListView.IXListViewListener {
    private static final String TAG = "AirFreightQuoteFragment";
    Context mCtx;
    /**
     * Route of the last search as start and destination; onLoadMore reuses it so that later pages
     * stay on the same route.
     */
    String[] region;
    // /// start gui init
    View rootView;

    View mProgressBar;
    ImageView imgTip;
    TextView tip;
    XListView mQuoteLv;
    AirQuoteSearchAdapter adp;

    /**
     * Counts the rows received for the current search and is not a page number; it stays a
     * multiple of QUERY_SIZE only while every page came back full, which is what onLoadMore tests.
     */
    int mLoadPage = 0;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so replacing it with a new list would leave the adapter showing the
     * old one.
     */
    List<AirQuoteItem> mList = new ArrayList<AirQuoteItem>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_air_quote, container, false);
        mProgressBar = rootView.findViewById(R.id.progress);
        imgTip = (ImageView)rootView.findViewById(R.id.img_tip);
        tip = (TextView)rootView.findViewById(R.id.tip);
        mQuoteLv = (XListView)rootView.findViewById(R.id.xlv_air_quote);
        mQuoteLv.setXListViewListener(this);
        // Only pull-up loading is used; onRefresh is empty, so pull-to-refresh stays off.
        mQuoteLv.setPullLoadEnable(true);
        mQuoteLv.setPullRefreshEnable(false);
        // Kept hidden until a search returns rows; loadData makes it visible.
        mQuoteLv.setVisibility(View.GONE);
        FloatingActionButton fab = (FloatingActionButton)rootView.findViewById(R.id.fab);
        fab.attachToListView(mQuoteLv);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, AirQuoteActivityDialog.class);
                // Started from the fragment rather than the activity, so the result comes back to
                // this fragment's onActivityResult under REQ_CODE_COMM.
                AirFreightQuoteFragment.this.startActivityForResult(intent, Constants.REQ_CODE_COMM);
            }
        });
        // mCtx is already set here because the framework runs onAttach before onCreateView.
        adp = new AirQuoteSearchAdapter(mCtx, R.layout.air_quote_search_item, mList);
        mQuoteLv.setAdapter(adp);
        return rootView;
    }

    // ////////////Fragment Cycle
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCtx = this.getActivity();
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
        // Only a non-null result intent and the request code decide what happens here; resultCode
        // is not checked.
        if (data != null) {
            if (requestCode == Constants.REQ_CODE_COMM) {
                // The dialog returns the route as one string under KEY_COMM, which is split on ':'
                // into start and destination.
                region = data.getStringExtra(Constants.KEY_COMM).split(":");
                mProgressBar.setVisibility(View.VISIBLE);
                // 新的搜索从头开始
                mList.clear();
                // Resetting the offset and emptying the adapter before the request keeps rows of
                // an earlier route out of the new results.
                mLoadPage = 0;
                adp.notifyDataSetChanged();
                loadData(mCtx, region[0], region[1], 0);
            } else if (requestCode == Constants.REQ_CODE_QUOTE) {
                // Index of the row to mark as quoted; a missing extra defaults to 0 and marks the
                // first row.
                int pos = data.getIntExtra("pos", 0);
                MyLog.d(TAG, "pos=" + pos);
                mList.get(pos).setQuotation_control_is_quoted(Constants.QUOTE_QUOTED);
                adp.notifyDataSetChanged();
            }
        }
    }

    // /// application Cycle
    void loadData(Context ctx, String start, String dest, final int page) {
        // Without both ends of a route no request is made and no callback runs, so the progress
        // bar shown by the caller stays visible.
        if (start == null || dest == null)
            return;
        HttpApi.httpAirQuoteGetInquiry(ctx, start, dest, page, Constants.QUERY_SIZE, new IHttpCallBack() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String str) {
                AirQuoteResp resp = FastJsonTools.createJsonBean(str, AirQuoteResp.class);
                // A failed response keeps the rows already shown and only reports the server
                // message.
                if (!resp.getSuccess()) {
                    mQuoteLv.stopLoadMore();
                    Utils.showTip(mCtx, resp.getMsg(), true);
                    mProgressBar.setVisibility(View.GONE);
                    return;
                }
                List<AirQuoteItem> mAirList = resp.getResultList();
                // 判断是否加载到底了
                if (mAirList.size() == Constants.QUERY_SIZE) {// 加载到一个完整的page只有，才说明可能还有下一个
                    mLoadPage += Constants.QUERY_SIZE;
                } else {// 或者没有数据，或者这一次的数据不足 10条，都说明到结尾了
                    if (mAirList.size() == 0) {// 如果没有更多的数据了，则 取消刷新状态，return;
                        // An empty first page shows the no-record tip and hides the list. The empty
                        // extra page fetched after a total that is an exact multiple of 10 only ends
                        // paging and keeps the rows loaded.
                        mQuoteLv.stopLoadMore();
                        if (!mList.isEmpty()) {
                            mQuoteLv.reachEnd();
                            mProgressBar.setVisibility(View.GONE);
                            return;
                        }

                        // 没有记录就显示无订单显示
                        tip.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.GONE);
                        mQuoteLv.setVisibility(View.INVISIBLE);
                        return;
                    }
                    mLoadPage += mAirList.size();// 否则累计加载的数量
                }
                mList.addAll(resp.getResultList());
                adp.notifyDataSetChanged();
                mQuoteLv.stopLoadMore();
                mProgressBar.setVisibility(View.GONE);
                // Showing the list and hiding both tips here undoes the no-record state left by an
                // earlier empty search.
                mQuoteLv.setVisibility(View.VISIBLE);
                imgTip.setVisibility(View.GONE);
                tip.setVisibility(View.GONE);
            }

            @Override
            public void onError(String err) {
                // A network error keeps the loaded rows and the offset, so the next pull-up
                // retries the same offset.
                mQuoteLv.stopLoadMore();
                Utils.showTip(mCtx, mCtx.getString(R.string.tip_get_data_error), true);
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // A remainder means the last page was short. A zero remainder after a full page still
        // sends a request, and an empty reply then ends paging inside loadData.
        if (mLoadPage % Constants.QUERY_SIZE != 0) {// 如果余数存在，说明不是10，就说到尽头了并取消
            // 没有更多的数据了，则 取消刷新状态，return;
            mQuoteLv.stopLoadMore();
            mQuoteLv.reachEnd();
            return;
        }
        loadData(mCtx, region[0], region[1], mLoadPage);

    }
}
