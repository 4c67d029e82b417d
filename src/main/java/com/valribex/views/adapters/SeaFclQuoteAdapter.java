/*
 * Backs an editable list of sea FCL quote rows, each with up to two container-price blocks and a
 * delete button. getView inflates or reuses a row, caches its views in a SeaFclQuoteHolder, and
 * setHolder shows or hides each container block by whether its type is set. Deleting collapses the
 * row over 300 ms and only then removes the item from the shared list, drops the view from the
 * MyListview and notifies. The observer registered in the constructor then calls refreshView on
 * that list view. The date and weekday fields open WidgetUtils dialogs and write the chosen value
 * back into the tapped EditText.
 */
package com.valribex.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.bean.SeaFclQuoteItem;
import com.valribex.utils.MyLog;
import com.valribex.utils.WidgetUtils;
import com.valribex.views.widget.MyListview;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SeaFclQuoteAdapter extends ArrayAdapter<SeaFclQuoteItem> implements View.OnClickListener {
    private Context mCtx;
    private List<SeaFclQuoteItem> mList;
    private int mResId;
    HashMap<Object, Object> map;

    MyListview mLv;
    // Rows whose collapse has started and whose item is not yet removed.
    private int mDeleting;

    public SeaFclQuoteAdapter(Context context, int resource, List<SeaFclQuoteItem> objects, MyListview lv) {
        super(context, resource);
        mCtx = context;
        mList = objects;
        mResId = resource;
        mLv = lv;
        // Every notifyDataSetChanged, including the one after each delete, reaches this observer,
        // which has the list view refresh its rows.
        registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                mLv.refreshView();
            }
        });
    }

    @Override
    public int getCount() {
        // Count and lookup read the list given to the constructor, since the base class was given
        // no objects.
        return mList.size();
    }

    @Override
    public SeaFclQuoteItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        SeaFclQuoteHolder holder;
        if (row == null) {
            LayoutInflater inflater = ((Activity) mCtx).getLayoutInflater();
            row = inflater.inflate(mResId, parent, false);
            // The holder and the click listeners it sets are created only on first inflation;
            // reused rows get them back through the tag.
            holder = initHolderView(row);
            row.setTag(holder);
        } else {
            holder = (SeaFclQuoteHolder) row.getTag();
        }

        setHolder(holder, position, row);
        return row;
    }

    SeaFclQuoteHolder initHolderView(View row) {
        SeaFclQuoteHolder holder = new SeaFclQuoteHolder();
        holder.llCnt1 = row.findViewById(R.id.ll_price1);
        holder.llCnt2 = row.findViewById(R.id.ll_price2);
        holder.tvCntType1 = (TextView) row.findViewById(R.id.tv_type1);
        holder.tvCntType2 = (TextView) row.findViewById(R.id.tv_type2);
        holder.etPriceType1 = (EditText) row.findViewById(R.id.et_container_price_type_1);
        holder.etPriceType2 = (EditText) row.findViewById(R.id.et_container_price_type_2);
        holder.tvDelete = (TextView) row.findViewById(R.id.tv_delete);
        // setHolder replaces this listener on every bind, so delete taps reach the per-row
        // listener set there rather than onClick below.
        holder.tvDelete.setOnClickListener(this);
        holder.etFare = (EditText) row.findViewById(R.id.et_fare);
        holder.etCyCls = (EditText) row.findViewById(R.id.et_cy_cls);
        holder.etCyCls.setOnClickListener(this);
        holder.etEtd = (EditText) row.findViewById(R.id.et_etd);
        holder.etEtd.setOnClickListener(this);
        holder.etShipCompany = (EditText) row.findViewById(R.id.et_ship_company);
        holder.etRemark = (EditText) row.findViewById(R.id.et_remark);
        holder.etExpiryDay = (EditText) row.findViewById(R.id.et_expiry_day);
        holder.etExpiryDay.setOnClickListener(this);
        holder.etVoyage = (EditText) row.findViewById(R.id.et_voyage);
        return holder;
    }

    /**
     * Rebinding replaces the delete listener, so it always captures the item and row of the
     * latest bind. The log shows the previous position when a row is reused.
     */
    void setHolder(SeaFclQuoteHolder holder, final int pos, final View row) {
        final SeaFclQuoteItem item = mList.get(pos);
        if (holder.tvDelete.getTag() != null) {
            MyLog.d("AirQuoteAdapter", "old tag pos=" + holder.tvDelete.getTag() + "  new pos=" + pos);
        }
        holder.tvDelete.setTag(pos);
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last remaining row cannot be deleted, counting the rows already collapsing.
                if (mList.size() - mDeleting > 1 && row.getAnimation() == null) {
                    // The getAnimation check above ignores a second tap while this row is already
                    // collapsing, so each row adds to mDeleting only once.
                    mDeleting++;
                    deleteItem(item, row);
                }
            }
        });

        // A null container type hides its price block. Because rows are reused, the visible case
        // must also be set explicitly.
        if (item.getCtn_type1() == null) {
            holder.llCnt1.setVisibility(View.GONE);
        } else {
            holder.llCnt1.setVisibility(View.VISIBLE);
            holder.tvCntType1.setText("/" + item.getCtn_type1());
        }
        if (item.getCtn_type2() == null) {
            holder.llCnt2.setVisibility(View.GONE);
        } else {
            holder.llCnt2.setVisibility(View.VISIBLE);
            holder.tvCntType2.setText("/" + item.getCtn_type2());
        }
    }


    /**
     * The item is removed only once the collapse finishes, so the row shrinks in place first.
     * Later items then shift down one position; the item, not its bind-time position, is removed.
     */
    private void deleteItem(final SeaFclQuoteItem item, final View view) {
        Animation.AnimationListener al = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MyLog.d("AirQuoteAdapter", "-------------delete pos=" + mList.indexOf(item));
                // List size and mDeleting each drop by one here, so size minus mDeleting, which
                // the delete guard reads, stays the same.
                mDeleting--;
                mList.remove(item);
                mLv.removeView(view);
                notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };

        collapse(view, al);
    }

    private void collapse(final View view, Animation.AnimationListener al) {
        // The measured height is read once, at the start. Each frame sets the height to
        // originHeight × (1 − interpolatedTime); for example, 200 px at 0.25 gives 200 − 50 = 150.
        final int originHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the row is hidden rather than set to height 0.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = originHeight - (int) (originHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // The listener is optional; without one the row only collapses and nothing is removed from
        // the list.
        if (al != null) {
            animation.setAnimationListener(al);
        }
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (R.id.et_expiry_day == id) {
            // Joins the three callback values with hyphens, each in its toString form with no
            // padding.
            WidgetUtils.createDialog(mCtx, WidgetUtils.DATE_DIALOG, new WidgetUtils.WidgetCallBack() {
                @Override
                public void callBack(Object year, Object month, Object day) {
                    ((EditText) v).setText(year + "-" + month + "-" + day);
                }
            }).show();
        } else if (R.id.et_etd == id || R.id.et_cy_cls == id) {
            // Both fields offer a multi-select of the week_day names. The callback's first
            // argument is cast to String and written into the field.
            String[] weekDays = mCtx.getResources().getStringArray(R.array.week_day);
            WidgetUtils.createMultiSelectDialog(mCtx, v, Arrays.asList(weekDays), new WidgetUtils.WidgetCallBack() {
                @Override
                public void callBack(Object text, Object unused1, Object unused2) {
                    ((EditText) v).setText((String) text);
                }
            });
        }
    }

    /**
     * Public view cache stored as the row tag. The EditTexts are looked up here, while setHolder
     * binds only the container blocks and the delete button.
     */
    public class SeaFclQuoteHolder {
        public EditText etFare;
        public EditText etPriceType1;
        public EditText etPriceType2;
        public EditText etCyCls;
        public EditText etEtd;
        public EditText etShipCompany;
        public EditText etRemark;
        public EditText etExpiryDay;
        public EditText etVoyage;

        public TextView tvCntType1;
        public TextView tvCntType2;
        public TextView tvDelete;

        public View llCnt1;
        public View llCnt2;
    }
}
