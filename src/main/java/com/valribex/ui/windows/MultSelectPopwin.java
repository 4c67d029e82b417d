/*
 * Shows a drop-down list of checkable rows in a popup and reports the selection when the popup
 * closes. Each row click toggles that row's checkbox and records a position-to-checked pair in a
 * map that the adapter exposes through static getters and setters, so the selection is shared
 * through the adapter class rather than held here. When the window is dismissed, the registered
 * listener receives that map together with the list the popup was built from.
 */
package com.valribex.ui.windows;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valribex.R;
import com.valribex.model.MultSelectListviewAdapterItem;
import com.valribex.views.adapters.MultSelectListviewAdapter;

import java.util.HashMap;
import java.util.List;

public class MultSelectPopwin implements AdapterView.OnItemClickListener,PopupWindow.OnDismissListener {
	BasePopupWindow mPopwin;
	Context mCtx;
	List mList;
	/**
	 * Stays null until the first row click, so a dismissal with no clicks hands the listener a
	 * null map.
	 */
	HashMap<Integer, Boolean> mSelectMap;
	private OnPopwinDismissListener mDismissListener;
	MultSelectListviewAdapter adp;
	public MultSelectPopwin(Context ctx,List<MultSelectListviewAdapterItem> list){
		mCtx = ctx;
		mList = list;
		View layout = LayoutInflater.from(mCtx).inflate(R.layout.popwin_mult_select, null);
		ListView lv = (ListView) layout.findViewById(R.id.mults_listview);
		adp = new MultSelectListviewAdapter(mCtx, list);
		lv.setAdapter(adp);
		mPopwin = new BasePopupWindow(layout, 300, LayoutParams.WRAP_CONTENT);
		mPopwin.setBackgroundDrawable(new BitmapDrawable());
		mPopwin.setOutsideTouchable(true);
		// onDismiss calls the listener without a check, so setPopwinOnDismissListener has to be
		// called before the popup can close.
		mPopwin.setOnDismissListener(this);
		mPopwin.setFocusable(true);
		lv.setOnItemClickListener(this);
	}
	
	public void showAsDropDown(View v) {
		mPopwin.showAsDropDown(v);
		
	}
	
	public void dismiss(){
		mPopwin.dismiss();
	}
	
	public void setPopwinOnDismissListener(OnPopwinDismissListener listener){
		this.mDismissListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row view's tag is expected to be the adapter's ViewHolder. Its checkbox is toggled
		// first, and the new checked state is the value stored for this position.
		MultSelectListviewAdapter.ViewHolder holder = (MultSelectListviewAdapter.ViewHolder) view.getTag();
		holder.cb.toggle();
		mSelectMap = MultSelectListviewAdapter.getItemSelected();
		mSelectMap.put(position, holder.cb.isChecked());
		MultSelectListviewAdapter.setItemSelected(mSelectMap);
	}

	@Override
	public void onDismiss() {
		mDismissListener.OnDismiss(mSelectMap, mList);
	}
	public interface OnPopwinDismissListener{
		void OnDismiss(HashMap<Integer, Boolean> Map,List<MultSelectListviewAdapterItem> list);
	}


	
}
