/*
 * Shows a mixed history of air, sea FCL and sea LCL quotes in one list. Each QuoteHistoryItem
 * carries a type code and a tag bean. getItemViewType maps the code to one of three local view
 * types, and getView uses that type to choose the holder class, build it on first inflation and
 * fill it from the matching bean. The list given to the constructor is the only data source,
 * because getCount and getItem read it directly rather than the ArrayAdapter's own storage. The
 * context must be an Activity, since rows are inflated through its layout inflater.
 */
package com.valribex.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.bean.AirQuoteHistory;
import com.valribex.bean.QuoteHistoryItem;
import com.valribex.bean.SeaFclQuoteHistory;
import com.valribex.bean.SeaLclQuoteHistory;
import com.valribex.config.Constants;

import java.util.List;

public class QuoteHistoryAdapter extends ArrayAdapter<QuoteHistoryItem> {
    Context mCtx;
    int resId;
    /**
     * Backing list shared with the caller. The base class gets no objects, so every count and item
     * lookup goes through this list.
     */
    List<QuoteHistoryItem> mList;

    private final String TAG = "QuoteHistoryAdapter";

    /**
     * These view-type ids must stay within 0 to getViewTypeCount() - 1, because the framework uses
     * them to index its pools of recycled rows.
     */
    private final int TYPE_AIR = 0;
    private final int TYPE_FCL = 1;
    private final int TYPE_LCL = 2;

    public QuoteHistoryAdapter(Context context, int resource, List<QuoteHistoryItem> objects) {
        super(context, resource);
        mCtx = context;
        resId = resource;
        mList = objects;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public QuoteHistoryItem getItem(int position) {
        return mList.get(position);
    }

    /**
     * Compares the item's type with the Constants codes. Any code other than air, FCL or LCL falls
     * back to TYPE_AIR, so such an item is bound as an air row and its tag is cast to
     * AirQuoteHistory.
     */
    public int getItemViewType(int position) {
        return (mList.get(position).type == Constants.TYPE_AIR ? TYPE_AIR
                : (mList.get(position).type == Constants.TYPE_SEA_FCL ? TYPE_FCL
                : (mList.get(position).type == Constants.TYPE_SEA_LCL ? TYPE_LCL : TYPE_AIR)));
    }

    /**
     * Three matches the number of distinct values getItemViewType can return.
     */
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Log.d(TAG, "pos=" + position);

        // A recycled convertView comes only from the pool for this same view type, so its tag
        // holds the holder class of the matching branch and the casts below hold.
        int type = getItemViewType(position);
        if (type == TYPE_AIR) {
            AirHolder holderAir;
            if (row == null) {
                // All three branches inflate the same layout resource, and each holder looks up
                // only the ids its row type binds.
                LayoutInflater inflater = ((Activity) mCtx).getLayoutInflater();
                row = inflater.inflate(resId, parent, false);
                holderAir = initHolderAirView(row, position);
                row.setTag(holderAir);
            } else {
                holderAir = (AirHolder) row.getTag();
            }
            // Binding runs for fresh and recycled rows alike, so every shown field is set here on
            // each call rather than only when the row is created.
            setHolderAir(holderAir, position);
        } else if (type == TYPE_FCL) {
            FclHolder holderSeaFcl;
            if (row == null) {
                LayoutInflater inflater = ((Activity) mCtx).getLayoutInflater();
                row = inflater.inflate(resId, parent, false);
                holderSeaFcl = initHolderSeaFcl(row, position);
                row.setTag(holderSeaFcl);
            } else {
                holderSeaFcl = (FclHolder) row.getTag();
            }
            setHolderFcl(holderSeaFcl, position);
        } else if (type == TYPE_LCL) {
            LclHolder holderSeaLcl;
            if (row == null) {
                LayoutInflater inflater = ((Activity) mCtx).getLayoutInflater();
                row = inflater.inflate(resId, parent, false);
                holderSeaLcl = initHolderSeaLcl(row, position);
                row.setTag(holderSeaLcl);
            } else {
                holderSeaLcl = (LclHolder) row.getTag();
            }
            setHolderLcl(holderSeaLcl, position);
        }

        return row;
    }

