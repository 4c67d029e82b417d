/*
 * Shows the inquiries a forwarder has received in a ListView, with one row layout for each inquiry
 * kind (air, FCL, LCL), chosen per position by getItemViewType. getView inflates or recycles a
 * row, creates or fetches its holder, and one of the setHolder methods fills it from the typed
 * inquiry object kept in the item's tag. The quote button goes through the adapter's own onClick,
 * which reads the row position stored on the button and calls quote. quote opens either the quote
 * history or a quote screen, started from the matching fragment of the hosting
 * QuoteManageActivity. The ignore button calls ignoreInquiry, which sends a request for that kind
 * and, on success, removes the item from the shared list and redraws.
 */
package com.valribex.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.bean.AirMyRecvInquiry;
import com.valribex.bean.AirQuoteItem;
import com.valribex.bean.HttpResp;
import com.valribex.bean.SeaFclMyRecvInquiry;
import com.valribex.bean.SeaFclQuoteItem;
import com.valribex.bean.SeaLclMyRecvInquiry;
import com.valribex.bean.SeaLclQuoteItem;
import com.valribex.bean.UserProfile;
import com.valribex.config.AppInfo;
import com.valribex.config.Constants;
import com.valribex.config.Forwarder;
import com.valribex.model.MyRecvInquiryAdapterItem;
import com.valribex.model.PersonalInfo;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.ui.activities.AirQuoteActivity;
import com.valribex.ui.activities.CommonUtils;
import com.valribex.ui.activities.QuoteHistoryActivity;
import com.valribex.ui.activities.QuoteManageActivity;
import com.valribex.ui.activities.SeaFclQuoteActivity;
import com.valribex.ui.activities.SeaLclQuoteActivity;
import com.valribex.ui.activities.UserInfoActivity;
import com.valribex.utils.CreditTool;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Holds the caller's list by reference, so removals made here are seen by the caller and changes
 * made by the caller show after notifyDataSetChanged. The context must be an Activity for
 * inflation, and a QuoteManageActivity for quote to start a quote screen.
 */
public class MyRecvInquiryAdapter extends ArrayAdapter<MyRecvInquiryAdapterItem> implements View.OnClickListener {
    /**
     * View-type indexes returned by getItemViewType; they must stay within 0..2 because
     * getViewTypeCount reports 3.
     */
    private final int TYPE_AIR = 0;
    private final int TYPE_FCL = 1;
    private final int TYPE_LCL = 2;
    /**
     * Read from the AppInfo singleton once, when the adapter is built; forwarder.inquirySource
     * supplies the source labels shown in each row.
     */
    Forwarder forwarder = AppInfo.getInstants().getForwarder();
    AppInfo gApp = AppInfo.getInstants();
    UserProfile profile = gApp.getForwarder().profile;

    private Context mCtx;
    private List<MyRecvInquiryAdapterItem> mList;
    private int mResId;

    /**
     * The list is not passed to ArrayAdapter, so ArrayAdapter's own storage stays empty. getCount
     * and getItem read mList instead, and ArrayAdapter's add or remove would not change what is
     * shown.
     */
    public MyRecvInquiryAdapter(Context context, int resource, List<MyRecvInquiryAdapterItem> list) {
        super(context, resource);
        mCtx = context;
        mList = list;
        mResId = resource;

    }

    /**
     * Caches the air row's views so that findViewById runs only when the row is first inflated;
     * person groups the inquirer's avatar, name, company and credit views.
     */
    class MyRecvInquiryHolderAir {
        PersonalInfo person = new PersonalInfo();

        TextView tvStartDest;
        TextView tvGoodname;
        TextView tvReadyTime;
        TextView tvRemark;
        TextView tvWeight;
        TextView tvVolume;
        TextView tvSource;
        TextView tvPostTime;
        TextView btnQuote;
        TextView btnIgnore;
    }

    /**
     * Caches an FCL row's views; FCL rows show a container summary in tvCntValue instead of weight
     * and volume.
     */
    class MyRecvInquiryHolderFcl {
        PersonalInfo person = new PersonalInfo();

        TextView tvStartDestPort;
        TextView tvGoodname;
        TextView tvReadyTime;
        TextView tvRemark;
        TextView tvCntValue;
        TextView tvSource;
        TextView tvPostTime;
        TextView btnQuote;
        TextView btnIgnore;
    }

