/*
 * Binds a list of sea-freight enquiries to list rows, using one of two row layouts (FCL or LCL)
 * chosen per item by its type field. getView inflates a row or reuses a recycled one, keeps the
 * row's child views in a holder stored as the view's tag, then fills it from the item's tag
 * payload, which is cast to SeaFclQuoteItem or SeaLclQuoteItem. The adapter itself listens for
 * clicks on every quote button. The bound position travels in that button's tag, so onClick can
 * fetch the item again and open the matching quote screen for a result through the
 * TabSeaActivity's quote fragment.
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
import com.valribex.bean.SeaFclQuoteItem;
import com.valribex.bean.SeaLclQuoteItem;
import com.valribex.config.AppInfo;
import com.valribex.config.Constants;
import com.valribex.model.PersonalInfo;
import com.valribex.model.SeaQuoteSearchAdapterItem;
import com.valribex.ui.activities.CommonUtils;
import com.valribex.ui.activities.SeaFclQuoteActivity;
import com.valribex.ui.activities.SeaLclQuoteActivity;
import com.valribex.ui.activities.TabSeaActivity;
import com.valribex.ui.activities.UserInfoActivity;
import com.valribex.utils.CreditTool;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SeaQuoteSearchAdapter  extends ArrayAdapter<SeaQuoteSearchAdapterItem> implements View.OnClickListener{

	private Context mCtx;
	private final String TAG = "SeaQuoteSearchAdapter";
	/**
	 * The super constructor gets no list, so ArrayAdapter's own storage stays empty; getCount,
	 * getItem and every bind read this list instead.
	 */
	private List<SeaQuoteSearchAdapterItem> mList;
	private int mResId;

	/**
	 * These values act as ListView recycler slots, so they must stay within 0 to
	 * getViewTypeCount() minus one.
	 */
	private final int TYPE_FCL = 0;
	private final int TYPE_LCL = 1;


	public SeaQuoteSearchAdapter(Context context, int resource, List<SeaQuoteSearchAdapterItem> lst) {
		super(context, resource);
		mCtx = context;
		mList = lst;
		mResId = resource;
	}


	@Override
	public int getCount() {
		return mList.size();
	}

	public SeaQuoteSearchAdapterItem getItem(int pos) {
		return mList.get(pos);
	}

	// If getViewTypeCount returns 2, this function may return either 0 or 1.
	@Override
	public int getItemViewType(int pos) {
		// Any type other than TYPE_SEA_LCL, including an unknown one, falls back to the FCL
		// layout, and that item's tag must then be a SeaFclQuoteItem for the cast in setHolderFcl
		// to succeed.
		return mList.get(pos).type == Constants.TYPE_SEA_FCL ? TYPE_FCL : (mList.get(pos).type == Constants.TYPE_SEA_LCL ? TYPE_LCL : TYPE_FCL);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		View view = v;

		// ListView only hands back a recycled view of the same view type, so the getTag casts
		// below always find the matching holder class.
		int type = getItemViewType(pos);
		if (type == TYPE_FCL) {
			SeaHolderFcl holderFcl;
			if (view == null) {
				// mCtx must be an Activity for this cast. Passing parent with false keeps the
				// parent's layout params without attaching the row twice.
				view = ((Activity) mCtx).getLayoutInflater().inflate(R.layout.sea_quote_fcl_search_item, parent, false);

				holderFcl = initHolderSeaFcl(view);
				view.setTag(holderFcl);
			} else {
				holderFcl = (SeaHolderFcl) view.getTag();
			}
			setHolderFcl(holderFcl, pos);
		} else if (type == TYPE_LCL) {
			SeaHolderLcl holderLcl;
			if (view == null) {

				view = ((Activity) mCtx).getLayoutInflater().inflate(R.layout.sea_quote_lcl_search_item, parent, false);

				holderLcl = initHolderSeaLcl(view);
				view.setTag(holderLcl);
			} else {
				holderLcl = (SeaHolderLcl) view.getTag();
			}
			setHolderLcl(holderLcl, pos);
		}

		return view;
	}

	SeaHolderLcl initHolderSeaLcl(View v) {
		SeaHolderLcl holderLcl = new SeaHolderLcl();

		holderLcl.person.credit = (ViewGroup) v.findViewById(R.id.inquiry_credit);
		holderLcl.person.tvName = (TextView) v.findViewById(R.id.tv_name);
		holderLcl.person.imgHeader = (RoundedImageView) v.findViewById(R.id.img_header);
		holderLcl.person.company = (TextView) v.findViewById(R.id.tv_company);
		holderLcl.tvStartDestPort = (TextView) v.findViewById(R.id.tv_start_dest_port);
		holderLcl.tvGoodname = (TextView) v.findViewById(R.id.tv_goodname);
		holderLcl.tvPostTime = (TextView) v.findViewById(R.id.tv_date);
		holderLcl.tvReadyTime = (TextView) v.findViewById(R.id.tv_ready_date);
		holderLcl.tvRemark = (TextView) v.findViewById(R.id.tv_remark);
		holderLcl.tvWeight = (TextView) v.findViewById(R.id.tv_weight);
		holderLcl.tvVolume = (TextView) v.findViewById(R.id.tv_volume);
		holderLcl.tvQuotePrice = (TextView) v.findViewById(R.id.tv_quote_price);
		// One listener serves every row's button, so onClick cannot tell rows apart by the view
		// alone and relies on the position tag set in setHolderFcl or setHolderLcl.
		holderLcl.tvQuotePrice.setOnClickListener(this);

		return holderLcl;
	}

	SeaHolderFcl initHolderSeaFcl(View v) {
		SeaHolderFcl holderFcl = new SeaHolderFcl();

		holderFcl.person.credit = (ViewGroup) v.findViewById(R.id.inquiry_credit);
		holderFcl.person.tvName = (TextView) v.findViewById(R.id.tv_name);
		holderFcl.person.imgHeader = (RoundedImageView) v.findViewById(R.id.img_header);
		holderFcl.person.company = (TextView) v.findViewById(R.id.tv_company);
		holderFcl.tvStartDestPort = (TextView) v.findViewById(R.id.tv_start_dest_port);
		holderFcl.tvGoodname = (TextView) v.findViewById(R.id.tv_goodname);
		holderFcl.tvPostTime = (TextView) v.findViewById(R.id.tv_date);
		holderFcl.tvReadyTime = (TextView) v.findViewById(R.id.tv_ready_date);
		holderFcl.tvRemark = (TextView) v.findViewById(R.id.tv_remark);
		holderFcl.tvContainer = (TextView) v.findViewById(R.id.tv_container_title);
		holderFcl.tvContainerVal = (TextView) v.findViewById(R.id.tv_container_val);
		holderFcl.tvQuotePrice = (TextView) v.findViewById(R.id.tv_quote_price);
		// Same shared listener as the LCL holder; both layouts must use the same tv_quote_price id
		// for onClick to match it.
		holderFcl.tvQuotePrice.setOnClickListener(this);

		return holderFcl;
	}

	void setHolderFcl(SeaHolderFcl holderFcl, int pos) {
		// The cast assumes getItemViewType mapped this position to FCL, so the tag holds a
		// SeaFclQuoteItem.
		final SeaFclQuoteItem item = (SeaFclQuoteItem)mList.get(pos).tag;
		AppInfo gApp = AppInfo.getInstants();

		holderFcl.person.company.setText(item.getCompany_name());

		gApp.imageLoader.displayImage(item.getHead_shot(), holderFcl.person.imgHeader, gApp.mHeaderImgLoaderOpt);
		// A new listener is built on each bind so it captures the current item, and a recycled row
		// never opens the previous item's user profile.
		holderFcl.person.imgHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mCtx, UserInfoActivity.class);
				intent.putExtra("userid", item.getInquirer_id());
				mCtx.startActivity(intent);
			}
		});

		CreditTool.showCreditAsIcon(mCtx, item.getEnquiry_credit(),
									holderFcl.person.credit);

		holderFcl.person.tvName.setText(item.getFirst_name());
		holderFcl.tvStartDestPort.setText(item.getPol_name() + " - " + item.getPod_name());
		holderFcl.tvGoodname.setText(item.getCargo_name());
		holderFcl.tvReadyTime.setText(item.getCargo_ready_date());
		holderFcl.tvRemark.setText(item.getRemarks());
		// Joins up to two container entries as count*type. With num1 2, type1 "40HQ", num2 1 and
		// type2 "20GP", the text is "2*40HQ / 1*20GP"; with only the second type set it is
		// "1*20GP". If both types are null, cntStr stays null.
		String cntStr = null;
		if (item.getCtn_type1() != null) {
			cntStr = item.getCtn_num1() + "*" + item.getCtn_type1();
		}
		if (item.getCtn_type2() != null) {
			if (cntStr != null)
				cntStr += " / ";
			else
				cntStr = "";
			cntStr += item.getCtn_num2() + "*" + item.getCtn_type2();
		}
		holderFcl.tvContainerVal.setText(cntStr);

		// The button has three states. If this enquiry is already quoted it shows the quoted label
		// and is disabled. If the enquiry's quote count is above QUOTE_LIMITE it shows the quote
		// label but stays disabled. Otherwise it is enabled.
		if (item.getQuotation_control_is_quoted() > 0) {
			holderFcl.tvQuotePrice.setText(mCtx.getString(R.string.quoted_price));
			holderFcl.tvQuotePrice.setClickable(false);
			CommonUtils.setViewBackground(mCtx, holderFcl.tvQuotePrice, false);
		} else {
			holderFcl.tvQuotePrice.setText(mCtx.getString(R.string.quote_price));
			if (item.getEnquiry_is_quoted() > Constants.QUOTE_LIMITE) {
				holderFcl.tvQuotePrice.setClickable(false);
				CommonUtils.setViewBackground(mCtx, holderFcl.tvQuotePrice, false);
			} else {
				CommonUtils.setViewBackground(mCtx, holderFcl.tvQuotePrice, true);
				holderFcl.tvQuotePrice.setClickable(true);
				// The position tag is written only when the button is clickable, because onClick
				// reads it to find the item.
				holderFcl.tvQuotePrice.setTag(Integer.valueOf(pos));
			}
		}
	}

	void setHolderLcl(SeaHolderLcl holderLcl, int pos){

		// The cast assumes getItemViewType mapped this position to LCL.
		final SeaLclQuoteItem item = (SeaLclQuoteItem)mList.get(pos).tag;
		AppInfo gApp = AppInfo.getInstants();

		holderLcl.person.company.setText(item.getCompany_name());

		gApp.imageLoader.displayImage(item.getHead_shot(), holderLcl.person.imgHeader, gApp.mHeaderImgLoaderOpt);
		holderLcl.person.imgHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mCtx, UserInfoActivity.class);
				intent.putExtra("userid", item.getInquirer_id());
				mCtx.startActivity(intent);
			}
		});

		// Same flow as setHolderFcl, except the container text is replaced by volume and weight.
		CreditTool.showCreditAsIcon(mCtx, item.getEnquiry_credit(), holderLcl.person.credit);

		holderLcl.person.tvName.setText(item.getFirst_name());
		holderLcl.tvStartDestPort.setText(item.getPol_name() + " - " + item.getPod_name());
		holderLcl.tvGoodname.setText(item.getCargo_name());
		holderLcl.tvReadyTime.setText(item.getCargo_ready_date());
		holderLcl.tvRemark.setText(item.getRemarks());

		// Volume and gross weight are shown as String.valueOf of the raw values, with no unit or
		// rounding.
		holderLcl.tvVolume.setText(String.valueOf(item.getVol()));
		holderLcl.tvWeight.setText(String.valueOf(item.getGw()));
		// Same three button states as the FCL row, with the same QUOTE_LIMITE threshold.
		if (item.getQuotation_control_is_quoted() > 0) {
			holderLcl.tvQuotePrice.setText(mCtx.getString(R.string.quoted_price));
			holderLcl.tvQuotePrice.setClickable(false);
			CommonUtils.setViewBackground(mCtx, holderLcl.tvQuotePrice, false);
		} else {
			holderLcl.tvQuotePrice.setText(mCtx.getString(R.string.quote_price));
			if (item.getEnquiry_is_quoted() > Constants.QUOTE_LIMITE) {
				holderLcl.tvQuotePrice.setClickable(false);
				CommonUtils.setViewBackground(mCtx, holderLcl.tvQuotePrice, false);
			} else {
				CommonUtils.setViewBackground(mCtx, holderLcl.tvQuotePrice, true);
				holderLcl.tvQuotePrice.setClickable(true);
				holderLcl.tvQuotePrice.setTag(Integer.valueOf(pos));
			}
		}
	}

	/**
	 * Caches the FCL row's child views so a recycled row skips findViewById; tvPostTime and
	 * tvContainer are filled in initHolderSeaFcl.
	 */
	class SeaHolderFcl {

		PersonalInfo person = new PersonalInfo();

		TextView tvStartDestPort;
		TextView tvGoodname;
		TextView tvPostTime;
		TextView tvReadyTime;
		TextView tvRemark;
		
		TextView tvContainer;
		TextView tvContainerVal;
		
		TextView tvQuotePrice;
	}
	
	/**
	 * LCL counterpart of SeaHolderFcl; it carries weight and volume fields in place of the
	 * container fields.
	 */
	class SeaHolderLcl {
		
		PersonalInfo person = new PersonalInfo();
		
		TextView tvStartDestPort;
		TextView tvGoodname;
		TextView tvPostTime;
		TextView tvReadyTime;
		TextView tvRemark;
		
		TextView tvWeight;
		TextView tvVolume;
		
		TextView tvQuotePrice;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();

		if (R.id.tv_quote_price == id) {
			// The tag is unboxed from the Integer set during binding; a button that was never
			// enabled carries no such tag.
			int pos = (Integer) view.getTag();
			int type = getItemViewType(pos);
			Intent intent;

			// The item is sent as a Parcelable inside a Bundle under KEY_COMM, with its position
			// as a separate "pos" extra. The launch goes through TabSeaActivity's quote fragment
			// using REQ_CODE_QUOTE, so mCtx must be a TabSeaActivity and that fragment receives
			// the result.
			if (type == TYPE_FCL) {
				final SeaFclQuoteItem item = (SeaFclQuoteItem)getItem(pos).tag;
				intent = new Intent(mCtx, SeaFclQuoteActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtra("pos", pos);
				bundle.putParcelable(Constants.KEY_COMM, item);
				intent.putExtra(Constants.KEY_COMM, bundle);
			} else {
				final SeaLclQuoteItem item = (SeaLclQuoteItem)getItem(pos).tag;
				intent = new Intent(mCtx, SeaLclQuoteActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtra("pos", pos);
				bundle.putParcelable(Constants.KEY_COMM, item);
				intent.putExtra(Constants.KEY_COMM, bundle);
			}

			((TabSeaActivity)mCtx).getSeaQuoteFragment()
					.startActivityForResult(intent, Constants.REQ_CODE_QUOTE);
		}
	}

}
