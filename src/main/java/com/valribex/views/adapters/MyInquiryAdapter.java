/*
 * Binds a list of inquiry items to list rows, showing post time, start, destination, reply count
 * and either a goods name or container counts depending on the item's type. getView inflates a row
 * once, caches its text views in a holder stored as the row tag, then setHolder fills them for the
 * current position. Rows with replies show a get-quote button that opens the reply screen with the
 * item's parcelable payload. Rows without replies show a republish button that, unless the item
 * was already republished, opens an inquiry dialog through the fragment so the result returns
 * there with the row position.
 */
package com.valribex.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.bean.AirMyInquiry;
import com.valribex.bean.SeaFclMyInquiry;
import com.valribex.bean.SeaLclMyInquiry;
import com.valribex.config.Constants;
import com.valribex.model.MyInquiryAdapterItem;
import com.valribex.ui.activities.MyInquiryReplyActivity;
import com.valribex.ui.windows.AirInquiryActivityDialog;
import com.valribex.ui.windows.SeaInquiryActivityDialog;

import java.util.List;

public class MyInquiryAdapter extends ArrayAdapter<MyInquiryAdapterItem> {
    private final String TAG = "MyInquiryAdapter";
    private Context mCtx;
    private List<MyInquiryAdapterItem> mList;
    private int mResId;
    /**
     * Used to start the republish dialogs for result, so the result is delivered to this fragment
     * rather than to the activity.
     */
    Fragment mFrag;

    /**
     * The list is not passed to the superclass, so the adapter's own storage stays empty and
     * getCount and getItem are overridden to read mList; the list is held by reference, so changes
     * to it appear after notifyDataSetChanged.
     */
    public MyInquiryAdapter(Context c, int resId, List<MyInquiryAdapterItem> list, Fragment frag) {
        super(c, resId);
        mCtx = c;
        mList = list;
        mResId = resId;
        mFrag = frag;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public MyInquiryAdapterItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        MyInquiryHolder holder;
        if (row == null) {
            // The context must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) mCtx).getLayoutInflater();
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it; the list view attaches it itself.
            row = inflater.inflate(mResId, parent, false);
            holder = initHolderView(row, position);
            row.setTag(holder);
        } else
            holder = (MyInquiryHolder) row.getTag();

        // Binding runs for both new and recycled rows, so a recycled row never keeps the previous
        // item's text.
        setHolder(holder, position);
        return row;
    }

    MyInquiryHolder initHolderView(View row, int pos) {
        MyInquiryHolder holder = new MyInquiryHolder();
        holder.tvPosttime = (TextView) row.findViewById(R.id.tv_date);
        holder.tvStart = (TextView) row.findViewById(R.id.tv_inquiry_start);
        holder.tvDest = (TextView) row.findViewById(R.id.tv_inquiry_dest);
        holder.tvReplayNum = (TextView) row.findViewById(R.id.tv_reply_num);
        holder.tvGoodOrContainerNumTitle = (TextView) row.findViewById(R.id.tv_goodname_or_containernum_title);
        holder.tvGoodOrContainerNumValue = (TextView) row.findViewById(R.id.tv_goodname_or_containernum_val);
        holder.tvRepublish = (TextView) row.findViewById(R.id.tv_republish);
        holder.tvGetQuote = (TextView) row.findViewById(R.id.tv_get_quote);


        return holder;
    }