    /**
     * Caches an LCL row's views, laid out like the FCL holder but with weight and volume in place
     * of the container summary.
     */
    class MyRecvInquiryHolderLcl {
        PersonalInfo person = new PersonalInfo();

        TextView tvStartDestPort;
        TextView tvGoodname;
        TextView tvReadyTime;
        TextView tvRemark;
        TextView tvWeight;
        TextView tvVolume;
        TextView tvSource;
        TextView tvPostTime;
        TextView btnQuote;
        TextView btnIgnore;
    }

    /**
     * Must match the list passed in, since every position lookup goes to mList.
     */
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public MyRecvInquiryAdapterItem getItem(int position) {
        return mList.get(position);
    }

    /**
     * Three kinds of row, so ListView keeps a separate recycle pool for each and hands getView
     * only a convertView of the same type.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    // item type 1/2/3 maps to air/fcl/lcl, anything else is shown as air
    @Override
    public int getItemViewType(int position) {
        // An item whose type matches none of the three constants still gets TYPE_AIR, so
        // setHolderAir and quote will cast its tag to AirMyRecvInquiry.
        return mList.get(position).type == Constants.TYPE_AIR ? TYPE_AIR : mList.get(position).type == Constants.TYPE_SEA_FCL ? TYPE_FCL : mList.get(position).type == Constants.TYPE_SEA_LCL ? TYPE_LCL : TYPE_AIR;
    }

    /**
     * The holder class is picked from the view type, which is why the cast of a recycled view's
     * tag matches: ListView returns only rows of the same type. The row is then always rebound for
     * the current position, because a recycled view still shows its previous item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        int type = getItemViewType(position);
        if (type == TYPE_AIR) {
            MyRecvInquiryHolderAir holder = null;
            // A new row is inflated with attachToRoot false, since the ListView attaches it
            // itself; the holder is stored in the view tag for later reuse.
            if (v == null) {
                v = ((Activity) mCtx).getLayoutInflater().inflate(R.layout.listview_my_recv_inquiry_air_item, parent, false);
                holder = initHolderAirView(v, position);
                v.setTag(holder);
            } else {
                holder = (MyRecvInquiryHolderAir) v.getTag();
            }
            setHolderAir(holder, position);
        } else if (type == TYPE_FCL) {
            MyRecvInquiryHolderFcl holder = null;
            if (v == null) {
                v = ((Activity) mCtx).getLayoutInflater().inflate(R.layout.listview_my_recv_inquiry_sea_fcl_item, parent, false);
                holder = initHolderSeaFcl(v, position);
                v.setTag(holder);
            } else {
                holder = (MyRecvInquiryHolderFcl) v.getTag();

            }
            setHolderFcl(holder, position);
        } else if (type == TYPE_LCL) {
            MyRecvInquiryHolderLcl holder = null;
            if (v == null) {
                v = ((Activity) mCtx).getLayoutInflater().inflate(R.layout.listview_my_recv_inquiry_sea_lcl_item, parent, false);
                holder = initHolderSeaLcl(v, position);
                v.setTag(holder);
            } else {
                holder = (MyRecvInquiryHolderLcl) v.getTag();
            }
            setHolderLcl(holder, position);

        }
        return v;
    }

    /**
     * pos is not used in building the holder; all position-dependent state is set later in
     * setHolderAir. The quote button's listener is the adapter itself, so it is set once here,
     * while the ignore listener has to be replaced on every bind.
     */
    MyRecvInquiryHolderAir initHolderAirView(View v, int pos) {
        MyRecvInquiryHolderAir holder = new MyRecvInquiryHolderAir();
        holder.person.credit = (ViewGroup) v.findViewById(R.id.inquiry_credit);
        holder.person.tvName = (TextView) v.findViewById(R.id.tv_name);
        holder.person.imgHeader = (RoundedImageView) v.findViewById(R.id.img_header);
        holder.person.company = (TextView) v.findViewById(R.id.tv_company);
        holder.tvStartDest = (TextView) v.findViewById(R.id.tv_air_start_dest);
        holder.tvGoodname = (TextView) v.findViewById(R.id.tv_goodname);
        holder.tvPostTime = (TextView) v.findViewById(R.id.tv_date);
        holder.tvReadyTime = (TextView) v.findViewById(R.id.tv_ready_date);
        holder.tvRemark = (TextView) v.findViewById(R.id.tv_remark);
        holder.tvWeight = (TextView) v.findViewById(R.id.tv_weight);
        holder.tvVolume = (TextView) v.findViewById(R.id.tv_volume);
        holder.tvSource = (TextView) v.findViewById(R.id.tv_source);
        holder.btnQuote = (TextView) v.findViewById(R.id.btn_quote);
        // onClick depends on the Integer tag that setHolderAir writes at the end of each bind.
        holder.btnQuote.setOnClickListener(this);
        holder.btnIgnore = (TextView) v.findViewById(R.id.btn_ignore);
        return holder;
    }

