/*
 * Screen for answering an air-freight inquiry with one or two quote rows, which are then posted as
 * a JSON list. onCreate reads the inquiry item, the type flag and the row position from the
 * intent, and initView shows one empty row in a MyListview. The add button toggles a second row on
 * and off. Send runs getAirLineData to validate the rows and build AirQuote beans, then quote
 * posts them. The info link opens the inquiry in a popup. type picks the endpoint; when it is
 * false, the quote goes to httpMyAirQuotationQuote along with the id extra.
 */
package com.valribex.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.bean.AirQuote;
import com.valribex.bean.AirQuoteItem;
import com.valribex.bean.HttpResp;
import com.valribex.config.Constants;
import com.valribex.model.AirQuoteAdapterItem;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.ui.windows.AirInquiryPopwin;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.MyLog;
import com.valribex.utils.Utils;
import com.valribex.views.adapters.AirQuoteAdapter;
import com.valribex.views.widget.MyListview;

import java.util.ArrayList;
import java.util.List;

public class AirQuoteActivity extends BaseActionBarActivity implements View.OnClickListener {
    private static final String TAG  = "AirQuoteActivity";
    Context mCtx;
    ScrollView mScrollView;
    MyListview mLv;
    TextView btnAddAirLine;
    AirQuoteAdapter mAdp;
    /**
     * Backing list of row models shared with the adapter; onClick keeps it at one or two entries.
     */
    List<AirQuoteAdapterItem> mList = new ArrayList<>();
    private CheckBox cbOpenQuote;

    boolean type;  //true：航空找货询价报价    false：我的询价报价
    /**
     * Read from the intent only when type is false, and used only by that endpoint.
     */
    int quoteCtrlId;
    int pos;    //line position in any list
    AirQuoteItem airItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCtx = this;
        setContentView(R.layout.activity_air_quote);

        Intent intent  = getIntent();
        // The intent must carry a bundle under KEY_COMM whose KEY_COMM entry is the AirQuoteItem.
        // airItem supplies the enquiry id for each quote and the popup's data.
        airItem = (AirQuoteItem)intent.getBundleExtra(Constants.KEY_COMM).getParcelable(Constants.KEY_COMM);
        type = intent.getBooleanExtra("type", true);
        pos = intent.getIntExtra("pos",0);

        if (!type) {
            quoteCtrlId = intent.getIntExtra("id", 0);
        }