    void setHolder(MyInquiryHolder holder, final int pos) {
        final MyInquiryAdapterItem item = mList.get(pos);
        holder.tvPosttime.setText(item.posttime);
        holder.tvStart.setText(item.start);
        holder.tvDest.setText(item.dest);
        // String.valueOf is needed because setText with an int would look the number up as a
        // string resource id.
        holder.tvReplayNum.setText(String.valueOf(item.replayNum));

        // type: 1 = air, 2 = sea FCL, 3 = sea LCL
        if (item.type == Constants.TYPE_AIR) {
            holder.tvGoodOrContainerNumTitle.setText(mCtx.getString(R.string.title_good_name));
            holder.tvGoodOrContainerNumValue.setText(item.goodname);
        } else if (item.type == Constants.TYPE_SEA_FCL) {
            holder.tvGoodOrContainerNumTitle.setText(mCtx.getString(R.string.title_container_num));
            // With number1 2 and containerType1 X the text is "2*X"; if number2 is 1 with
            // containerType2 Y it becomes "2*X + 1*Y".
            if (item.number2 == 0)
                holder.tvGoodOrContainerNumValue.setText(item.number1 + "*" + item.containerType1);
            else
                holder.tvGoodOrContainerNumValue.setText(item.number1 + "*" + item.containerType1 + " + " + item.number2 + "*" + item.containerType2);

        } else if (item.type == Constants.TYPE_SEA_LCL) {
            holder.tvGoodOrContainerNumTitle.setText(mCtx.getString(R.string.title_good_name));
            holder.tvGoodOrContainerNumValue.setText(item.goodname);
        }

        // Both buttons have their visibility set in each branch because a recycled row may still
        // carry the other state.
        if (item.replayNum <= 0) {
            holder.tvRepublish.setVisibility(View.VISIBLE);
            holder.tvGetQuote.setVisibility(View.GONE);
        } else {
            holder.tvGetQuote.setVisibility(View.VISIBLE);
            holder.tvRepublish.setVisibility(View.GONE);
            // The listener captures this bind's item and position; binding the row again replaces
            // it.
            holder.tvGetQuote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getQuoteInfo(item, pos);
                }
            });
        }

        // When the item is already republished no new listener is set, and the button is grayed
        // and made non-clickable instead.
        if (!mList.get(pos).republish) {
            holder.tvRepublish.setClickable(true);
            holder.tvRepublish.setBackgroundResource(R.drawable.bg_light);
            holder.tvRepublish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    republish(item, pos);
                }
            });
        } else if (mList.get(pos).republish) {
            holder.tvRepublish.setClickable(false);
            holder.tvRepublish.setBackgroundResource(R.drawable.bg_gray);
        }
    }

    /**
     * The tag is cast by type, and any type other than air or sea FCL is treated as sea LCL, so
     * the tag's class must match the type or the cast fails; the id goes in an extra and the
     * object under "obj".
     */
    void getQuoteInfo(MyInquiryAdapterItem item, int pos) {
        Intent intent = new Intent(mCtx, MyInquiryReplyActivity.class);
        intent.putExtra("type", item.type);
        Bundle bundle = new Bundle();
        if (item.type == Constants.TYPE_AIR) {
            AirMyInquiry it = (AirMyInquiry) item.tag;
            intent.putExtra("id", it.getId());
            bundle.putParcelable("obj", it);
        } else if (item.type == Constants.TYPE_SEA_FCL) {
            SeaFclMyInquiry it = (SeaFclMyInquiry) item.tag;
            intent.putExtra("id", it.getId());
            bundle.putParcelable("obj", it);
        } else {
            SeaLclMyInquiry it = (SeaLclMyInquiry) item.tag;
            intent.putExtra("id", it.getId());
            bundle.putParcelable("obj", it);
        }

        intent.putExtras(bundle);
        mCtx.startActivity(intent);
    }

    /**
     * Every branch sends action 2 and the row position. The sea dialog tells FCL from LCL by type
     * 0 or 1, not by the item's type constants.
     */
    void republish(MyInquiryAdapterItem item, int pos) {
        Intent intent;
        if (item.type == Constants.TYPE_AIR) {
            intent = new Intent(mCtx, AirInquiryActivityDialog.class);
            intent.putExtra("action", 2);
            Bundle bundle = new Bundle();
            AirMyInquiry it = (AirMyInquiry) item.tag;
            bundle.putParcelable("obj", it);
            intent.putExtra("pos", pos);
            intent.putExtras(bundle);
        } else if (item.type == Constants.TYPE_SEA_FCL) {
            intent = new Intent(mCtx, SeaInquiryActivityDialog.class);
            intent.putExtra("action", 2);
            intent.putExtra("type", 0);
            Bundle bundle = new Bundle();
            SeaFclMyInquiry it = (SeaFclMyInquiry) item.tag;
            bundle.putParcelable("obj", it);
            intent.putExtra("pos", pos);
            intent.putExtras(bundle);
        } else {
            intent = new Intent(mCtx, SeaInquiryActivityDialog.class);
            intent.putExtra("action", 2);
            intent.putExtra("type", 1);
            Bundle bundle = new Bundle();
            SeaLclMyInquiry it = (SeaLclMyInquiry) item.tag;
            bundle.putParcelable("obj", it);
            intent.putExtra("pos", pos);
            intent.putExtras(bundle);
        }
        // Started through the fragment with REQ_CODE_COMM, so the fragment's result handler
        // receives the dialog's answer.
        mFrag.startActivityForResult(intent, Constants.REQ_CODE_COMM);
    }

    /**
     * Caches the row's views so findViewById runs only when a row is first inflated.
     */
    class MyInquiryHolder {
        TextView tvPosttime, tvStart, tvDest, tvReplayNum,
                tvGoodOrContainerNumTitle, tvGoodOrContainerNumValue,
                tvRepublish, tvGetQuote;
        boolean republish;

    }
}
