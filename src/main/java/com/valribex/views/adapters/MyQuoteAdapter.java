/*
 * Binds a shared list of quote items to list rows in three layouts: air, full-container sea, and
 * less-than-container sea. getView picks the layout from getItemViewType. On the first inflate it
 * caches the row's views in a holder kept as the view tag, then fills that holder from the item.
 * Last it calls initViewState, so the buttons and icons follow the item's trade and rate flags.
 * The same tag holds the row's position, which lets onClick find the item when the modify button
 * is pressed and open the change screen for it.
 */
package com.valribex.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.config.AppInfo;
import com.valribex.config.Constants;
import com.valribex.model.MyQuoteAdapterItem;
import com.valribex.model.PersonalInfo;
import com.valribex.ui.activities.MyQuoteChangeActivity;
import com.valribex.utils.CreditTool;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * The adapter is the click listener for every row's rate and modify buttons. onClick only reacts
 * to the modify button, so presses on the rate button do nothing here.
 */
public class MyQuoteAdapter extends ArrayAdapter<MyQuoteAdapterItem> implements View.OnClickListener{
	/**
	 * These are local layout indices, kept in 0..2 as ListView requires for values below
	 * getViewTypeCount. They differ from the Constants item kinds that getItemViewType maps onto
	 * them.
	 */
	private final int TYPE_AIR = 0;
	private final int TYPE_FCL = 1;
	private final int TYPE_LCL = 2;
	/**
	 * getView casts this context to Activity to inflate rows, so the adapter must be built with an
	 * Activity, or the first getView throws ClassCastException.
	 */
	private Context mCtx;
	/**
	 * This is the caller's list itself, not a copy. Rows always read it by position, so changing
	 * it outside shows up on the next bind.
	 */
	private List<MyQuoteAdapterItem> mList;
	private int mResId;
	/**
	 * This is the app-wide singleton. Only air rows use its image loader and header options; sea
	 * rows show a fixed drawable.
	 */
	AppInfo gApp = AppInfo.getInstants();

	public MyQuoteAdapter(Context context, int textViewResourceId,
			List<MyQuoteAdapterItem> list) {
		// The superclass gets no list, so its own storage stays empty. That is why getCount and
		// getItem are overridden to read mList.
		super(context, textViewResourceId);
		mCtx = context;
		mList = list;
		mResId = textViewResourceId;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}
	
	@Override
	public MyQuoteAdapterItem getItem(int pos) {
		return mList.get(pos);
	}

	@Override
	public int getItemViewType(int position) {
		// Maps the item kind to a layout index, and any unknown kind falls back to the air layout.
		// For example, an item whose type equals Constants.TYPE_SEA_LCL gives 2, and one matching
		// no constant gives 0. The result must stay stable for a position, because the holder cast
		// in getView, setDetailVisiable and initViewState depends on it.
		return (mList.get(position).type == Constants.TYPE_AIR) ? TYPE_AIR : 
			((mList.get(position).type == Constants.TYPE_SEA_FCL) ? TYPE_FCL: 
				((mList.get(position).type == Constants.TYPE_SEA_LCL) ? TYPE_LCL : TYPE_AIR));
	}

	@Override
	public int getViewTypeCount() {
		// This must match the three indices above, so ListView keeps a separate recycle pool per
		// layout. A recycled v then always carries the holder class expected for its type.
		return 3;
	}

