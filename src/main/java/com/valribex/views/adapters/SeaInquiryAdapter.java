/*
 * Shows sea freight quotes in a list, binding FCL and LCL rows to two separate layouts and view
 * holders chosen by getItemViewType. In search mode, set through setType, quotes whose authority
 * is not 1 get an action button whose tag holds a label resource id and a row position. onClick
 * reads that tag, asks for confirmation in a PopwinDialog, then sends a verify or book request
 * through HttpApi, using the inquiry history held by the shared Forwarder. A successful reply
 * records the quote in mDone and calls notifyDataSetChanged, so on the next bind showDone greys
 * that quote's button. The context passed in must be an Activity, because inflation and the
 * dialogs cast it to one.
 */
package com.valribex.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.bean.HttpResp;
import com.valribex.bean.SeaFclInquiry;
import com.valribex.bean.SeaFclInquiryItem;
import com.valribex.bean.SeaFclInquiryQuery;
import com.valribex.bean.SeaLclInquiry;
import com.valribex.bean.SeaLclInquiryItem;
import com.valribex.config.AppInfo;
import com.valribex.config.Constants;
import com.valribex.config.Forwarder;
import com.valribex.model.PersonalInfo;
import com.valribex.model.SeaInquiryAdapterItem;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.ui.activities.CommonUtils;
import com.valribex.ui.activities.UserInfoActivity;
import com.valribex.ui.windows.PopwinDialog;
import com.valribex.utils.CreditTool;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.MyLog;
import com.valribex.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SeaInquiryAdapter extends ArrayAdapter<SeaInquiryAdapterItem> implements View.OnClickListener {
    private final String TAG = "SeaInquiryAdapter";
    private Context mCtx;
    private int mResId;
    /**
     * Search mode flag, read at every bind and every click. setType does not refresh the list, so
     * a change shows only when rows are next bound, for example after notifyDataSetChanged.
     */
    private volatile boolean mSearchType = false;
    /**
     * List supplied by the caller and read directly by getCount, getItem and every bind. Rows come
     * only from this list, not from the superclass's own storage, so items are changed here and
     * followed by notifyDataSetChanged.
     */
    private List<SeaInquiryAdapterItem> mList;
    /** Quotes whose verify or book went through, with the label (title_verified or title_ordered) their button keeps. */
    private final Map<Object, Integer> mDone = new HashMap<Object, Integer>();

    /**
     * View type ids returned by getItemViewType. They must stay within 0 to getViewTypeCount() -
     * 1, which is why there are two values here for a count of 2.
     */
    private final int TYPE_FCL = 0;
    private final int TYPE_LCL = 1;

    /**
     * Caches the FCL row's child views so a recycled row is rebound without findViewById. person
     * groups the quoter's credit, name, avatar and company views, which use the same ids in both
     * layouts.
     */
    class SeaInquiryHolderFcl {
        PersonalInfo person = new PersonalInfo();
        TextView tvFare;
        TextView tvShipCompany;
        TextView tvcyCsl;
        TextView tvEndOfDate;
        TextView tvVoyage;
        TextView tvExpiryDay;
        TextView tvRemark;
        TextView btnAction;
        TextView tvQuoteType;
    }

    /**
     * LCL counterpart of the FCL holder. It has a single tvCfsCls field where the FCL row has
     * tvShipCompany and tvcyCsl.
     */
    class SeaInquiryHolderLcl {
        PersonalInfo person = new PersonalInfo();
        TextView tvFare;
        TextView tvCfsCls;
        TextView tvEndOfDate;
        TextView tvVoyage;
        TextView tvExpiryDay;
        TextView tvRemark;
        TextView btnAction;
        TextView tvQuoteType;
    }

    /**
     * resId is stored, but getView inflates fixed layouts chosen by view type.
     */
    public SeaInquiryAdapter(Context ctx, int resId, List<SeaInquiryAdapterItem> list) {
        super(ctx, resId);
        mCtx = ctx;
        mList = list;
        mResId = resId;
    }

    /**
     * Passing true turns on the action-button flow: only then are buttons shown for quotes without
     * authority 1, and only then does onClick act.
     */
    public void setType(boolean searchType) {
        mSearchType = searchType;
    }

    /**
     * Counts rows from mList, so the ListView follows that list.
     */
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SeaInquiryAdapterItem getItem(int position) {
        return mList.get(position);
    }

    /**
     * Any type other than the LCL constant keeps the default 0, so an unknown type is drawn with
     * the FCL layout and reads item.fcl.
     */
    @Override
    public int getItemViewType(int position) {
        // item type 2 is FCL, 3 is LCL
        int type = 0;
        if (mList.get(position).type == Constants.TYPE_SEA_FCL) {
            type = TYPE_FCL;
        } else if (mList.get(position).type == Constants.TYPE_SEA_LCL) {
            type = TYPE_LCL;
        }
        return type;
    }

    /**
     * Makes ListView keep a separate recycle pool per type, so a convertView always carries the
     * holder class that matches its type.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        int type = getItemViewType(position);

        // A convertView for this type comes from the FCL pool, so its tag is an FCL holder; a new
        // row is inflated and tagged only once.
        if(type == TYPE_FCL){
            if (v == null) {
                // The cast requires mCtx to be an Activity; any other context fails here.
                v = ((Activity) mCtx).getLayoutInflater().inflate(R.layout.sea_inquiry_fcl_search_item,
                        parent, false);
                SeaInquiryHolderFcl h = initHolderSeaFcl(v);
                v.setTag(h);
            }
            SeaInquiryHolderFcl holder = (SeaInquiryHolderFcl) v.getTag();
            setHolderSeaFcl(holder, position);
        } else if (type == TYPE_LCL){
            if (v == null) {
                v = ((Activity) mCtx).getLayoutInflater().inflate(R.layout.sea_inquiry_lcl_search_item,
                        parent, false);
                SeaInquiryHolderLcl h = initHolderSeaLcl(v);
                v.setTag(h);
            }
            SeaInquiryHolderLcl holder = (SeaInquiryHolderLcl) v.getTag();
            setHolderSeaLcl(holder, position);
        }

        return v;
    }

    /**
     * Looks up each child once by id in the FCL layout; the LCL layout uses the same ids for the
     * shared fields.
     */
    SeaInquiryHolderFcl initHolderSeaFcl(View v){
        SeaInquiryHolderFcl h = new SeaInquiryHolderFcl();
        h.person.credit = (ViewGroup) v.findViewById(R.id.quote_credit);
        h.person.tvName = (TextView)v.findViewById(R.id.tv_name);
        h.person.imgHeader = (RoundedImageView)v.findViewById(R.id.img_header);
        h.person.company = (TextView)v.findViewById(R.id.tv_company);
        h.tvFare = (TextView)v.findViewById(R.id.tv_fare);
        h.tvShipCompany = (TextView)v.findViewById(R.id.tv_ship_company);
        h.tvcyCsl = (TextView)v.findViewById(R.id.tv_cy_cls);
        h.tvEndOfDate = (TextView)v.findViewById(R.id.tv_edt);
        h.tvVoyage = (TextView)v.findViewById(R.id.tv_voyage);
        h.tvExpiryDay = (TextView)v.findViewById(R.id.tv_expiry_day);
        h.tvRemark = (TextView)v.findViewById(R.id.tv_remark);
        h.btnAction = (TextView)v.findViewById(R.id.btn_action);
        h.tvQuoteType = (TextView)v.findViewById(R.id.quote_type);

        return h;
    }

    SeaInquiryHolderLcl initHolderSeaLcl(View v){
        SeaInquiryHolderLcl h = new SeaInquiryHolderLcl();
        h.person.credit = (ViewGroup) v.findViewById(R.id.quote_credit);
        h.person.tvName = (TextView)v.findViewById(R.id.tv_name);
        h.person.imgHeader = (RoundedImageView)v.findViewById(R.id.img_header);
        h.person.company = (TextView)v.findViewById(R.id.tv_company);
        h.tvFare = (TextView)v.findViewById(R.id.tv_fare);
        h.tvCfsCls = (TextView)v.findViewById(R.id.tv_cfs_cls);
        h.tvEndOfDate = (TextView)v.findViewById(R.id.tv_edt);
        h.tvVoyage = (TextView)v.findViewById(R.id.tv_voyage);
        h.tvExpiryDay = (TextView)v.findViewById(R.id.tv_expiry_day);
        h.tvRemark = (TextView)v.findViewById(R.id.tv_remark);
        h.btnAction = (TextView)v.findViewById(R.id.btn_action);
        h.tvQuoteType = (TextView)v.findViewById(R.id.quote_type);

        return h;
    }

    /**
     * Sets every field again on each call, because the row may be recycled from another quote; any
     * view left untouched would keep the previous quote's value.
     */
    void setHolderSeaFcl(SeaInquiryHolderFcl holder, int pos){
        final SeaInquiryAdapterItem item = mList.get(pos);
        AppInfo gApp = AppInfo.getInstants();

        CreditTool.showCreditAsIcon(mCtx, item.fcl.getQuotation_credit(), holder.person.credit);

        holder.person.tvName.setText(item.fcl.getName());

        // A new listener is made on each bind and captures this row's item, so tapping the avatar
        // opens UserInfoActivity with this quote's own quoter id.
        holder.person.imgHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, UserInfoActivity.class);
                intent.putExtra("userid", item.fcl.getQuoter_Id());
                mCtx.startActivity(intent);
            }
        });

        // Each bind passes this quote's head shot, so a recycled avatar view is pointed at the new
        // image.
        gApp.imageLoader.displayImage(item.fcl.getHead_shot(), holder.person.imgHeader, gApp.mHeaderImgLoaderOpt);

        holder.person.company.setText(item.fcl.getCompany_name());

        holder.tvEndOfDate.setText(item.fcl.getEtd());
        holder.tvVoyage.setText(String.valueOf(item.fcl.getTt()));
        holder.tvExpiryDay.setText(item.fcl.getValidate());
        holder.tvRemark.setText(item.fcl.getRemarks());

        AppInfo appInfo = AppInfo.getInstants();
        // Container types come from the current FCL query in the shared Forwarder, not from the
        // quote, so every FCL row shows the same units.
        SeaFclInquiryQuery q = appInfo.getForwarder().fclInquiryHistory.fclQueryData;
        // For example, price1 1200 with "20gp" and price2 2100 with "40hq" gives "USD1200/20GP,
        // USD2100/40HQ". An empty second type leaves only "USD1200/20GP".
        String fare = "USD" + String.valueOf(item.fcl.getPrice1()) +
                "/" + q.getCtnType1().toUpperCase();
        if(!q.getCtnType2().isEmpty()) {
            fare += ", ";
            fare += "USD" + String.valueOf(item.fcl.getPrice2()) +
                    "/" + q.getCtnType2().toUpperCase();
        }
        holder.tvFare.setText(fare);
        holder.tvShipCompany.setText(item.fcl.getShipping_line());
        holder.tvcyCsl.setText(item.fcl.getCy_cls());

        // An authority 1 quote shows the quote-type badge and hides the button in search mode.
        // Other quotes hide the badge and get the verify or book button, but only in search mode.
        if (item.fcl.getAuthority() == 1) { // authentic quote
            holder.tvQuoteType.setVisibility(View.VISIBLE);
            if (mSearchType) {
                holder.btnAction.setVisibility(View.GONE);
            } else {
                holder.btnAction.setVisibility(View.VISIBLE);
            }
        } else { // not authentic quote
            holder.tvQuoteType.setVisibility(View.GONE);
            if (mSearchType) {
                holder.btnAction.setVisibility(View.VISIBLE);
                // A verify or book on an earlier item greyed this button; this item starts with the
                // layout's background.
                holder.btnAction.setBackgroundResource(R.color.my_yellow);
                String dataFormat = "yyyy-MM-dd";
                int compareResult = Utils.compareDate(item.fcl.getValidate(),
                        Utils.getCurrentDate(dataFormat), dataFormat);
                // The sign of Utils.compareDate, comparing the quote's validity date with today's
                // date in yyyy-MM-dd format, picks the label. A negative result gives
                // title_verify; zero or a positive result gives title_order.
                if (compareResult < 0) {
                    holder.btnAction.setText(mCtx.getResources().getText(R.string.title_verify));
                    // The tag joins the label's resource id and the row position, for example "<id
                    // of title_verify>:4" for row 4. onClick splits it to find both the action and
                    // the item.
                    holder.btnAction.setTag(String.valueOf(R.string.title_verify) + ":" + pos);
                } else {
                    holder.btnAction.setText(mCtx.getResources().getText(R.string.title_order));
                    holder.btnAction.setTag(String.valueOf(R.string.title_order) + ":" + pos);
                }
                // setOnClickListener also makes the view clickable again. This undoes any
                // setClickable(false) that showDone left on a recycled button.
                holder.btnAction.setOnClickListener(this);
                // Runs last, so a finished quote's grey background, label and disabled click
                // override everything set just above.
                showDone(holder.btnAction, item.fcl);
            } else {
                holder.btnAction.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same binding flow as the FCL row, but with a single price and the quote's cls text.
     */
    void setHolderSeaLcl(SeaInquiryHolderLcl holder, int pos){
        final SeaInquiryAdapterItem item = mList.get(pos);
        AppInfo gApp = AppInfo.getInstants();

        CreditTool.showCreditAsIcon(mCtx, item.lcl.getQuotation_credit(), holder.person.credit);

        holder.person.tvName.setText(item.lcl.getName());

        holder.person.imgHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, UserInfoActivity.class);
                intent.putExtra("userid", item.lcl.getQuoter_Id());
                mCtx.startActivity(intent);
            }
        });

        gApp.imageLoader.displayImage(item.lcl.getHead_shot(), holder.person.imgHeader, gApp.mHeaderImgLoaderOpt);

        holder.person.company.setText(item.lcl.getCompany_name());

        holder.tvEndOfDate.setText(item.lcl.getEtd());
        holder.tvVoyage.setText(String.valueOf(item.lcl.getTt()));
        holder.tvExpiryDay.setText(String.valueOf(item.lcl.getValidate()));
        holder.tvRemark.setText(item.lcl.getRemarks());

        // The LCL fare is the bare price number, with no currency or unit added.
        holder.tvFare.setText(String.valueOf(item.lcl.getPrice()));
        holder.tvCfsCls.setText(item.lcl.getCls());

        if (item.lcl.getAuthority() == 1) { // authentic quote
            if (mSearchType) {
                holder.btnAction.setVisibility(View.GONE);
            } else {
                holder.btnAction.setVisibility(View.VISIBLE);
            }
        } else { // not authentic quote
            if (mSearchType) {
                holder.btnAction.setVisibility(View.VISIBLE);
                // A verify or book on an earlier item greyed this button; this item starts with the
                // layout's background.
                holder.btnAction.setBackgroundResource(R.color.my_yellow);
                String dataFormat = "yyyy-MM-dd";
                int compareResult = Utils.compareDate(item.lcl.getValidate(),
                        Utils.getCurrentDate(dataFormat), dataFormat);
                if (compareResult < 0) {
                    holder.btnAction.setText(mCtx.getResources().getText(R.string.title_verify));
                    holder.btnAction.setTag(String.valueOf(R.string.title_verify) + ":" + pos);
                } else {
                    holder.btnAction.setText(mCtx.getResources().getText(R.string.title_order));
                    holder.btnAction.setTag(String.valueOf(R.string.title_order) + ":" + pos);
                }
                holder.btnAction.setOnClickListener(this);
                showDone(holder.btnAction, item.lcl);
            } else {
                holder.btnAction.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the action buttons register this listener, and clicks outside search mode are ignored.
     */
    @Override
    public void onClick(View v) {
        if(mSearchType == false)
            return;

        if (v.getId() == R.id.btn_action) {
            // tag format is "<string resource id>:<position>"
            String token = (String) v.getTag();
            // val[0] is the label resource id and val[1] the row position; both are parsed back to
            // integers.
            String[] val = token.split(":");
            // The item is looked up now and captured for the dialog callbacks, which run later on
            // confirm.
            final SeaInquiryAdapterItem item = mList.get(Integer.valueOf(val[1]));
            //inquiry verify
            if (Integer.valueOf(val[0]) == R.string.title_verify) {
                MyLog.d(TAG, "verify click");
                PopwinDialog dlg = new PopwinDialog(mCtx,
                        mCtx.getResources().getString(R.string.verify_title),
                        mCtx.getResources().getString(R.string.verify_confirm_msg),
                        new PopwinDialog.PopDlgListener() {
                            @Override
                            public void OnConfirm(Context ctx) {
                                // Any type other than the FCL constant goes down the LCL path.
                                if(item.type == Constants.TYPE_SEA_FCL){
                                    verifyFcl(item.fcl);
                                }else{
                                    verifyLcl(item.lcl);
                                }
                            }

                            @Override
                            public void OnCancel(Context ctx) {
                            }
                        }
                );
                // The dialog attaches to the Activity's root view, another place where mCtx must
                // be an Activity.
                dlg.show(Utils.getRootView((Activity)mCtx));
            } else if (Integer.valueOf(val[0]) == R.string.title_order) { // inquiry book
                MyLog.d(TAG, "order click");
                PopwinDialog dlg = new PopwinDialog(mCtx,
                        mCtx.getResources().getString(R.string.order_title),
                        mCtx.getResources().getString(R.string.order_cofirm_msg),
                        new PopwinDialog.PopDlgListener() {
                            @Override
                            public void OnConfirm(Context ctx) {
                                if(item.type == Constants.TYPE_SEA_FCL){
                                    bookFcl(item.fcl);
                                }else{
                                    bookLcl(item.lcl);
                                }
                            }

                            @Override
                            public void OnCancel(Context ctx) {
                            }
                        });
                dlg.show(Utils.getRootView((Activity)mCtx));
            }
        }
    }

    void verifyFcl(final SeaFclInquiryItem item){
        // Sends the quoter id together with the id of the FCL inquiry held in forwarder.
        HttpApi.httpFclQuoteConfirm(mCtx, item.getQuoter_Id(), forwarder.fclInquiryHistory.id, new IHttpCallBack() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(String str) {
                HttpResp resp = FastJsonTools.createJsonBean(str, HttpResp.class);
                // The reply's message is shown whether or not the server accepted the verify.
                Utils.showTip(mCtx, resp.getMsg(), true);
                // Only an accepted verify greys the quote's button, whichever view shows it now,
                // so the same quote cannot be sent twice.
                if (resp.getSuccess())
                    mDone.put(item, R.string.title_verified);
                // Rebinding the visible rows makes showDone apply the recorded label at once.
                notifyDataSetChanged();
            }
            @Override
            public void onError(String err) {

            }
        });
    }

    void verifyLcl(final SeaLclInquiryItem item){
        // LCL version of verifyFcl, using the LCL inquiry history id instead.
        HttpApi.httpLclQuoteConfirm(mCtx, item.getQuoter_Id(), forwarder.lclInquiryHistory.id, new IHttpCallBack() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(String str) {
                HttpResp resp = FastJsonTools.createJsonBean(str, HttpResp.class);
                Utils.showTip(mCtx, resp.getMsg(), true);
                if (resp.getSuccess())
                    mDone.put(item, R.string.title_verified);
                notifyDataSetChanged();
            }
            @Override
            public void onError(String err) {

            }
        });
    }

    /** A quote whose verify or book went through keeps its greyed, unclickable button on a rebind. */
    void showDone(TextView btn, Object quote) {
        // mDone holds a label resource id; null means the quote has no finished verify or book.
        Integer done = mDone.get(quote);
        if (done != null) {
            CommonUtils.setViewBackground(mCtx, btn, false);
            btn.setClickable(false);
            btn.setText(done);
        }
    }

    /**
     * Read from AppInfo once, when the adapter is built. Verify and book take inquiry ids and
     * cargo details from its history.
     */
    Forwarder forwarder = AppInfo.getInstants().getForwarder();

    /**
     * Merges cargo details and container counts from the FCL inquiry with the chosen quote's id,
     * authority, remarks and prices to form the request body.
     */
    void bookFcl(final SeaFclInquiryItem item){
        JSONObject jsonObj = new JSONObject();
        SeaFclInquiry fcl = forwarder.fclInquiryHistory.fcl;

        try {
            jsonObj.put("cargoName", fcl.getCargoName());
            jsonObj.put("cargoReadyDate", fcl.getCargoReadyDate());
            jsonObj.put("quotationId", item.getQuotation_Id());
            jsonObj.put("authority", item.getAuthority());
            jsonObj.put("enquiryRemark", item.getRemarks());
            jsonObj.put("ctnNum1", fcl.getCtnNum1());
            jsonObj.put("ctnType1", fcl.getCtnType1());
            jsonObj.put("price1", item.getPrice1());
            // A second container count of 0 means there is no second container. For example,
            // ctnNum1 2 with ctnNum2 0 sends only ctnNum1, ctnType1 and price1.
            if(fcl.getCtnNum2() != 0) {
                jsonObj.put("ctnNum2", fcl.getCtnNum2());
                jsonObj.put("ctnType2", fcl.getCtnType2());
                jsonObj.put("price2", item.getPrice2());
            }
        } catch (JSONException e) {
            // A JSONException stops filling the object, but the request is still sent with the
            // fields put so far.
            e.printStackTrace();
        }

        String json = jsonObj.toString();

        HttpApi.httpFclInquiryBook(mCtx, json, new IHttpCallBack() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(String str) {
                HttpResp resp = FastJsonTools.createJsonBean(str, HttpResp.class);
                Utils.showTip(mCtx, resp.getMsg(), true);
                // Only a success flag in the reply records the quote as ordered; a refused order
                // leaves the button active.
                if (resp.getSuccess())
                    mDone.put(item, R.string.title_ordered);
                notifyDataSetChanged();
            }
            @Override
            public void onError(String err) {
                // The order was not placed; the button stays open for another try.
                Utils.showTip(mCtx, mCtx.getString(R.string.tip_network_error), true);
            }
        });
    }

    /**
     * Fills an LclBook from the LCL inquiry's vol, gw, remarks, cargo name and ready date. It adds
     * the quote's authority, price and id, then turns the object into JSON with FastJsonTools.
     */
    void bookLcl(final SeaLclInquiryItem item){
        LclBook book = new LclBook();
        SeaLclInquiry lcl = forwarder.lclInquiryHistory.lcl;

        book.setVol(lcl.getVol());
        book.setGw(lcl.getGw());
        book.setEnquiryRemark(lcl.getRemarks());
        book.setAuthority(item.getAuthority());
        book.setCargoName(lcl.getCargoName());
        book.setCargoReadyDate(lcl.getCargoReadyDate());
        book.setPrice(item.getPrice());
        book.setQuotationId(item.getQuotation_Id());

        String json = FastJsonTools.createJsonString(book);
        HttpApi.httpLclInquiryBook(mCtx, json, new IHttpCallBack() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(String str) {
                HttpResp resp = FastJsonTools.createJsonBean(str, HttpResp.class);
                Utils.showTip(mCtx, resp.getMsg(), true);
                if (resp.getSuccess())
                    mDone.put(item, R.string.title_ordered);
                notifyDataSetChanged();
            }
            @Override
            public void onError(String err) {
                // The order was not placed; the button stays open for another try.
                Utils.showTip(mCtx, mCtx.getString(R.string.tip_network_error), true);
            }
        });
    }

    /**
     * Holds the fields of an LCL booking request. bookLcl fills it through the setters and hands
     * the whole object to FastJsonTools.createJsonString.
     */
    private class LclBook {
        private String cargoName;
        /**
         * gw and vol are floats, copied unchanged from the LCL inquiry.
         */
        private float gw;
        private float vol;
        private String cargoReadyDate;
        private String enquiryRemark;
        private int quotationId;
        private int price;
        private int authority;

        public void setCargoName(String cargoName) {
            this.cargoName = cargoName;
        }

        public void setGw(float gw) {
            this.gw = gw;
        }

        public void setVol(float vol) {
            this.vol = vol;
        }

        public void setCargoReadyDate(String cargoReadyDate) {
            this.cargoReadyDate = cargoReadyDate;
        }

        public void setEnquiryRemark(String enquiryRemark) {
            this.enquiryRemark = enquiryRemark;
        }

        public void setQuotationId(int quotationId) {
            this.quotationId = quotationId;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setAuthority(int authority) {
            this.authority = authority;
        }

        public String getCargoName() {
            return cargoName;
        }

        public float getGw() {
            return gw;
        }

        public float getVol() {
            return vol;
        }

        public String getCargoReadyDate() {
            return cargoReadyDate;
        }

        public String getEnquiryRemark() {
            return enquiryRemark;
        }

        public int getQuotationId() {
            return quotationId;
        }

        public int getPrice() {
            return price;
        }

        public int getAuthority() {
            return authority;
        }
    }
}
