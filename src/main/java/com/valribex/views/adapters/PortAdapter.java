/*
 * Shows a list of items as text rows and filters them for auto-completion. getFilter builds one
 * Filter lazily. Its background pass collects matches from the full list, and publishResults swaps
 * in the shown list that getCount, getItem and getView read.
 */
package com.valribex.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestion list for an AutoCompleteTextView. Typed text is matched, ignoring case, anywhere in
 * each item's toString() (for a Port "id-name-region"), and a chosen row fills the field with that
 * same text. Each row is the given layout, whose root must be a TextView.
 */
public class PortAdapter<T> extends BaseAdapter implements Filterable {
	private final LayoutInflater mInflater;
	private final int mResource;
	private final List<T> mAll;
	private List<T> mShown;
	private Filter mFilter;

	public PortAdapter(Context context, int resource, List<T> objects) {
		mInflater = LayoutInflater.from(context);
		mResource = resource;
		// A null list becomes an empty one. A non-null list is kept by reference, so later changes
		// to it show up on the next filtering pass.
		mAll = objects == null ? new ArrayList<T>() : objects;
		mShown = mAll;
	}

	@Override
	public int getCount() {
		return mShown.size();
	}

	@Override
	public T getItem(int position) {
		return mShown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are. If the layout root is not a TextView, this cast
		// throws ClassCastException.
		TextView row = (TextView) (convertView != null ? convertView
				: mInflater.inflate(mResource, parent, false));
		row.setText(String.valueOf(getItem(position)));
		return row;
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					List<T> matches = new ArrayList<T>();
					// A null or empty constraint matches every item. Locale.ROOT keeps the
					// lowercasing independent of the device language.
					String typed = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
					for (T item : mAll) {
						if (String.valueOf(item).toLowerCase(Locale.ROOT).contains(typed)) {
							matches.add(item);
						}
					}
					FilterResults results = new FilterResults();
					results.values = matches;
					results.count = matches.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					// publishResults runs on the main thread, so mShown changes only where the
					// views read it. With zero matches it calls notifyDataSetInvalidated instead
					// of notifyDataSetChanged.
					mShown = (List<T>) results.values;
					if (results.count > 0) {
						notifyDataSetChanged();
					} else {
						notifyDataSetInvalidated();
					}
				}
			};
		}
		return mFilter;
	}
}