	@Override
	public View getView(int position, View v, ViewGroup vg) {
		MyQuoteHolderAir holderAir;
		MyQuoteHolderSeaFcl holderSeaFcl;
		MyQuoteHolderSeaLcl holderSeaLcl;
		// The type decides both the layout to inflate and the holder class to cast the tag to. A
		// mismatch would throw ClassCastException.
		int type = getItemViewType(position);
		if (type==TYPE_AIR) {
			// A null v means nothing can be reused, so the row is inflated and its child views are
			// looked up once. Otherwise the holder cached in the tag is reused, and findViewById
			// is skipped.
			if (v == null) {
				v = ((Activity) mCtx).getLayoutInflater().inflate(R.layout.listview_my_quote_air_item,
						vg, false);
				holderAir = initHolderAirView(v,position);
				v.setTag(holderAir);
			} else {
				holderAir = (MyQuoteHolderAir) v.getTag();
			}
			setHolderAir(holderAir, position);
		}else if (type==TYPE_FCL) {
			if (v == null) {
				v = ((Activity) mCtx).getLayoutInflater().inflate(R.layout.listview_my_quote_sea_fcl_item,
						vg, false);
				holderSeaFcl = initHolderSeaFcl(v, position);
				v.setTag(holderSeaFcl);
			} else {
				holderSeaFcl = (MyQuoteHolderSeaFcl) v.getTag();
			}
			setHolderSeaFcl(holderSeaFcl, position);
		}else if (type==TYPE_LCL) {
			if (v == null) {
				v = ((Activity) mCtx).getLayoutInflater().inflate(R.layout.listview_my_quote_sea_lcl_item,
						vg, false);
				holderSeaLcl = initHolderSeaLcl(v,position);
				v.setTag(holderSeaLcl);
			} else {
				holderSeaLcl = (MyQuoteHolderSeaLcl) v.getTag();
			}
			setHolderSeaLcl(holderSeaLcl, position);
		}
		// A recycled row keeps the trade and rate state of the item it showed before.
		initViewState(v, position);
		
		return v;
	}
	
	/**
	 * Each holder builder runs once per inflated row. The pos tag set here is overwritten on every
	 * later bind, so only the bind-time tag is current.
	 */
	MyQuoteHolderAir initHolderAirView(View view, int pos) {
		MyQuoteHolderAir holder = new MyQuoteHolderAir();
		holder.personal.credit = (ViewGroup) view.findViewById(R.id.inquiry_credit);
		holder.personal.tvName = (TextView) view.findViewById(R.id.tv_name);
		holder.personal.imgHeader = (RoundedImageView) view.findViewById(R.id.img_header);
		holder.personal.company = (TextView) view.findViewById(R.id.tv_company);
		holder.tvFare = (TextView) view.findViewById(R.id.tv_fare);
		holder.tvFenpao = (TextView) view.findViewById(R.id.tv_fenpao);
		holder.tvAirline = (TextView) view.findViewById(R.id.tv_flight);
		holder.tvAirlines = (TextView) view.findViewById(R.id.tv_airline);
		holder.tvVoyage = (TextView) view.findViewById(R.id.tv_voyage);
		holder.tvExpiryDay = (TextView) view.findViewById(R.id.tv_expiry_day);
		holder.tvRemark = (TextView) view.findViewById(R.id.tv_remark);
		holder.btnScore = (TextView) view.findViewById(R.id.btn_rate);
		// Both buttons route to this adapter's onClick. The modify button also gets the row
		// position as its tag, because onClick reads it back as an Integer.
		holder.btnScore.setOnClickListener(this);
		holder.btnModify = (TextView) view.findViewById(R.id.btn_modify);
		holder.btnModify.setOnClickListener(this);
		holder.btnModify.setTag(pos);
		holder.tvTrade = (TextView) view.findViewById(R.id.tv_trade);//是否交易
		holder.imgScore = (ImageView) view.findViewById(R.id.img_rate);
		holder.imgTrade = (ImageView) view.findViewById(R.id.img_trade);
		holder.vContainer= view.findViewById(R.id.container);
		return holder;
	}
	
