/*
 * Backs an editable list of air quote rows, one per AirQuoteAdapterItem, inside a MyListview; each
 * row has fields for fare, fenpao, flight days, airlines, remark, expiry day and voyage. Deleting
 * a row first collapses its view over 300 ms, then removes the item, detaches the view from the
 * list view and notifies. A DataSetObserver registered in the constructor turns each notify into a
 * refreshView call on the list view. mDeleting counts collapses in progress, so the last remaining
 * row cannot be deleted. Tapping the flight field opens a week-day multi-select and the expiry
 * field a date dialog, each writing its choice back into the tapped field.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.model.AirQuoteAdapterItem;
import com.valribex.utils.MyLog;
import com.valribex.utils.WidgetUtils;
import com.valribex.views.widget.MyListview;

import java.util.Arrays;
import java.util.List;

/**
 * The adapter also handles taps on the flight and expiry fields of every row through its own
 * onClick.
 */
public class AirQuoteAdapter extends ArrayAdapter<AirQuoteAdapterItem> implements View.OnClickListener {
	private final String TAG = "AirQuoteAdapter";
	private List<AirQuoteAdapterItem> mList;
	private int mResId;
	private Context mCtx;
	private MyListview mLv;
	// Rows whose collapse has started and whose item is not yet removed.
	private int mDeleting;
	
	public AirQuoteAdapter(Context context, int resource,
			List<AirQuoteAdapterItem> list, MyListview lv) {
		super(context, resource);
		mCtx = context;
		mList = list;
		mResId = resource;
		mLv = lv;
		
		// Instance field initializers run before this line, so observer is already set even though
		// it is declared at the end of the class.
		registerDataSetObserver(observer);
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public AirQuoteAdapterItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public int getPosition(AirQuoteAdapterItem item) {
		return super.getPosition(item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		AirQuoteHolder holder;
		if (row == null) {
			LayoutInflater inflater = ((Activity) mCtx).getLayoutInflater();
			row = inflater.inflate(mResId, parent, false);
			holder = initHolderAirView(row);
			row.setTag(holder);
		} else {
			holder = (AirQuoteHolder) row.getTag();
		}
		
		setHolderAir(holder, position, row);
		return row;
	}
	
	AirQuoteHolder initHolderAirView(View row) {
		AirQuoteHolder holder = new AirQuoteHolder();
		holder.tvDelete = (TextView)row.findViewById(R.id.tv_delete);
		// This listener is replaced on every bind by the one in setHolderAir, which captures that
		// row's item and view.
		holder.tvDelete.setOnClickListener(this);
		holder.etFare = (EditText)row.findViewById(R.id.et_fare);
		holder.cbFenpao = (CheckBox)row.findViewById(R.id.cb_fenpao);		
		holder.etFenpao = (EditText)row.findViewById(R.id.et_fenpao);		
		holder.etFlight = (EditText)row.findViewById(R.id.et_flight);
		holder.etFlight.setOnClickListener(this);
		holder.etAirLines = (EditText)row.findViewById(R.id.et_airlines);
		holder.etRemark = (EditText)row.findViewById(R.id.et_remark);
		holder.etExpiryDay = (EditText)row.findViewById(R.id.et_expiry_day);
		holder.etExpiryDay.setOnClickListener(this);		
		holder.etVoyage = (EditText)row.findViewById(R.id.et_voyage);
		return holder;
	}
	
	/**
	 * Replaces the delete and checkbox listeners on each bind, so they capture this position's
	 * item, holder and row view rather than those of an item the view showed before.
	 */
	void setHolderAir(final AirQuoteHolder holder, final int pos, final View row) {		
		final AirQuoteAdapterItem item = mList.get(pos);
		holder.tvDelete.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// keep at least one quote row, counting the rows already collapsing
				if (mList.size() - mDeleting > 1 && row.getAnimation() == null) {
					// row.getAnimation() being null stops a second tap on a row that is already
					// collapsing. With 3 items and one collapsing, 3 - 1 = 2 > 1 allows another
					// delete; with two collapsing, 3 - 2 = 1 blocks it.
					mDeleting++;
					deleteItem(item, row);		
				}		
			}
		});
		