    /**
     * Same as the air holder setup, but looks up the port and container-count views of the FCL
     * layout.
     */
    MyRecvInquiryHolderFcl initHolderSeaFcl(View v, int pos) {
        MyRecvInquiryHolderFcl holder = new MyRecvInquiryHolderFcl();
        holder.person.credit = (ViewGroup) v.findViewById(R.id.inquiry_credit);
        holder.person.tvName = (TextView) v.findViewById(R.id.tv_name);
        holder.person.imgHeader = (RoundedImageView) v.findViewById(R.id.img_header);
        holder.person.company = (TextView) v.findViewById(R.id.tv_company);
        holder.tvStartDestPort = (TextView) v.findViewById(R.id.tv_start_dest_port);
        holder.tvGoodname = (TextView) v.findViewById(R.id.tv_goodname);
        holder.tvPostTime = (TextView) v.findViewById(R.id.tv_date);
        holder.tvReadyTime = (TextView) v.findViewById(R.id.tv_ready_date);
        holder.tvRemark = (TextView) v.findViewById(R.id.tv_remark);
        holder.tvCntValue = (TextView) v.findViewById(R.id.tv_cnt_val);
        holder.tvSource = (TextView) v.findViewById(R.id.tv_source);
        holder.btnQuote = (TextView) v.findViewById(R.id.btn_quote);
        holder.btnQuote.setOnClickListener(this);
        holder.btnIgnore = (TextView) v.findViewById(R.id.btn_ignore);
        return holder;
    }

    /**
     * Same as the air holder setup, but uses the port view ids of the LCL layout together with the
     * weight and volume views.
     */
    MyRecvInquiryHolderLcl initHolderSeaLcl(View v, int pos) {
        MyRecvInquiryHolderLcl holder = new MyRecvInquiryHolderLcl();
        holder.person.credit = (ViewGroup) v.findViewById(R.id.inquiry_credit);
        holder.person.tvName = (TextView) v.findViewById(R.id.tv_name);
        holder.person.imgHeader = (RoundedImageView) v.findViewById(R.id.img_header);
        holder.person.company = (TextView) v.findViewById(R.id.tv_company);
        holder.tvStartDestPort = (TextView) v.findViewById(R.id.tv_start_dest_port);
        holder.tvGoodname = (TextView) v.findViewById(R.id.tv_goodname);
        holder.tvPostTime = (TextView) v.findViewById(R.id.tv_date);
        holder.tvReadyTime = (TextView) v.findViewById(R.id.tv_ready_date);
        holder.tvRemark = (TextView) v.findViewById(R.id.tv_remark);
        holder.tvSource = (TextView) v.findViewById(R.id.tv_source);
        holder.tvWeight = (TextView) v.findViewById(R.id.tv_weight);
        holder.tvVolume = (TextView) v.findViewById(R.id.tv_volume);
        holder.btnQuote = (TextView) v.findViewById(R.id.btn_quote);
        holder.btnQuote.setOnClickListener(this);
        holder.btnIgnore = (TextView) v.findViewById(R.id.btn_ignore);
        return holder;
    }