	/**
	 * This does the same as the air builder, but for the full-container layout, whose ship company
	 * and CY/CLS views replace the air-only fields.
	 */
	MyQuoteHolderSeaFcl initHolderSeaFcl(View view,int pos) {
		MyQuoteHolderSeaFcl holder = new MyQuoteHolderSeaFcl();
		holder.personal.credit = (ViewGroup) view.findViewById(R.id.inquiry_credit);
		holder.personal.tvName = (TextView) view.findViewById(R.id.tv_name);
		holder.personal.imgHeader = (RoundedImageView) view.findViewById(R.id.img_header);
		holder.personal.company = (TextView) view.findViewById(R.id.tv_company);
		holder.tvFare = (TextView) view.findViewById(R.id.tv_fare);
		holder.tvShipCompany = (TextView) view.findViewById(R.id.tv_ship_company);
		holder.tvcyCsl = (TextView) view.findViewById(R.id.tv_cy_cls);
		holder.tvEndOfDate = (TextView) view.findViewById(R.id.tv_edt);
		holder.tvVoyage = (TextView) view.findViewById(R.id.tv_voyage);
		holder.tvExpiryDay = (TextView) view.findViewById(R.id.tv_expiry_day);
		holder.tvRemark = (TextView) view.findViewById(R.id.tv_remark);
		holder.btnScore = (TextView) view.findViewById(R.id.btn_rate);
		holder.btnScore.setOnClickListener(this);
		holder.btnModify = (TextView) view.findViewById(R.id.btn_modify);
		holder.btnModify.setOnClickListener(this);
		holder.btnModify.setTag(pos);
		holder.tvTrade = (TextView) view.findViewById(R.id.tv_trade);
		holder.imgScore = (ImageView) view.findViewById(R.id.img_rate);
		holder.imgTrade = (ImageView) view.findViewById(R.id.img_trade);
		holder.vContainer= view.findViewById(R.id.container);
		return holder;
	}
	
	/**
	 * This does the same as the other builders, but for the less-than-container layout, which has
	 * one CFS/CLS view instead of the ship company view.
	 */
	MyQuoteHolderSeaLcl initHolderSeaLcl(View view,int pos){
		MyQuoteHolderSeaLcl holder = new MyQuoteHolderSeaLcl();
		holder.personal.credit = (ViewGroup) view.findViewById(R.id.inquiry_credit);
		holder.personal.tvName = (TextView) view.findViewById(R.id.tv_name);
		holder.personal.imgHeader = (RoundedImageView) view.findViewById(R.id.img_header);
		holder.personal.company = (TextView) view.findViewById(R.id.tv_company);
		holder.tvFare = (TextView) view.findViewById(R.id.tv_fare);
		holder.tvCfsCls = (TextView) view.findViewById(R.id.tv_cfs_cls);
		holder.tvEndOfDate = (TextView) view.findViewById(R.id.tv_edt);
		holder.tvVoyage = (TextView) view.findViewById(R.id.tv_voyage);
		holder.tvExpiryDay = (TextView) view.findViewById(R.id.tv_expiry_day);
		holder.tvRemark = (TextView) view.findViewById(R.id.tv_remark);
		holder.btnScore = (TextView) view.findViewById(R.id.btn_rate);
		holder.btnScore.setOnClickListener(this);
		holder.btnModify = (TextView) view.findViewById(R.id.btn_modify);
		holder.btnModify.setOnClickListener(this);
		holder.btnModify.setTag(pos);
		holder.tvTrade = (TextView) view.findViewById(R.id.tv_trade);
		holder.imgScore = (ImageView) view.findViewById(R.id.img_rate);
		holder.imgTrade = (ImageView) view.findViewById(R.id.img_trade);
		holder.vContainer= view.findViewById(R.id.container);
		return holder;
	}
	
	/**
	 * This fills an air row from mList.get(pos) and refreshes the modify button's position tag
	 * first, so a recycled row points at its new item. The header image loads through the shared
	 * image loader.
	 */
	void setHolderAir(MyQuoteHolderAir holder, int pos) {
		MyQuoteAdapterItem item = mList.get(pos);
		holder.btnModify.setTag(pos);
		// A recycled row may have been expanded for another item; each item starts collapsed.
		holder.vContainer.setVisibility(View.GONE);
		CreditTool.showCreditAsIcon(mCtx, item.credit, holder.personal.credit);
		holder.personal.tvName.setText(item.name);
		gApp.imageLoader.displayImage(item.getHeadImgUrl(), holder.personal.imgHeader, gApp.mHeaderImgLoaderOpt);
		holder.personal.company.setText(item.company);
		holder.tvFare.setText(item.fare);
		// String.valueOf turns each value into text. A bare int passed to setText would be read as
		// a string resource id instead.
		holder.tvFenpao.setText(String.valueOf(item.fenpao));//分抛
		holder.tvVoyage.setText(String.valueOf(item.voyage));//航程
		holder.tvExpiryDay.setText(String.valueOf(item.expiryDay));
		holder.tvRemark.setText(item.remark);
		holder.tvAirline.setText(item.airline);
		holder.tvAirlines.setText(item.airlines);
	}