    /**
     * Looks up the air row's text views once, when the row is first inflated, so later binds of a
     * recycled row skip findViewById.
     */
    AirHolder initHolderAirView(View row, int pos) {
        AirHolder holder = new AirHolder();
        holder.tvPostTime = (TextView) row.findViewById(R.id.tv_date);
        holder.tvPrice = (TextView) row.findViewById(R.id.tv_fare);
        holder.tvRemark = (TextView) row.findViewById(R.id.tv_remark);
        holder.tvFenpao = (TextView) row.findViewById(R.id.tv_fenpao);
        holder.tvAirline = (TextView) row.findViewById(R.id.tv_airline);
        holder.tvTt = (TextView) row.findViewById(R.id.tv_voyage);
        holder.tvFlight = (TextView) row.findViewById(R.id.tv_flight);
        holder.tvValidate = (TextView) row.findViewById(R.id.tv_expiry_day);
        holder.tvBooked = (TextView) row.findViewById(R.id.tv_booked);
        holder.tvEvaluate = (TextView) row.findViewById(R.id.tv_evaluate);
        return holder;
    }

    /**
     * FCL counterpart of the air lookup, adding the shipping line, CY field and ETD views.
     */
    FclHolder initHolderSeaFcl(View row, int pos) {
        FclHolder holder = new FclHolder();
        holder.tvShipLine = (TextView) row.findViewById(R.id.tv_ship_company);
        holder.tvPostTime = (TextView) row.findViewById(R.id.tv_date);
        holder.tvCycsl = (TextView) row.findViewById(R.id.tv_cy_cls);
        holder.tvRemark = (TextView) row.findViewById(R.id.tv_remark);
        holder.tvValidate = (TextView) row.findViewById(R.id.tv_expiry_day);
        holder.tvEdt = (TextView) row.findViewById(R.id.tv_edt);
        holder.tvTt = (TextView) row.findViewById(R.id.tv_voyage);
        holder.tvPrice = (TextView) row.findViewById(R.id.tv_fare);
        holder.tvBooked = (TextView) row.findViewById(R.id.tv_booked);
        holder.tvEvaluate = (TextView) row.findViewById(R.id.tv_evaluate);
        return holder;
    }

    /**
     * LCL counterpart, with the CFS field in place of the CY one and no shipping line.
     */
    LclHolder initHolderSeaLcl(View row, int pos) {
        LclHolder holder = new LclHolder();
        holder.tvPostTime = (TextView) row.findViewById(R.id.tv_date);
        holder.tvPrice = (TextView) row.findViewById(R.id.tv_fare);
        holder.tvRemark = (TextView) row.findViewById(R.id.tv_remark);
        holder.tvTt = (TextView) row.findViewById(R.id.tv_voyage);
        holder.tvEdt = (TextView) row.findViewById(R.id.tv_edt);
        holder.tvCls = (TextView) row.findViewById(R.id.tv_cfs_cls);
        holder.tvValidate = (TextView) row.findViewById(R.id.tv_expiry_day);
        holder.tvBooked = (TextView) row.findViewById(R.id.tv_booked);
        holder.tvEvaluate = (TextView) row.findViewById(R.id.tv_evaluate);
        return holder;
    }

    /**
     * Casts the tag to AirQuoteHistory, which matches when the item's type is the air code or an
     * unknown one. Numeric fields pass through String.valueOf so setText receives a CharSequence
     * whatever the getter returns.
     */
    void setHolderAir(AirHolder holder, int pos) {
        QuoteHistoryItem item = getItem(pos);
        AirQuoteHistory air = (AirQuoteHistory) item.tag;

        holder.tvPostTime.setText(air.getQuotationTime());
        holder.tvValidate.setText(air.getValidate());
        holder.tvFlight.setText(air.getFlight());
        holder.tvRemark.setText(air.getRemarks());
        holder.tvTt.setText(String.valueOf(air.getTt()));
        holder.tvFenpao.setText(String.valueOf(air.getFengpao()));
        holder.tvPrice.setText(String.valueOf(air.getPrice45()));

        // Any non-zero booked flag, positive or negative, shows the booked title.
        if (air.getIsBooked() == 0) {
            holder.tvBooked.setText(mCtx.getString(R.string.title_unbook));
        } else {
            holder.tvBooked.setText(mCtx.getString(R.string.title_booked));

        }

        // Evaluation goes by sign. Zero shows the unevaluated title, a positive value the first
        // quote_score entry and a negative value the second; for example, 3 shows entry 0 and -1
        // shows entry 1.
        if (air.getIsEvaluated() == 0) {
            holder.tvEvaluate.setText(mCtx.getString(R.string.title_unevaluate));
        } else if (air.getIsEvaluated() > 0) {
            holder.tvEvaluate.setText(mCtx.getResources().getStringArray(R.array.quote_score)[0]);
        } else {
            holder.tvEvaluate.setText(mCtx.getResources().getStringArray(R.array.quote_score)[1]);
        }
    }