		// Checking shows the fenpao field; unchecking makes it INVISIBLE, so it keeps its space
		// and the row layout does not shift.
		holder.cbFenpao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					holder.etFenpao.setVisibility(View.VISIBLE);
				} else {
					holder.etFenpao.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	/**
	 * The item is removed only in the animation's end callback, after collapse has run.
	 */
	private void deleteItem(final AirQuoteAdapterItem item, final View view) {    			
		Animation.AnimationListener al = new Animation.AnimationListener() {  
            @Override  
            public void onAnimationEnd(Animation animation) {  
            	MyLog.d(TAG, "-------------delete pos=" + mList.indexOf(item));
    			// Removal waits until the collapse animation ends. The item is the one the row
    			// showed at the tap, wherever it now stands.
    			mDeleting--;
    			mList.remove(item);  
    			mLv.removeView(view);
    			// Fires the observer, which refreshes mLv after the removal.
    			notifyDataSetChanged();  
            }  

            @Override  
            public void onAnimationRepeat(Animation animation) {  
            	
            }  

            @Override  
            public void onAnimationStart(Animation animation) {  
            	
            }  
        };
    	collapse(view, al);
    }
	
	/**
	 * Shrinks the view's height linearly from its measured height to zero over 300 ms, then hides
	 * it. For a height of 200 at interpolated time 0.25, the new height is 200 - 50 = 150.
	 */
	private void collapse(final View view, Animation.AnimationListener al) {
		final int originHeight = view.getMeasuredHeight();  
		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// On the last frame the view is set GONE instead of being given a height of 0.
				if (interpolatedTime==1) {
					view.setVisibility(View.GONE);
				}else{
					view.getLayoutParams().height = originHeight - (int) (originHeight * interpolatedTime);
					view.requestLayout();						
				}
			}
			
			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		if (al != null) {
			animation.setAnimationListener(al); 
		}
		animation.setDuration(300);
		view.startAnimation(animation);
	}
	
	public class AirQuoteHolder {	
		public EditText etFlight;
		public CheckBox cbFenpao;		
		public TextView tvDelete;
		public EditText etFare;
		public EditText etRemark;
		public EditText etFenpao;
		public EditText etVoyage;
		public EditText etAirLines;	
		public EditText etExpiryDay;
	}

	@Override
	public void onClick(final View v) {
		// Only the flight and expiry fields reach this method; delete taps go to the per-row
		// listener set in setHolderAir.
		int id = v.getId();
		if (R.id.et_flight == id) {
			// The choices come from the week_day string array, and the callback's first argument
			// is the selected text.
			String [] weekDays = mCtx.getResources().getStringArray(R.array.week_day);
			WidgetUtils.createMultiSelectDialog(mCtx, v,	Arrays.asList(weekDays), 
					new WidgetUtils.WidgetCallBack() {
				@Override
				public void callBack(Object text, Object unused1, Object unused2) {
					((EditText)v).setText((String)text);
				}
			});
		}else if (R.id.et_expiry_day == id) {
			// The three callback values are joined with dashes, as year-month-day, into the tapped
			// field.
			WidgetUtils.createDialog(mCtx, WidgetUtils.DATE_DIALOG, new WidgetUtils.WidgetCallBack() {
				@Override
				public void callBack(Object year, Object month, Object day) {
					((EditText)v).setText(year + "-" + month + "-"+ day);
				}
			}).show();
		}
		
	}
	
	/**
	 * Registered in the constructor, so every notifyDataSetChanged also calls refreshView on the
	 * list view.
	 */
	DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			super.onChanged();
			AirQuoteAdapter.this.mLv.refreshView();
			
		}	
	};
}