	/**
	 * This fills a full-container row. It uses the fixed ic_header drawable in place of a loaded
	 * image, and shows the item's clsVal in the CY/CLS view.
	 */
	void setHolderSeaFcl(MyQuoteHolderSeaFcl holder, int pos) {
		MyQuoteAdapterItem item = mList.get(pos);
		holder.btnModify.setTag(pos);
		// A recycled row may have been expanded for another item; each item starts collapsed.
		holder.vContainer.setVisibility(View.GONE);
		CreditTool.showCreditAsIcon(mCtx, item.credit, holder.personal.credit);
		holder.personal.tvName.setText(item.name);
		holder.personal.imgHeader.setImageResource(R.drawable.ic_header);
		holder.personal.company.setText(item.company);
		holder.tvFare.setText(item.fare);
		holder.tvEndOfDate.setText(item.etd);
		holder.tvVoyage.setText(String.valueOf(item.voyage));
		holder.tvExpiryDay.setText(String.valueOf(item.expiryDay));
		holder.tvRemark.setText(item.remark);
		holder.tvShipCompany.setText(item.shipCompany);
		holder.tvcyCsl.setText(item.clsVal);
	}
	
	/**
	 * This fills a less-than-container row. Like the full-container bind, it uses the fixed header
	 * drawable, but here clsVal goes to the CFS/CLS view.
	 */
	void setHolderSeaLcl(MyQuoteHolderSeaLcl holder, int pos){
		MyQuoteAdapterItem item = mList.get(pos); 
		holder.btnModify.setTag(pos);
		// A recycled row may have been expanded for another item; each item starts collapsed.
		holder.vContainer.setVisibility(View.GONE);
		CreditTool.showCreditAsIcon(mCtx, item.credit, holder.personal.credit);
		holder.personal.tvName.setText(item.name);
		holder.personal.imgHeader.setImageResource(R.drawable.ic_header);
		holder.personal.company.setText(item.company);
		holder.tvFare.setText(item.fare);
		holder.tvEndOfDate.setText(item.etd);
		holder.tvVoyage.setText(String.valueOf(item.voyage));
		holder.tvExpiryDay.setText(String.valueOf(item.expiryDay));
		holder.tvRemark.setText(item.remark);
		holder.tvCfsCls.setText(item.clsVal);
	}
	
	/**
	 * This holder caches the air row's views. The personal group holds the credit, name, avatar
	 * and company views that all three layouts share.
	 */
	class MyQuoteHolderAir {
		PersonalInfo personal = new PersonalInfo();
		TextView tvFare;
		TextView tvFenpao;
		TextView tvAirline,tvAirlines;
		TextView tvVoyage;
		TextView tvExpiryDay;
		TextView tvRemark;
		TextView btnScore, btnModify;
		ImageView imgTrade,imgScore;
		TextView tvTrade;
		View vContainer;
	}
	
	/**
	 * This holder caches the full-container row's views. Its field set matches the lookups in
	 * initHolderSeaFcl.
	 */
	class MyQuoteHolderSeaFcl {
		PersonalInfo personal = new PersonalInfo();
		TextView tvFare;
		TextView tvShipCompany;
		TextView tvcyCsl;
		TextView tvEndOfDate;
		TextView tvVoyage;
		TextView tvExpiryDay;
		TextView tvRemark;
		TextView btnScore, btnModify;
		TextView tvTrade;
		ImageView imgTrade,imgScore;
		View vContainer;
		
	}
	
	/**
	 * This holder caches the less-than-container row's views. Its field set matches the lookups in
	 * initHolderSeaLcl.
	 */
	class MyQuoteHolderSeaLcl{
		PersonalInfo personal = new PersonalInfo();
		TextView tvFare;
		TextView tvEndOfDate;
		TextView tvCfsCls;
		TextView tvVoyage;
		TextView tvExpiryDay;
		TextView tvRemark;
		TextView btnScore, btnModify;
		TextView tvTrade;
		ImageView imgTrade,imgScore;
		View vContainer;
	}
	
	
	
