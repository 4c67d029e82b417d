/*
 * Shows the quote history for one inquiry, for air, sea full-container (FCL) or sea
 * less-than-container (LCL) freight. The launching intent supplies the freight type under
 * Constants.KEY_COMM and the inquiry id under "id". onCreate picks a row layout for that type,
 * starts the matching request once, and attaches the adapter. Each loader wraps every returned
 * bean in a QuoteHistoryItem, appends it to mList and calls notifyDataSetChanged. The progress
 * view is shown when a request starts and hidden on every outcome.
 */
package com.valribex.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.valribex.R;
import com.valribex.bean.AirQuoteHistory;
import com.valribex.bean.AirQuoteHistoryResp;
import com.valribex.bean.QuoteHistoryItem;
import com.valribex.bean.SeaFclQuoteHistory;
import com.valribex.bean.SeaFclQuoteHistoryResp;
import com.valribex.bean.SeaLclQuoteHistory;
import com.valribex.bean.SeaLclQuoteHistoryResp;
import com.valribex.config.Constants;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.Utils;
import com.valribex.views.adapters.QuoteHistoryAdapter;
import com.valribex.views.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class QuoteHistoryActivity extends BaseActionBarActivity
{
    XListView xListView;
    QuoteHistoryAdapter adapter;
    /**
     * Rows for the adapter. They are only appended to and never cleared, and loading happens once
     * per activity instance.
     */
    List<QuoteHistoryItem> mList = new ArrayList<QuoteHistoryItem>();
    View mProgressBar;
    /**
     * Freight type from the intent, default 0. It is copied into each QuoteHistoryItem alongside
     * the bean it wraps.
     */
    int type;
    /**
     * Inquiry whose quotes are requested; 0 when the intent has no "id" extra.
     */
    int inquiryId;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote_history);
        mProgressBar = findViewById(R.id.progress);
        type = this.getIntent().getIntExtra(Constants.KEY_COMM, 0);
        inquiryId = this.getIntent().getIntExtra("id", 0);
        xListView = (XListView)findViewById(R.id.xlv_quote_history);
        // Both pull gestures are off, so the list shows only what the single request in onCreate
        // returns, with no paging or refresh.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        
        // 1: 空运, 2: 海运整箱, 其他: 海运拼箱
        if(type==Constants.TYPE_AIR){
            adapter= new QuoteHistoryAdapter(this,R.layout.listview_quote_history_air_item,mList);
            loadAirData();
        }else if(type==Constants.TYPE_SEA_FCL){
            adapter= new QuoteHistoryAdapter(this,R.layout.listview_quote_history_fcl_item,mList);
            LoadFclData();
        }else{
            adapter= new QuoteHistoryAdapter(this,R.layout.listview_quote_history_lcl_item,mList);
            LoadLclData();
        }
        xListView.setAdapter(adapter);
        
        
        
        
    }

    @Override
    protected void onResume()
    {
        // Nothing is reloaded on resume, so the list keeps the rows from the first load.
        super.onResume();
    }
    void loadAirData()
    {
        // Requests air quotes for inquiryId. On success every entry of getResultList becomes a
        // row. On a failed response the server message is shown as a tip. When onError fires, only
        // the progress view is hidden.
        HttpApi.httpMyAirQuotationHistory(QuoteHistoryActivity.this, inquiryId,
                new IHttpCallBack()
                {
                    @Override
                    public void onStart()
                    {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(String response)
                    {
                        AirQuoteHistoryResp resp = FastJsonTools
                                .createJsonBean(response,
                                        AirQuoteHistoryResp.class);
                        if (!resp.getSuccess())
                        {
                            Utils.showTip(QuoteHistoryActivity.this,
                                    resp.getMsg(), true);
                            mProgressBar.setVisibility(View.GONE);
                        }else{
                            List<AirQuoteHistory> list = resp.getResultList();
                            // An empty result list adds no rows, but notifyDataSetChanged still
                            // runs and the progress view is hidden.
                            for (AirQuoteHistory item : list)
                            {
                                QuoteHistoryItem q = new QuoteHistoryItem();
                                q.type = type;
                                q.tag = item;
                                mList.add(q);
                            }
                            adapter.notifyDataSetChanged();
                            mProgressBar.setVisibility(View.GONE);
                        }
                        
                    }
                    @Override
                    public void onError(String err)
                    {
                        // The list stays as it was and no tip is shown.
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }
    /**
     * Same flow as loadAirData for sea full-container quotes. This response type reports its
     * status through isSuccess rather than getSuccess.
     */
    void LoadFclData()
    {
        HttpApi.httpMyFclQuotationHistory(QuoteHistoryActivity.this, inquiryId,
                new IHttpCallBack()
                {

                    @Override
                    public void onStart()
                    {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(String response)
                    {
                        SeaFclQuoteHistoryResp resp = FastJsonTools
                                .createJsonBean(response,
                                        SeaFclQuoteHistoryResp.class);
                        if (!resp.isSuccess())
                        {
                            Utils.showTip(QuoteHistoryActivity.this,
                                    resp.getMsg(), true);
                            mProgressBar.setVisibility(View.GONE);
                        }else{
                            List<SeaFclQuoteHistory> list = resp.getResultList();
                            for (SeaFclQuoteHistory item : list)
                            {
                                QuoteHistoryItem q = new QuoteHistoryItem();
                                q.type = type;
                                q.tag = item;
                                mList.add(q);
                            }
                            adapter.notifyDataSetChanged();
                            mProgressBar.setVisibility(View.GONE);
                        }
                        
                    }

                    @Override
                    public void onError(String err)
                    {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    
                });
    }
    /**
     * Same flow as loadAirData for sea less-than-container quotes, parsed as
     * SeaLclQuoteHistoryResp.
     */
    void LoadLclData()
    {
        HttpApi.httpMyLclQuotationHistory(QuoteHistoryActivity.this, inquiryId,
                new IHttpCallBack()
                {

                    @Override
                    public void onStart()
                    {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(String response)
                    {
                        SeaLclQuoteHistoryResp resp = FastJsonTools
                                .createJsonBean(response,
                                        SeaLclQuoteHistoryResp.class);
                        if (!resp.getSuccess())
                        {
                            Utils.showTip(QuoteHistoryActivity.this,
                                    resp.getMsg(), true);
                            mProgressBar.setVisibility(View.GONE);
                        }else{
                            List<SeaLclQuoteHistory> list = resp.getResultList();
                            for (SeaLclQuoteHistory item : list)
                            {
                                QuoteHistoryItem q = new QuoteHistoryItem();
                                q.type = type;
                                q.tag = item;
                                mList.add(q);
                            }
                            adapter.notifyDataSetChanged();
                            mProgressBar.setVisibility(View.GONE);
                        }
                        
                    }
                    @Override
                    public void onError(String err)
                    {
                        mProgressBar.setVisibility(View.GONE);
                    }

                    
                });
    }

}