    /**
     * Binds one air inquiry into a row that may be new or recycled, so every view that can differ
     * between items is set again here. item.tag must be an AirMyRecvInquiry for this position.
     */
    void setHolderAir(MyRecvInquiryHolderAir holder, int pos) {
        final MyRecvInquiryAdapterItem item = mList.get(pos);
        final AirMyRecvInquiry air = (AirMyRecvInquiry) item.tag;
        holder.person.company.setText(air.getCompany());
        // A new listener is made on each bind so that a tap on the avatar opens the profile of the
        // inquirer shown now, not of the one that was in the recycled row before.
        holder.person.imgHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, UserInfoActivity.class);
                intent.putExtra("userid", air.getInquirer_id());
                mCtx.startActivity(intent);
            }
        });
        gApp.imageLoader.displayImage(air.getHead_shot(), holder.person.imgHeader, gApp.mHeaderImgLoaderOpt);
        CreditTool.showCreditAsIcon(mCtx, air.getEnquiry_credit(), holder.person.credit);
        holder.person.tvName.setText(air.getName());
        // Air rows show the raw pol/pod id values, while the sea rows show port names.
        holder.tvStartDest.setText(air.getPol_id() + " - " + air.getPod_id());
        holder.tvPostTime.setText(air.getEnquiry_date());
        holder.tvGoodname.setText(air.getCargo_name());
        holder.tvReadyTime.setText(air.getCargo_ready_date());
        holder.tvRemark.setText(air.getRemarks());
        holder.tvVolume.setText(String.valueOf(air.getVol()));
        holder.tvWeight.setText(String.valueOf(air.getGw()));
        // enquiry_source is 1-based: a source of 1 shows inquirySource[0], and a source of 3 shows
        // inquirySource[2]. It must be between 1 and the array length, or the lookup throws.
        holder.tvSource.setText(forwarder.inquirySource[air.getEnquiry_source() - 1]);
        // A quoted inquiry keeps the quote button (relabelled) but hides ignore; an inquiry not
        // yet quoted shows both buttons.
        if (air.getIs_quoted() >= 1) {
            holder.btnQuote.setText(mCtx.getString(R.string.quoted_price));
            CommonUtils.setViewBackground(mCtx, holder.btnQuote, true);
            holder.btnIgnore.setVisibility(View.GONE);
        } else {
            holder.btnQuote.setText(mCtx.getString(R.string.quote_price));
            CommonUtils.setViewBackground(mCtx, holder.btnQuote, true);
            // A new listener is made on each bind so it captures the item now shown in this
            // possibly recycled row.
            View.OnClickListener ignoreListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ignoreInquiry(item, view);
                }
            };
            // Visibility and clickability are both reset because a recycled row may have had
            // ignore hidden for a quoted item, or left non-clickable by ignoreInquiry's onStart.
            holder.btnIgnore.setVisibility(View.VISIBLE);
            holder.btnIgnore.setClickable(true);
            CommonUtils.setViewBackground(mCtx, holder.btnIgnore, true);
            holder.btnIgnore.setOnClickListener(ignoreListener);
        }
        // Set on every bind, so that onClick gets the position this row shows now rather than the
        // position it was first inflated for.
        holder.btnQuote.setTag(pos);
    }

    /**
     * Binds an FCL inquiry like setHolderAir, adding a container summary built from up to two
     * container type/count pairs. item.tag must be a SeaFclMyRecvInquiry.
     */
    void setHolderFcl(MyRecvInquiryHolderFcl holder, int pos) {
        final MyRecvInquiryAdapterItem item = mList.get(pos);
        final SeaFclMyRecvInquiry fcl = (SeaFclMyRecvInquiry) item.tag;
        holder.person.company.setText(fcl.getCompany());
        gApp.imageLoader.displayImage(fcl.getHead_shot(), holder.person.imgHeader, gApp.mHeaderImgLoaderOpt);
        holder.person.imgHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, UserInfoActivity.class);
                intent.putExtra("userid", fcl.getInquirer_id());
                mCtx.startActivity(intent);
            }
        });
        CreditTool.showCreditAsIcon(mCtx, fcl.getEnquiry_credit(), holder.person.credit);
        holder.person.tvName.setText(fcl.getName());
        holder.tvStartDestPort.setText(fcl.getPol_name() + " - " + fcl.getPod_name());
        holder.tvPostTime.setText(fcl.getEnquiry_date());
        holder.tvGoodname.setText(fcl.getCargo_name());
        holder.tvReadyTime.setText(fcl.getCargo_ready_date());
        holder.tvRemark.setText(fcl.getRemarks());
        holder.tvSource.setText(forwarder.inquirySource[fcl.getEnquiry_source()-1]);
        // Each pair is shown only when its type is non-null. With num1 2, type1 "A", num2 1, type2
        // "B" the text is "2*A / 1*B"; with only the second pair it is "1*B".
        String cntStr = null;
        if (fcl.getCtn_type1() != null) {
            cntStr = fcl.getCtn_num1() + "*" + fcl.getCtn_type1();
        }
        if (fcl.getCtn_type2() != null) {
            if (cntStr != null) {
                cntStr += " / ";
            } else {
                // Starts from an empty string so the second pair is not appended to null, which
                // would give the text "null1*B".
                cntStr = "";
            }
            cntStr += fcl.getCtn_num2() + "*" + fcl.getCtn_type2();
        }
        // If both types are null, cntStr stays null and the TextView shows no text, which also
        // clears any summary left from a recycled row.
        holder.tvCntValue.setText(cntStr);
        if (fcl.getIs_quoted() >= 1) {
            holder.btnQuote.setText(mCtx.getString(R.string.quoted_price));
            CommonUtils.setViewBackground(mCtx, holder.btnQuote, true);
            holder.btnIgnore.setVisibility(View.GONE);
        } else {
            holder.btnQuote.setText(mCtx.getString(R.string.quote_price));
            CommonUtils.setViewBackground(mCtx, holder.btnQuote, true);
            View.OnClickListener ignoreListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ignoreInquiry(item, view);
                }
            };
            holder.btnIgnore.setVisibility(View.VISIBLE);
            holder.btnIgnore.setClickable(true);
            holder.btnIgnore.setOnClickListener(ignoreListener);
            CommonUtils.setViewBackground(mCtx, holder.btnIgnore, true);
        }
        holder.btnQuote.setTag(pos);

    }

    /**
     * Binds an LCL inquiry the same way as the air row, but shows port names; item.tag must be a
     * SeaLclMyRecvInquiry.
     */
    void setHolderLcl(MyRecvInquiryHolderLcl holder, int pos) {
        final MyRecvInquiryAdapterItem item = mList.get(pos);
        final SeaLclMyRecvInquiry lcl = (SeaLclMyRecvInquiry) item.tag;
        holder.person.company.setText(lcl.getCompany());
        gApp.imageLoader.displayImage(lcl.getHead_shot(), holder.person.imgHeader, gApp.mHeaderImgLoaderOpt);
        holder.person.imgHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, UserInfoActivity.class);
                intent.putExtra("userid", lcl.getInquirer_id());
                mCtx.startActivity(intent);
            }
        });
        CreditTool.showCreditAsIcon(mCtx, lcl.getEnquiry_credit(), holder.person.credit);
        holder.person.tvName.setText(lcl.getName());
        holder.tvStartDestPort.setText(lcl.getPol_name() + " - " + lcl.getPod_name());
        holder.tvPostTime.setText(lcl.getEnquiry_date());
        holder.tvGoodname.setText(lcl.getCargo_name());
        holder.tvReadyTime.setText(lcl.getCargo_ready_date());
        holder.tvRemark.setText(lcl.getRemarks());
        holder.tvSource.setText(forwarder.inquirySource[lcl.getEnquiry_source() - 1]);
        holder.tvVolume.setText(String.valueOf(lcl.getVol()));
        holder.tvWeight.setText(String.valueOf(lcl.getGw()));
        if (lcl.getIs_quoted() >= 1) {
            holder.btnQuote.setText(mCtx.getString(R.string.quoted_price));
            CommonUtils.setViewBackground(mCtx, holder.btnQuote, true);
            holder.btnIgnore.setVisibility(View.GONE);
        } else {
            holder.btnQuote.setText(mCtx.getString(R.string.quote_price));
            CommonUtils.setViewBackground(mCtx, holder.btnQuote, true);
            View.OnClickListener ignoreListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ignoreInquiry(item, view);
                }
            };
            holder.btnIgnore.setVisibility(View.VISIBLE);
            holder.btnIgnore.setClickable(true);
            holder.btnIgnore.setOnClickListener(ignoreListener);
            CommonUtils.setViewBackground(mCtx, holder.btnIgnore, true);
        }
        holder.btnQuote.setTag(pos);
    }

    /**
     * Picks the branch from the view type, so any unrecognised item type follows the air path. A
     * quoted inquiry opens QuoteHistoryActivity with the kind constant and enquiry id. Otherwise
     * the inquiry's fields are copied into a parcelable quote item and the quote screen is started
     * for a result from the fragment of that kind in QuoteManageActivity.
     */
    void quote(int pos) {
        int type = getItemViewType(pos);
        if (TYPE_AIR == type) {
            AirMyRecvInquiry air = (AirMyRecvInquiry) getItem(pos).tag;
            // Returning here means no quote screen opens for an inquiry that already has a quote;
            // only its history is shown.
            if (air.getIs_quoted() > 0) {
                Intent intent = new Intent(mCtx, QuoteHistoryActivity.class);
                intent.putExtra(Constants.KEY_COMM, Constants.TYPE_AIR);
                intent.putExtra("id", air.getEnquiry_id());
                mCtx.startActivity(intent);
                return;
            }
            // Copies the fields the quote screen needs, including the inquirer's identity and
            // credit, so that screen can show the inquiry without loading it again.
            AirQuoteItem item = new AirQuoteItem();
            item.setCargo_name(air.getCargo_name());
            item.setCargo_ready_date(air.getCargo_ready_date());
            item.setCompany_name(air.getCompany());
            item.setEnquiry_credit(air.getEnquiry_credit());
            item.setEnquiry_date(air.getEnquiry_date());
            item.setEnquiry_id(air.getEnquiry_id());
            item.setFirst_name(air.getName());
            item.setGw(air.getGw());
            item.setVol(air.getVol());
            item.setHead_shot(air.getHead_shot());
            item.setEnquiry_is_quoted(air.getIs_quoted());
            item.setPol_id(air.getPol_id());
            item.setPod_id(air.getPod_id());
            item.setRemarks(air.getRemarks());
            Intent intent = new Intent(mCtx, AirQuoteActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable(Constants.KEY_COMM, item);
            intent.putExtra(Constants.KEY_COMM, bundle);
            // The quotation control id goes in "id", while the history branch puts the enquiry id
            // under the same key.
            intent.putExtra("id", air.getQuotation_control_id());
            intent.putExtra("type", false);

            // pos goes back with the result to the fragment, so it must still be the row's
            // position when the quote screen returns.
            intent.putExtra("pos", pos);
            ((QuoteManageActivity) mCtx).getAirFgm().startActivityForResult(intent, Constants.REQ_CODE_QUOTE);
        } else if (TYPE_FCL == type) {
            // Same two paths as the air branch, using the FCL history kind, the FCL quote item and
            // the FCL fragment.
            SeaFclMyRecvInquiry fcl = (SeaFclMyRecvInquiry) getItem(pos).tag;
            if (fcl.getIs_quoted() > 0) {
                Intent intent = new Intent(mCtx, QuoteHistoryActivity.class);
                intent.putExtra(Constants.KEY_COMM, Constants.TYPE_SEA_FCL);
                intent.putExtra("id", fcl.getEnquiry_id());
                mCtx.startActivity(intent);
                return;
            }
            SeaFclQuoteItem item = new SeaFclQuoteItem();
            item.setCargo_name(fcl.getCargo_name());
            item.setRemarks(fcl.getRemarks());
            item.setEnquiry_is_quoted(fcl.getIs_quoted());
            item.setCargo_ready_date(fcl.getCargo_ready_date());
            item.setCtn_num1(fcl.getCtn_num1());
            item.setCtn_num2(fcl.getCtn_num2());
            item.setCtn_type1(fcl.getCtn_type1());
            item.setCtn_type2(fcl.getCtn_type2());
            item.setEnquiry_credit(fcl.getEnquiry_credit());
            item.setEnquiry_id(fcl.getEnquiry_id());
            item.setFirst_name(fcl.getName());
            item.setHead_shot(fcl.getHead_shot());
            item.setCompany_name(fcl.getCompany());
            // The quote item gets special_ctn fixed at 0, since the inquiry object carries no such
            // value.
            item.setSpecial_ctn(0);
            item.setPol_name(fcl.getPol_name());
            item.setPod_name(fcl.getPod_name());
            item.setEnquiry_date(fcl.getEnquiry_date());

            Intent intent = new Intent(mCtx, SeaFclQuoteActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable(Constants.KEY_COMM, item);
            intent.putExtra(Constants.KEY_COMM, bundle);
            intent.putExtra("id", fcl.getQuotation_control_id());
            intent.putExtra("pos", pos);
            intent.putExtra("type", false);
            ((QuoteManageActivity) mCtx).getFclFgm().startActivityForResult(intent, Constants.REQ_CODE_QUOTE);
        } else {
            // Reached for TYPE_LCL, the only other value getItemViewType can return; same two
            // paths as the air branch, using the LCL classes and fragment.
            SeaLclMyRecvInquiry lcl = (SeaLclMyRecvInquiry) getItem(pos).tag;
            if (lcl.getIs_quoted() > 0) {
                Intent intent = new Intent(mCtx, QuoteHistoryActivity.class);
                intent.putExtra(Constants.KEY_COMM, Constants.TYPE_SEA_LCL);
                intent.putExtra("id", lcl.getEnquiry_id());
                mCtx.startActivity(intent);
                return;
            }
            SeaLclQuoteItem item = new SeaLclQuoteItem();
            item.setCargo_name(lcl.getCargo_name());
            item.setEnquiry_date(lcl.getEnquiry_date());
            item.setCompany_name(lcl.getCompany());
            item.setHead_shot(lcl.getHead_shot());
            item.setFirst_name(lcl.getName());
            item.setCargo_ready_date(lcl.getCargo_ready_date());
            item.setEnquiry_credit(lcl.getEnquiry_credit());
            item.setEnquiry_id(lcl.getEnquiry_id());
            item.setEnquiry_is_quoted(lcl.getIs_quoted());
            item.setGw(lcl.getGw());
            item.setVol(lcl.getVol());

            item.setPol_name(lcl.getPol_name());
            item.setPod_name(lcl.getPod_name());
            item.setRemarks(lcl.getRemarks());

            Intent intent = new Intent(mCtx, SeaLclQuoteActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable(Constants.KEY_COMM, item);
            intent.putExtra(Constants.KEY_COMM, bundle);
            intent.putExtra("id", lcl.getQuotation_control_id());
            intent.putExtra("pos", pos);
            intent.putExtra("type", false);
            ((QuoteManageActivity) mCtx).getLclFgm().startActivityForResult(intent, Constants.REQ_CODE_QUOTE);
        }
    }

    /**
     * Only quote buttons are registered with this listener, so only btn_quote is handled; the tag
     * unboxes to the position set by the last bind of that row.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        int pos = (int) view.getTag();
        if (id == R.id.btn_quote) {
            quote(pos);
        }
    }

    /**
     * Hides the inquiry on the server by its quotation control id. The call is chosen by the
     * item's raw type, 1, 2 or 3; any other type sends no request and keeps the row. item and v are
     * those captured by the bind that made the listener.
     */
    void ignoreInquiry(final MyRecvInquiryAdapterItem item, final View v) {
        // Kind and tag are read from the captured item once, so the request and the later removal
        // both refer to the same inquiry even if the list shifts while the request is in flight.
        int type = item.type;
        final Object tag = item.tag;
        // onStart disables the tapped ignore button so it cannot send a second request while this
        // one is pending; onError enables it again so the user can retry.
        IHttpCallBack cb = new IHttpCallBack() {
            @Override
            public void onSuccess(String str) {
                // The response body is parsed as HttpResp and its message is shown as a tip before
                // the row is removed.
                HttpResp resp = FastJsonTools.createJsonBean(str, HttpResp.class);
                Utils.showTip(mCtx, resp.getMsg(), true);
                // Removes the inquiry whose row was tapped, wherever it now stands, then redraws
                // the list.
                mList.remove(item);
                notifyDataSetChanged();
            }

            @Override
            public void onError(String err) {
                v.setClickable(true);
            }

            @Override
            public void onStart() {
                // After success the button stays non-clickable, but the row goes away, and
                // setHolder sets clickable true again whenever the view is reused.
                v.setClickable(false);

            }
        };
        // Each kind has its own server call; all three pass the quotation control id and share the
        // same callback.
        if (type == Constants.TYPE_AIR) {
            AirMyRecvInquiry air = (AirMyRecvInquiry) tag;
            HttpApi.httpMyAirQuotationMask(mCtx, air.getQuotation_control_id(), cb);
        } else if (type == Constants.TYPE_SEA_FCL) {
            SeaFclMyRecvInquiry fcl = (SeaFclMyRecvInquiry) tag;
            HttpApi.httpMyFclQuotationMask(mCtx, fcl.getQuotation_control_id(), cb);
        } else if (type == Constants.TYPE_SEA_LCL) {
            SeaLclMyRecvInquiry lcl = (SeaLclMyRecvInquiry) tag;
            HttpApi.httpMyLclQuotationMask(mCtx, lcl.getQuotation_control_id(), cb);
        }
    }
}