	/**
	 * This shows or hides the detail container of a row view that is already bound, then reapplies
	 * the trade and rate state. The view must be the row getView returned for pos, so its tag
	 * holds the matching holder class. For example, an FCL item at pos gives type 1, and the tag
	 * is cast to MyQuoteHolderSeaFcl. The toggle lasts only until the row is bound again, since
	 * each bind hides the container.
	 */
	public void setDetailVisiable(View view, int pos) {
		int type = getItemViewType(pos);
		if (type==TYPE_AIR) {
			MyQuoteHolderAir holder = (MyQuoteHolderAir) view.getTag();
			if(holder.vContainer.getVisibility() == View.GONE) 
				holder.vContainer.setVisibility(View.VISIBLE);
			else 	holder.vContainer.setVisibility(View.GONE);
		}else if (type==TYPE_FCL) {
			MyQuoteHolderSeaFcl holder = (MyQuoteHolderSeaFcl) view.getTag();
			if(holder.vContainer.getVisibility() == View.GONE) 
				holder.vContainer.setVisibility(View.VISIBLE);
			else 	holder.vContainer.setVisibility(View.GONE);
		}else if (type==TYPE_LCL) {
			MyQuoteHolderSeaLcl holder = (MyQuoteHolderSeaLcl) view.getTag();
			if(holder.vContainer.getVisibility() == View.GONE) 
				holder.vContainer.setVisibility(View.VISIBLE);
			else 	holder.vContainer.setVisibility(View.GONE);
		}
		initViewState(view, pos);
	}
	
	/**
	 * Sets the button and icon states from item.trade and item.rate. A traded item cannot be
	 * modified and shows title_book with a smile icon. An untraded item can be modified and shows
	 * title_unbook with a frown icon. getView calls this method on every bind.
	 */
	public void initViewState(View view,int pos) {
		int type = getItemViewType(pos);
		MyQuoteAdapterItem item = mList.get(pos);
		// The trade flag sets the modify button and the trade label and icon. The rate flag sets
		// the score button and icon the same way in both branches.
		if (item.trade) {
			if (type==TYPE_AIR) {
				MyQuoteHolderAir holder = (MyQuoteHolderAir) view.getTag();
				// A non-clickable view delivers no clicks, so a booked quote never reaches onClick
				// from its modify button.
				holder.btnModify.setClickable(false);
				holder.tvTrade.setText(mCtx.getString(R.string.title_book));
				// This true is a default that the rate branch below always overrides. The net
				// effect is that a rated item shows a rose and can't be scored again, and an
				// unrated item shows a wilt and stays scorable.
				holder.btnScore.setClickable(true);
				holder.imgTrade.setImageResource(R.drawable.ic_smile);
				if (item.rate) {
					holder.imgScore.setImageResource(R.drawable.ic_rose);
					holder.btnScore.setClickable(false);
				}else {
					holder.imgScore.setImageResource(R.drawable.ic_wilt);
					holder.btnScore.setClickable(true);
				}
				
			}else if (type==TYPE_FCL) {
				MyQuoteHolderSeaFcl holder = (MyQuoteHolderSeaFcl) view.getTag();
				holder.btnModify.setClickable(false);
				holder.tvTrade.setText(mCtx.getString(R.string.title_book));
				holder.btnScore.setClickable(true);
				holder.imgTrade.setImageResource(R.drawable.ic_smile);
				if (item.rate) {
					holder.imgScore.setImageResource(R.drawable.ic_rose);
					holder.btnScore.setClickable(false);
				}else {
					holder.imgScore.setImageResource(R.drawable.ic_wilt);
					holder.btnScore.setClickable(true);
				}
				
			}else if (type==TYPE_LCL) {
				MyQuoteHolderSeaLcl holder = (MyQuoteHolderSeaLcl) view.getTag();
				holder.btnModify.setClickable(false);
				holder.tvTrade.setText(mCtx.getString(R.string.title_book));
				holder.btnScore.setClickable(true);
				holder.imgTrade.setImageResource(R.drawable.ic_smile);
				if (item.rate) {
					holder.imgScore.setImageResource(R.drawable.ic_rose);
					holder.btnScore.setClickable(false);
				}else {
					holder.imgScore.setImageResource(R.drawable.ic_wilt);
					holder.btnScore.setClickable(true);
				}
			}
		}else {
			if (type==TYPE_AIR) {
				MyQuoteHolderAir holder = (MyQuoteHolderAir) view.getTag();
				holder.btnModify.setClickable(true);
				holder.tvTrade.setText(mCtx.getString(R.string.title_unbook));
				holder.btnScore.setClickable(true);
				holder.imgTrade.setImageResource(R.drawable.ic_frown);
				if (item.rate) {
					holder.imgScore.setImageResource(R.drawable.ic_rose);
					holder.btnScore.setClickable(false);
				}else {
					holder.imgScore.setImageResource(R.drawable.ic_wilt);
					holder.btnScore.setClickable(true);
				}
				
			}else if (type==TYPE_FCL) {
				MyQuoteHolderSeaFcl holder = (MyQuoteHolderSeaFcl) view.getTag();
				holder.btnModify.setClickable(true);
				holder.tvTrade.setText(mCtx.getString(R.string.title_unbook));
				holder.btnScore.setClickable(true);
				holder.imgTrade.setImageResource(R.drawable.ic_frown);
				if (item.rate) {
					holder.imgScore.setImageResource(R.drawable.ic_rose);
					holder.btnScore.setClickable(false);
				}else {
					holder.imgScore.setImageResource(R.drawable.ic_wilt);
					holder.btnScore.setClickable(true);
				}
			}else if (type==TYPE_LCL) {
				MyQuoteHolderSeaLcl holder = (MyQuoteHolderSeaLcl) view.getTag();
				holder.btnModify.setClickable(true);
				holder.tvTrade.setText(mCtx.getString(R.string.title_unbook));
				holder.btnScore.setClickable(true);
				holder.imgTrade.setImageResource(R.drawable.ic_frown);
				if (item.rate) {
					holder.imgScore.setImageResource(R.drawable.ic_rose);
					holder.btnScore.setClickable(false);
				}else {
					holder.imgScore.setImageResource(R.drawable.ic_wilt);
					holder.btnScore.setClickable(true);
				}
			}
		}
		
		
	}