    /**
     * Builds the price text from up to two container prices, each as "USD", the price, a slash and
     * the container type. With price1 100 for type A and price2 250 for type B the text is
     * "USD100/A + USD250/B". With only type B set it is "USD250/B". With neither type set, cntStr
     * stays null and is passed to setText as is.
     */
    void setHolderFcl(FclHolder holder, int pos) {
        QuoteHistoryItem item = getItem(pos);
        SeaFclQuoteHistory fcl = (SeaFclQuoteHistory) item.tag;
        String cntStr = null;
        if (fcl.getCtnType1() != null) {
            cntStr = "USD" + fcl.getPrice1() + "/" + fcl.getCtnType1();
        }
        if (fcl.getCtnType2() != null) {
            // The separator is added only when a first price already exists; otherwise starting
            // from an empty string lets += build the text.
            if (cntStr != null) cntStr += " + ";
            else cntStr = "";
            cntStr += "USD" + fcl.getPrice2() + "/" + fcl.getCtnType2();
        }
        holder.tvPrice.setText(cntStr);
        holder.tvRemark.setText(fcl.getRemarks());
        holder.tvValidate.setText(fcl.getValidate());
        holder.tvCycsl.setText(fcl.getCy_cls());
        holder.tvTt.setText(String.valueOf(fcl.getTt()));
        holder.tvEdt.setText(String.valueOf(fcl.getEtd()));
        holder.tvShipLine.setText(fcl.getShipping_line());
        holder.tvPostTime.setText(fcl.getQuotationTime());
        // Booked and evaluation texts follow the same sign rules as the air row.
        if (fcl.getIs_booked() == 0) {
            holder.tvBooked.setText(mCtx.getString(R.string.title_unbook));
        } else {
            holder.tvBooked.setText(mCtx.getString(R.string.title_booked));

        }
        if (fcl.getIs_evaluated() == 0) {
            holder.tvEvaluate.setText(mCtx.getString(R.string.title_unevaluate));
        } else if (fcl.getIs_evaluated() > 0) {
            holder.tvEvaluate.setText(mCtx.getResources().getStringArray(R.array.quote_score)[0]);
        } else {
            holder.tvEvaluate.setText(mCtx.getResources().getStringArray(R.array.quote_score)[1]);
        }
    }

    /**
     * LCL rows show a single price from getPrice0 instead of the container pairs used for FCL.
     */
    void setHolderLcl(LclHolder holder, int pos) {
        QuoteHistoryItem item = getItem(pos);
        SeaLclQuoteHistory lcl = (SeaLclQuoteHistory) item.tag;
        holder.tvCls.setText(lcl.getCls());
        holder.tvPostTime.setText(lcl.getQuotationTime());
        holder.tvEdt.setText(lcl.getEtd());
        holder.tvValidate.setText(lcl.getValidate());
        holder.tvRemark.setText(lcl.getRemarks());
        holder.tvPrice.setText(String.valueOf(lcl.getPrice0()));
        holder.tvTt.setText(String.valueOf(lcl.getTt()));
        // Same booked and evaluation sign rules as the other two row types.
        if (lcl.getIsBooked() == 0) {
            holder.tvBooked.setText(mCtx.getString(R.string.title_unbook));
        } else {
            holder.tvBooked.setText(mCtx.getString(R.string.title_booked));
        }
        if (lcl.getIsEvaluated() == 0) {
            holder.tvEvaluate.setText(mCtx.getString(R.string.title_unevaluate));
        } else if (lcl.getIsEvaluated() > 0) {
            holder.tvEvaluate.setText(mCtx.getResources().getStringArray(R.array.quote_score)[0]);
        } else {
            holder.tvEvaluate.setText(mCtx.getResources().getStringArray(R.array.quote_score)[1]);
        }
    }


    /**
     * Stored as the row tag, so a recycled air row reuses its looked-up views.
     */
    class AirHolder {
        TextView tvPostTime;
        TextView tvAirline;
        TextView tvPrice;
        TextView tvTt;
        TextView tvFlight;
        TextView tvFenpao;
        TextView tvValidate;
        TextView tvRemark;
        TextView tvBooked;
        TextView tvEvaluate;
    }

    /**
     * Row-tag cache for FCL rows, filled by initHolderSeaFcl.
     */
    class FclHolder {
        TextView tvShipLine;
        TextView tvPostTime;
        TextView tvValidate;
        TextView tvEdt;
        TextView tvCycsl; // cy cls
        TextView tvPrice;
        TextView tvTt;
        TextView tvRemark;
        TextView tvBooked;
        TextView tvEvaluate;
    }

    /**
     * Row-tag cache for LCL rows, filled by initHolderSeaLcl.
     */
    class LclHolder {
        TextView tvPostTime;
        TextView tvPrice;
        TextView tvTt;
        TextView tvEdt;
        TextView tvCls; // cfs cls
        TextView tvValidate;
        TextView tvRemark;
        TextView tvBooked;
        TextView tvEvaluate;
    }
}
