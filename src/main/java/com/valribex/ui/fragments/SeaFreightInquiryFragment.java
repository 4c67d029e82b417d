/*
 * Runs FCL or LCL queries built from SeaInquiryActivityDialog's result and pages through the
 * results in an XListView. The floating button opens the dialog. onActivityResult reads the query
 * kind, an adapter flag and a query object, stores the query in fcl or lcl, clears the list, and
 * then calls loadFclData or loadLclData. Each success callback appends wrapped rows to the shared
 * list, advances a per-kind record counter and records the active kind in loadType. onLoadMore
 * uses loadType to choose which query to resend, with the counter as its beginFrom offset.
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
import com.valribex.bean.SeaFclInquiryItem;
import com.valribex.bean.SeaFclInquiryQuery;
import com.valribex.bean.SeaFclInquiryQueryResp;
import com.valribex.bean.SeaLclInquiryItem;
import com.valribex.bean.SeaLclInquiryQuery;
import com.valribex.bean.SeaLclInquiryQueryResp;
import com.valribex.config.AppInfo;
import com.valribex.config.Constants;
import com.valribex.model.SeaInquiryAdapterItem;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.ui.windows.SeaInquiryActivityDialog;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.MyLog;
import com.valribex.utils.Utils;
import com.valribex.views.adapters.SeaInquiryAdapter;
import com.valribex.views.widget.XListView;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SeaFreightInquiryFragment extends Fragment implements XListView.IXListViewListener {

    private final String TAG = "SeaFreightQuoteFragment";
    Context mCtx;
    View rootView;
    View mProgressBar;
    TextView tip;
    XListView mXlvInqury;
    SeaInquiryAdapter adp;
    /**
     * Single backing list for adp. onActivityResult clears it before each new search, and a
     * success for a different kind clears it again.
     */
    List<SeaInquiryAdapterItem> list = new ArrayList<>();
    /**
     * Static, so these offsets are shared by every instance of this fragment and outlive it;
     * onActivityResult and a change of loadType reset them to 0.
     */
    private static int mFclCounter = 0;
    private static int mLclCounter = 0;
    /**
     * Kind of the last successful load. It starts at the int default 0 and is set only in the
     * success callbacks; onLoadMore acts only when it equals TYPE_SEA_FCL or TYPE_SEA_LCL.
     */
    int loadType;
    /**
     * Last query of each kind returned by the dialog; onLoadMore changes its beginFrom and resends
     * the same object.
     */
    SeaFclInquiryQuery fcl = null;
    SeaLclInquiryQuery lcl = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sea_inquiry, container, false);
        mProgressBar = rootView.findViewById(R.id.progress);
        tip = (TextView) rootView.findViewById(R.id.tip);
        initView();
        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.attachToListView(mXlvInqury);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, SeaInquiryActivityDialog.class);
                // The result comes back through onActivityResult with requestCode REQ_CODE_COMM.
                startActivityForResult(intent, Constants.REQ_CODE_COMM);
            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCtx = getActivity();

        MyLog.d(TAG,"onAttach");
    }

    @Override
    public void onStart() {
        super.onStart();
        MyLog.d(TAG,"onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        MyLog.d(TAG,"onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MyLog.d(TAG,"onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        MyLog.d(TAG,"onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLog.d(TAG,"onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MyLog.d(TAG,"onDetach");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MyLog.d(TAG,"onDestroyView");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MyLog.d(TAG,"onActivityCreated");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyLog.d(TAG,"onViewCreated");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) return;

        switch (requestCode) {
            case Constants.REQ_CODE_COMM:
                // Any type other than "fcl" is handled as an LCL query; search_type defaults to
                // false and only reaches the adapter through setType.
                String type = data.getStringExtra("type");
                boolean searchType = data.getBooleanExtra("search_type", false);
                if (type.equals("fcl")) {
                    fcl = (SeaFclInquiryQuery) data.getParcelableExtra(Constants.KEY_COMM);
                    mProgressBar.setVisibility(View.VISIBLE);
                    // Emptying and redrawing before the request keeps rows of the previous search
                    // from showing beside the new ones, and the counter restarts for the new
                    // search.
                    list.clear();
                    adp.notifyDataSetChanged();
                    adp.setType(searchType);
                    mFclCounter = 0;
                    // The first page uses whatever beginFrom the dialog put in the query; only
                    // onLoadMore sets it from the counter.
                    loadFclData(fcl);
                } else {
                    lcl = (SeaLclInquiryQuery) data.getParcelableExtra(Constants.KEY_COMM);
                    mProgressBar.setVisibility(View.VISIBLE);
                    list.clear();
                    adp.notifyDataSetChanged();
                    adp.setType(searchType);
                    mLclCounter = 0;
                    loadLclData(lcl);
                }
                break;
        }
    }

    void initView() {
        mXlvInqury = (XListView) rootView.findViewById(R.id.xlv_sea_inqury);
        // Stays hidden until a success callback with rows makes it visible.
        mXlvInqury.setVisibility(View.GONE);
        adp = new SeaInquiryAdapter(mCtx, 0, list);
        mXlvInqury.setAdapter(adp);
        mXlvInqury.setXListViewListener(this);
        mXlvInqury.setPullLoadEnable(true);
        mXlvInqury.setPullRefreshEnable(false);
    }

    /**
     * Builds the request body by hand: polId, podId, ctnType1, beginFrom and a limit of QUERY_SIZE
     * always, and ctnType2 only when it is non-empty. A JSONException is printed and the object is
     * returned as built so far, so the body may lack later keys.
     */
    String buildFclQueryJson(SeaFclInquiryQuery fcl) {

        JSONObject obj = new JSONObject();

        try {
            obj.put("polId", fcl.getPolId());
            obj.put("podId", fcl.getPodId());
            obj.put("ctnType1", fcl.getCtnType1());
            if (fcl.getCtnType2().length() != 0)
                obj.put("ctnType2", fcl.getCtnType2());
            obj.put("beginFrom", fcl.getBeginFrom());
            obj.put("limit", Constants.QUERY_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj.toString();
    }
    void loadFclData(SeaFclInquiryQuery fcl) {
        String json = buildFclQueryJson(fcl);
        MyLog.d(TAG, json);
        HttpApi.httpFclInquiryQuery(mCtx, json, new IHttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String responseJson) {
                SeaFclInquiryQueryResp resp = FastJsonTools.createJsonBean(responseJson, SeaFclInquiryQueryResp.class);
                if (!resp.getSuccess()) {
                    mXlvInqury.stopLoadMore();
                    Utils.showTip(mCtx, resp.getMsg(),true);
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    List<SeaFclInquiryItem> items = resp.getResultList();

                    // A success for a kind other than the last one drops the old kind's rows and
                    // offset before these rows are added, so the list does not mix FCL and LCL
                    // rows.
                    if (loadType != Constants.TYPE_SEA_FCL) {
                        list.clear();
                        mFclCounter = 0;
                        loadType = Constants.TYPE_SEA_FCL;
                    }

                    // A full page adds QUERY_SIZE and keeps the counter a multiple of it. A short
                    // page adds its size and breaks that, which ends paging. With a page size of
                    // 10, pages of 10 then 3 leave 13, and onLoadMore stops.
                    if (items.size() == Constants.QUERY_SIZE) {
                        mFclCounter += Constants.QUERY_SIZE;
                    } else if (items.size() == 0) {
                        // An empty first page shows the tip_inquiry text and hides the list; an
                        // empty later page only ends paging and keeps the rows.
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
                        tip.setText(mCtx.getString(R.string.tip_inquiry));
                        mXlvInqury.setVisibility(View.INVISIBLE);
                        mProgressBar.setVisibility(View.GONE);
                        return;
                    } else {
                        mFclCounter += items.size();
                    }

                    for (SeaFclInquiryItem item : items) {
                        SeaInquiryAdapterItem aItem = new SeaInquiryAdapterItem();
                        aItem.type = Constants.TYPE_SEA_FCL;
                        aItem.fcl = item;
                        list.add(aItem);
                    }

                    // Stores this query in the FCL inquiry history of the forwarder held by
                    // AppInfo; the method parameter fcl shadows the field here. The LCL path has
                    // no such step.
                    AppInfo.getInstants().getForwarder().fclInquiryHistory.fclQueryData = fcl;

                    adp.notifyDataSetChanged();
                    mXlvInqury.stopLoadMore();
                    mProgressBar.setVisibility(View.GONE);
                    tip.setVisibility(View.GONE);
                    // The tip is hidden and the list shown only after rows were added.
                    mXlvInqury.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String err) {
                // On a network error the rows and counter are kept, the tip view is made visible
                // with the text it last held, and the list's visibility is left as it was.
                mXlvInqury.stopLoadMore();
                Utils.showTip(mCtx, mCtx.getString(R.string.tip_get_data_error),true);
                tip.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    void loadLclData(SeaLclInquiryQuery lcl) {
        // Unlike the FCL path, the request body is whatever FastJsonTools.createJsonString
        // produces for the query object, not a hand-built JSONObject.
        String json = FastJsonTools.createJsonString(lcl);
        MyLog.d(TAG, json);
        HttpApi.httpLclInquiryQuery(mCtx, json, new IHttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String responseJson) {
                SeaLclInquiryQueryResp resp = FastJsonTools.createJsonBean(responseJson, SeaLclInquiryQueryResp.class);
                if (!resp.getSuccess()) {
                    mXlvInqury.stopLoadMore();
                    Utils.showTip(mCtx, resp.getMsg(),true);
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    List<SeaLclInquiryItem> items = resp.getResultList();

                    // Mirrors the FCL switch: rows and offset from an FCL search are dropped once
                    // an LCL page succeeds.
                    if (loadType != Constants.TYPE_SEA_LCL) {
                        list.clear();
                        mLclCounter = 0;
                        loadType = Constants.TYPE_SEA_LCL;
                    }

                    if (items.size() == Constants.QUERY_SIZE) {
                        mLclCounter += Constants.QUERY_SIZE;
                    } else if (items.size() == 0) {
                        // Same empty-page handling as the FCL path.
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
                        tip.setText(mCtx.getString(R.string.tip_inquiry));
                        mXlvInqury.setVisibility(View.INVISIBLE);
                        mProgressBar.setVisibility(View.GONE);
                        return;
                    } else {
                        mLclCounter += items.size();
                    }

                    for (SeaLclInquiryItem item : items) {
                        SeaInquiryAdapterItem aItem = new SeaInquiryAdapterItem();
                        aItem.type = Constants.TYPE_SEA_LCL;
                        aItem.lcl = item;
                        list.add(aItem);
                    }
                    adp.notifyDataSetChanged();
                    mXlvInqury.stopLoadMore();
                    tip.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    mXlvInqury.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String err) {
                mXlvInqury.stopLoadMore();
                Utils.showTip(mCtx, mCtx.getString(R.string.tip_get_data_error),true);
                tip.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    /**
     * To continue, the active kind's counter must be a multiple of QUERY_SIZE; a null query or a
     * remainder marks the end. Otherwise the counter becomes the query's beginFrom and the same
     * query is resent, which appends the next page. With a page size of 10, after two full pages
     * the counter is 20, so the next request starts at record 20.
     */
    @Override
    public void onLoadMore() {

        if (loadType == Constants.TYPE_SEA_FCL) {
            if (fcl == null || mFclCounter % Constants.QUERY_SIZE != 0) {
                mXlvInqury.stopLoadMore();
                mXlvInqury.reachEnd();
                return;
            } else {
                fcl.setBeginFrom(mFclCounter);
                loadFclData(fcl);
            }
        } else if (loadType == Constants.TYPE_SEA_LCL) {
            if (lcl == null || mLclCounter % Constants.QUERY_SIZE != 0) {
                mXlvInqury.stopLoadMore();
                mXlvInqury.reachEnd();
                return;
            } else {
                lcl.setBeginFrom(mLclCounter);
                loadLclData(lcl);
            }
        }
    }

}