        initView();
    }

    void initView() {
        mLv = (MyListview)findViewById(R.id.air_quote_listview);
        // One empty row is present from the start, so send always has a row to read.
        mList.add(new AirQuoteAdapterItem());
        mAdp = new AirQuoteAdapter(this, R.layout.air_quote_item,mList, mLv);
        mLv.setAdapter(mAdp);

        btnAddAirLine = (TextView) findViewById(R.id.btn_add_airline);
        btnAddAirLine.setOnClickListener(this);

        TextView btnSend = (TextView) findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);

        TextView btnInquiryInfo = (TextView) findViewById(R.id.tv_inquiry_info);
        btnInquiryInfo.setOnClickListener(this);

        cbOpenQuote = (CheckBox)findViewById(R.id.cb_open_quote);

        mScrollView = (ScrollView)findViewById(R.id.scrollView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.btn_add_airline == id) {
            // With two rows, the second is removed from both mList and mLv and the label returns
            // to add. With one row, a row is appended to both and the label becomes delete. Both
            // structures must change together, because getAirLineData reads row views from mLv by
            // adapter index.
            if (mList.size() == 2) {  //The second one click
                mList.remove(1);
                mLv.deleteItemAt(1);
                btnAddAirLine.setText(R.string.add_quote);
            } else if (mList.size() == 1) {   //The first one click
                mList.add(new AirQuoteAdapterItem());
                mLv.addItemAt(mList.size() - 1);
                btnAddAirLine.setText(R.string.del_quote);
            }
            mAdp.notifyDataSetChanged();
            scroollToBottom();
        } else if (R.id.btn_send == id) {
            List<AirQuote> list = getAirLineData();
            if (list != null) {
                quote(list);
            }
        } else if (R.id.tv_inquiry_info == id) {
            AirInquiryPopwin popwin = new AirInquiryPopwin(this, airItem);
            popwin.show(Utils.getRootView(this));
        }
    }

    void scroollToBottom() {
        // Posting defers the scroll until after the row change has been handled, so FOCUS_DOWN
        // reaches the new bottom.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Builds one AirQuote per row from the holder tagged on its view. The first empty required
     * field, or fare, fenpao or voyage that is no whole number within int range, gets focus and an
     * error, and the method returns null so nothing is sent.
     */
    List<AirQuote> getAirLineData() {
        int size = mAdp.getCount();
        List<AirQuote> mList = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            AirQuote item = new AirQuote();
            // Reads the holder from the row view that mLv keeps at index i, so rows must be held
            // in mLv in the same order as in the adapter.
            AirQuoteAdapter.AirQuoteHolder holder = (AirQuoteAdapter.AirQuoteHolder) mLv.getItem(i).getTag();

            String fare = holder.etFare.getText().toString();
            if (!Utils.isInt(fare)) {
                holder.etFare.requestFocus();
                // The message tells an empty field apart from a malformed one: "" gets the
                // required error, while "12a" gets the invalid number error.
                holder.etFare.setError(getResources().getString(fare.isEmpty() ? R.string.error_field_required : R.string.error_invalid_number));
                mList = null;
                break;
            }
            item.setPrice45(Integer.valueOf(fare));


            // Fenpao is validated and read only when its checkbox is ticked; otherwise the bean's
            // fengpao is left unset.
            if (holder.cbFenpao.isChecked()) {
                String fenpao = holder.etFenpao.getText().toString();
                if (!Utils.isInt(fenpao)) {
                    holder.etFenpao.requestFocus();
                    holder.etFenpao.setError(getResources().getString(fenpao.isEmpty() ? R.string.error_field_required : R.string.error_invalid_number));
                    return null;
                }
                item.setFengpao(Integer.valueOf(fenpao));
            }
            String flight = holder.etFlight.getText().toString();
            if (flight.isEmpty()) {
                holder.etFlight.requestFocus();
                holder.etFlight.setError(getResources().getString(R.string.error_field_required));
                mList = null;
                break;
            }
            item.setFlight(flight);

            String airlines = holder.etAirLines.getText().toString();
            if (airlines.isEmpty()) {
                holder.etAirLines.requestFocus();
                holder.etAirLines.setError(getResources().getString(R.string.error_field_required));
                mList = null;
                break;
            }
            item.setAirline(airlines);

            // Remarks are optional, so an empty string is stored as is.
            String remark = holder.etRemark.getText().toString();
            item.setRemarks(remark);

            String expiryday = holder.etExpiryDay.getText().toString();
            if (expiryday.isEmpty()) {
                holder.etExpiryDay.requestFocus();
                holder.etExpiryDay.setError(getResources().getString(R.string.error_field_required));
                mList = null;
                break;
            }
            item.setValidate(expiryday);

            String voyage = holder.etVoyage.getText().toString();
            if (!Utils.isInt(voyage)) {
                holder.etVoyage.requestFocus();
                holder.etVoyage.setError(getResources().getString(voyage.isEmpty() ? R.string.error_field_required : R.string.error_invalid_number));
                mList = null;
                break;
            }
            item.setTt(Integer.valueOf(voyage));
            // Every row carries the same enquiry id, taken from airItem.
            item.setEnquiryId(airItem.getEnquiry_id());

            // The single open-quote checkbox sets the same authority on every row.
            if (cbOpenQuote.isChecked()) {
                item.setAuthority(Constants.QUOTE_TYPE_OPEN);
            } else {
                item.setAuthority(Constants.QUOTE_TYPE_PRIV);
            }
            mList.add(item);
        }
        return mList;
    }
    void quote(List<AirQuote> list) {
        // The whole validated list is serialized as one JSON array and sent in a single request.
        String json = FastJsonTools.createJsonListString(list);
        IHttpCallBack cb = new IHttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String str) {
                // Result 1001 carries pos back, so the caller can update the list row it came
                // from; a refused quote keeps the screen open.
                HttpResp resp = FastJsonTools.createJsonBean(str, HttpResp.class);
                Utils.showTip(mCtx, resp.getMsg(), true);
                if (!resp.getSuccess())
                    return;

                Intent intent = new Intent();
                intent.putExtra("pos",pos);
                setResult(1001, intent);
                ((AirQuoteActivity)mCtx).finish();
            }

            @Override
            public void onError(String err) {
                MyLog.d(TAG,"err");
                // The screen stays open with the typed quote, so it can be sent again.
                Utils.showTip(mCtx, getString(R.string.tip_send_fail), true);
            }
        };
        // type comes from the intent with a default of true, which selects the air inquiry
        // endpoint. The other endpoint also needs quoteCtrlId.
        if (type) {
            HttpApi.httpAirQuoteQuote(mCtx, json, cb);
        } else {
            HttpApi.httpMyAirQuotationQuote(mCtx, json, quoteCtrlId, cb);
        }
    }
}