	/**
	 * Given the row's type explicitly, this shows the detail container if it is hidden and hides
	 * it otherwise. Unlike setDetailVisiable, it leaves the trade and rate state as it is.
	 */
	private void initView(View view, int pos, int type) {
		if (type==TYPE_AIR) {
			MyQuoteHolderAir holder = (MyQuoteHolderAir) view.getTag();
			if(holder.vContainer.getVisibility() == View.GONE) 
				holder.vContainer.setVisibility(View.VISIBLE);	
			else 	holder.vContainer.setVisibility(View.GONE);
		}else if (type==TYPE_FCL) {
			MyQuoteHolderSeaFcl holder = (MyQuoteHolderSeaFcl) view.getTag();
			if(holder.vContainer.getVisibility() == View.GONE) 
				holder.vContainer.setVisibility(View.VISIBLE);
			else 	holder.vContainer.setVisibility(View.GONE);
		}else if (type==TYPE_LCL) {
			MyQuoteHolderSeaLcl holder = (MyQuoteHolderSeaLcl) view.getTag();
			if(holder.vContainer.getVisibility() == View.GONE) 
				holder.vContainer.setVisibility(View.VISIBLE);
			else 	holder.vContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(R.id.btn_modify ==id) {
			// The tag is the position stored at the last bind. An Integer tag is required, and it
			// must still be a valid index into mList.
			int pos = (Integer) v.getTag();
			MyQuoteAdapterItem item = getItem(pos);
			Intent intent = new Intent(mCtx,MyQuoteChangeActivity.class);
			// The screen reads the kind under "type" and the inquiry bean under "obj".
			intent.putExtra("type", item.type);
			// item.tag must implement Parcelable, or this cast throws ClassCastException before
			// the screen starts.
			intent.putExtra("obj", (Parcelable) item.tag);
			// Starting from the adapter's context opens the screen in the hosting Activity's task.
			mCtx.startActivity(intent);
		}
		
	}
}
