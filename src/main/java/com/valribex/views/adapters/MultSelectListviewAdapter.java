package com.valribex.views.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valribex.model.MultSelectListviewAdapterItem;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of a checkbox and a text, built in code. The checked state is kept by position in a map
 * shared through the class (getItemSelected / setItemSelected); a new adapter starts it from the
 * items' selected flags. The checkbox does not take clicks itself: the list's item click toggles
 * it through the row's ViewHolder tag.
 */
public class MultSelectListviewAdapter extends BaseAdapter {
	private static HashMap<Integer, Boolean> sSelected = new HashMap<Integer, Boolean>();
	private final Context mCtx;
	private final List<MultSelectListviewAdapterItem> mList;

	public static class ViewHolder {
		public CheckBox cb;
		public TextView tv;
	}

	public MultSelectListviewAdapter(Context ctx, List<MultSelectListviewAdapterItem> list) {
		mCtx = ctx;
		mList = list;
		sSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < list.size(); i++) {
			sSelected.put(i, list.get(i).selected);
		}
	}

	public static HashMap<Integer, Boolean> getItemSelected() {
		return sSelected;
	}

	public static void setItemSelected(HashMap<Integer, Boolean> selected) {
		sSelected = selected;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public MultSelectListviewAdapterItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			int padding = (int) (8 * mCtx.getResources().getDisplayMetrics().density);
			LinearLayout row = new LinearLayout(mCtx);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(padding, padding, padding, padding);
			row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			holder = new ViewHolder();
			holder.cb = new CheckBox(mCtx);
			holder.cb.setClickable(false);
			holder.cb.setFocusable(false);
			row.addView(holder.cb);
			holder.tv = new TextView(mCtx);
			row.addView(holder.tv);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv.setText(mList.get(position).text);
		Boolean checked = sSelected.get(position);
		holder.cb.setChecked(checked != null && checked);
		return convertView;
	}
}
