/*
 * Fills a list with the quote replies to one inquiry, drawing each row as an air, full-container
 * sea or less-than-container sea quote according to the load type set through setLoadType. getView
 * inflates the layout for that type only for a new row, caches its views in a holder kept in the
 * row tag, then binds the quote bean held in the item's tag. Verify and order clicks reach onClick
 * through a list position stored in the button tag, then a confirmation popup either starts an
 * inquiry dialog activity for a result or sends a booking request. Ratings go through a score
 * popup whose callback writes the result into the bean, so redrawn rows keep it.
 */
package com.valribex.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.bean.AirMyInquiry;
import com.valribex.bean.AirMyInquiryQuote;
import com.valribex.bean.HttpResp;
import com.valribex.bean.SeaFclMyInquiry;
import com.valribex.bean.SeaFclMyInquiryQuote;
import com.valribex.bean.SeaLclMyInquiry;
import com.valribex.bean.SeaLclMyInquiryQuote;
import com.valribex.bean.UserProfile;
import com.valribex.config.AppInfo;
import com.valribex.config.Constants;
import com.valribex.model.MyInquiryReplyAdapterItem;
import com.valribex.model.PersonalInfo;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.ui.activities.CommonUtils;
import com.valribex.ui.activities.MyInquiryReplyActivity;
import com.valribex.ui.activities.UserInfoActivity;
import com.valribex.ui.windows.AirInquiryActivityDialog;
import com.valribex.ui.windows.PopwinDialog;
import com.valribex.ui.windows.QuoteScorePopwin;
import com.valribex.ui.windows.SeaInquiryActivityDialog;
import com.valribex.utils.CreditTool;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.MyLog;
import com.valribex.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 我的询价回复数据Adapter
 */
public class MyInquiryReplyAdapter extends ArrayAdapter<MyInquiryReplyAdapterItem> implements View.OnClickListener {
	/**
	 * Log tag used by the air row's binding.
	 */
	private final String TAG = "MyInquiryReplyAdapter";

	private Context mCtx;
	private List<MyInquiryReplyAdapterItem> mList;
	private int mResId;
	/**
	 * The inquiry these quotes answer, as passed to the constructor; only the full-container
	 * binding reads it, casting it to SeaFclMyInquiry to get its container types.
	 */
	private Object inqData;
	/**
	 * Static, so a value set through setLoadType on any instance applies to every adapter of this
	 * class; getView picks the row layout and holder type from it.
	 */
	private static int mReplytype = Constants.TYPE_AIR;	// 回复询价类型 (1:空运 2：海运整箱 3：海运拼箱) 

	/**
	 * App-wide singleton that supplies the forwarder profile, the image loader and the header
	 * image options.
	 */
	AppInfo    gApp;
	/**
	 * Rating labels from R.array.quote_score: index 0 goes with a positive rating and the rose
	 * icon, index 1 with a negative one and the wilt icon, so the array needs at least two
	 * entries.
	 */
	String[] score; // 回复询价对象评分内容

	/**
	 * The verify, order and rate controls, found under the same ids in all three row layouts, so
	 * each holder fills them the same way.
	 */
	class CommonParam {
		TextView btnVerify;
		TextView btnOrder;
		TextView btnScore;
		ImageView imgRate;
	}
	
	/**
	 * Views of one air quote row, cached in the row tag so a recycled row skips the findViewById
	 * lookups.
	 */
	class MyInquiryHolderAir {
		PersonalInfo personal = new PersonalInfo();
		CommonParam  param = new CommonParam();
		TextView tvFenpao;
		TextView tvFare;
		TextView tvAirline;
		TextView tvFlight;
		TextView tvVoyage;
		TextView tvExpiryDay;
		TextView tvRemark;
	}

	/**
	 * Views of one full-container sea quote row, cached in the row tag like the air holder.
	 */
	class MyInquiryHolderSeaFcl {
		PersonalInfo personal = new PersonalInfo();
		CommonParam  param = new CommonParam();
		TextView tvFare;
		TextView tvShipCompany;
		TextView tvcyCsl;
		TextView tvEndOfDate;
		TextView tvVoyage;
		TextView tvExpiryDay;
		TextView tvRemark;
	}

	/**
	 * Views of one less-than-container sea quote row, cached in the row tag like the air holder.
	 */
	class MyInquiryHolderSeaLcl {
		PersonalInfo personal = new PersonalInfo();
		CommonParam  param = new CommonParam();
		TextView tvFare;
		TextView tvCfsCls;
		TextView tvEndOfDate;
		TextView tvVoyage;
		TextView tvExpiryDay;
		TextView tvRemark;
	}
	UserProfile profile;

	/**
	 * The list is kept only in mList and not handed to the ArrayAdapter superclass, which is why
	 * getCount and getItem are overridden to read mList. The forwarder is read from the AppInfo
	 * singleton, so it must be set there before the adapter is built.
	 */
	public MyInquiryReplyAdapter(Context context, int resource,
			List<MyInquiryReplyAdapterItem> list, Object inq) {
		super(context, resource);
		gApp = AppInfo.getInstants();
		profile = gApp.getForwarder().profile;
		mCtx = context;
		mList = list;
		mResId = resource;
		inqData = inq;
		// 初始化评分信息
		score = context.getResources().getStringArray(R.array.quote_score);
	}

	/**
	 * Call before the list draws: a recycled row keeps the holder of the layout it was built with,
	 * and getView casts the row tag to the holder of the current type.
	 */
	public void setLoadType(int type) {
		this.mReplytype = type;
	}

	@Override
	public int getCount() {
		// mList is the caller's list object itself, so changes to it show after
		// notifyDataSetChanged.
		return mList.size();
	}

	@Override
	public MyInquiryReplyAdapterItem getItem(int position) {
		return mList.get(position);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		// Each branch inflates only when no recycled row is given and stores the new holder as the
		// row tag, then binds the item at position through the holder read back from that tag. The
		// cast to Activity requires the context to be an Activity.
		if (mReplytype == Constants.TYPE_AIR) {
			if (row == null) {
				row = ((Activity) mCtx).getLayoutInflater().inflate(
						R.layout.listview_my_inquiry_reply_air_item, parent,
						false);
				MyInquiryHolderAir holderAir = initHolderAirView(row);
				row.setTag(holderAir);

			}
			MyInquiryHolderAir holderAir = (MyInquiryHolderAir) row.getTag();
			setHolderAir(holderAir, position);

		} else if (mReplytype == Constants.TYPE_SEA_FCL) {
			if (row == null) {
				row = ((Activity) mCtx).getLayoutInflater().inflate(
						R.layout.listview_my_inquiry_reply_sea_fcl_item,
						parent, false);

				MyInquiryHolderSeaFcl holderSeaFcl = initHolderSeaFcl(row);
				row.setTag(holderSeaFcl);
			}

			MyInquiryHolderSeaFcl holderSeaFcl = (MyInquiryHolderSeaFcl) row
					.getTag();
			setHolderSeaFcl(holderSeaFcl, position);

		} else if (mReplytype == Constants.TYPE_SEA_LCL) {
			if (row == null) {
				row = ((Activity) mCtx).getLayoutInflater().inflate(
						R.layout.listview_my_inquiry_reply_sea_lcl_item,
						parent, false);

				MyInquiryHolderSeaLcl holderSeaLcl = initHolderSeaLcl(row);
				row.setTag(holderSeaLcl);
			}

			MyInquiryHolderSeaLcl holderSeaLcl = (MyInquiryHolderSeaLcl) row
					.getTag();
			setHolderSeaLcl(holderSeaLcl, position);
		}

		// With a type that matches none of the three branches, convertView comes back as it was
		// given.
		return row;
	}

	/**
	 * Looks up every view of an air row once; the ids under personal and param are shared with the
	 * sea layouts, the rest belong to the air layout.
	 */
	MyInquiryHolderAir initHolderAirView(View row) {

		MyInquiryHolderAir holderAir = new MyInquiryHolderAir();

		holderAir.personal.credit = (ViewGroup) row
				.findViewById(R.id.quote_credit);
		holderAir.personal.tvName = (TextView) row.findViewById(R.id.tv_name);
		holderAir.personal.imgHeader = (RoundedImageView) row
				.findViewById(R.id.img_header);
		holderAir.personal.company = (TextView) row
				.findViewById(R.id.tv_company);

		holderAir.param.btnVerify = (TextView) row
				.findViewById(R.id.btn_verify);
		holderAir.param.btnOrder = (TextView) row
				.findViewById(R.id.btn_order);
		holderAir.param.btnScore = (TextView) row.findViewById(R.id.btn_rate);
		holderAir.param.imgRate = (ImageView) row
				.findViewById(R.id.img_rate);

		holderAir.tvFenpao = (TextView) row.findViewById(R.id.tv_fenpao);
		holderAir.tvFare = (TextView) row.findViewById(R.id.tv_fare);
		holderAir.tvAirline = (TextView) row.findViewById(R.id.tv_airline);
		holderAir.tvFlight = (TextView) row.findViewById(R.id.tv_flight);
		holderAir.tvVoyage = (TextView) row.findViewById(R.id.tv_voyage);
		holderAir.tvExpiryDay = (TextView) row.findViewById(R.id.tv_expiry_day);
		holderAir.tvRemark = (TextView) row.findViewById(R.id.tv_remark);

		return holderAir;
	}

	/**
	 * Same lookups as the air holder, with the shipping line, CY/CLS and ETD views of the
	 * full-container layout.
	 */
	MyInquiryHolderSeaFcl initHolderSeaFcl(View row) {

		MyInquiryHolderSeaFcl holderSeaFcl = new MyInquiryHolderSeaFcl();
		holderSeaFcl.personal.credit = (ViewGroup) row
				.findViewById(R.id.quote_credit);
		holderSeaFcl.personal.tvName = (TextView) row.findViewById(R.id.tv_name);
		holderSeaFcl.personal.imgHeader = (RoundedImageView) row
				.findViewById(R.id.img_header);
		holderSeaFcl.personal.company = (TextView) row
				.findViewById(R.id.tv_company);

		holderSeaFcl.param.btnVerify = (TextView) row
				.findViewById(R.id.btn_verify);
		holderSeaFcl.param.btnOrder = (TextView) row
				.findViewById(R.id.btn_order);
		holderSeaFcl.param.btnScore = (TextView) row.findViewById(R.id.btn_rate);
		holderSeaFcl.param.imgRate = (ImageView) row
				.findViewById(R.id.img_rate);

		holderSeaFcl.tvFare = (TextView) row.findViewById(R.id.tv_fare);
		holderSeaFcl.tvShipCompany = (TextView) row
				.findViewById(R.id.tv_ship_company);
		holderSeaFcl.tvcyCsl = (TextView) row.findViewById(R.id.tv_cy_cls);
		holderSeaFcl.tvEndOfDate = (TextView) row.findViewById(R.id.tv_edt);
		holderSeaFcl.tvVoyage = (TextView) row.findViewById(R.id.tv_voyage);
		holderSeaFcl.tvExpiryDay = (TextView) row.findViewById(R.id.tv_expiry_day);
		holderSeaFcl.tvRemark = (TextView) row.findViewById(R.id.tv_remark);

		return holderSeaFcl;
	}

	/**
	 * Same lookups as the air holder, with the CFS/CLS and ETD views of the less-than-container
	 * layout.
	 */
	MyInquiryHolderSeaLcl initHolderSeaLcl(View row) {
		MyInquiryHolderSeaLcl holderSeaLcl = new MyInquiryHolderSeaLcl();
		holderSeaLcl.personal.credit = (ViewGroup) row
				.findViewById(R.id.quote_credit);
		holderSeaLcl.personal.tvName = (TextView) row.findViewById(R.id.tv_name);
		holderSeaLcl.personal.imgHeader = (RoundedImageView) row
				.findViewById(R.id.img_header);
		holderSeaLcl.personal.company = (TextView) row
				.findViewById(R.id.tv_company);

		holderSeaLcl.param.btnVerify = (TextView) row
				.findViewById(R.id.btn_verify);
		holderSeaLcl.param.btnOrder = (TextView) row
				.findViewById(R.id.btn_order);
		holderSeaLcl.param.btnScore = (TextView) row.findViewById(R.id.btn_rate);
		holderSeaLcl.param.imgRate = (ImageView) row.findViewById(R.id.img_rate);

		holderSeaLcl.tvFare = (TextView) row.findViewById(R.id.tv_fare);
		holderSeaLcl.tvCfsCls = (TextView) row.findViewById(R.id.tv_cfs_cls);
		holderSeaLcl.tvEndOfDate = (TextView) row.findViewById(R.id.tv_edt);
		holderSeaLcl.tvVoyage = (TextView) row.findViewById(R.id.tv_voyage);
		holderSeaLcl.tvExpiryDay = (TextView) row.findViewById(R.id.tv_expiry_day);
		holderSeaLcl.tvRemark = (TextView) row.findViewById(R.id.tv_remark);
		return holderSeaLcl;
	}

	/**
	 * 设置空运询价回复Item信息
	 */
	void setHolderAir(final MyInquiryHolderAir holder, int pos) {
		// The item's tag must be an AirMyInquiryQuote. Each block below sets text, clickability
		// and listeners for both outcomes, because the holder may still carry the state of another
		// quote drawn earlier in this recycled row.
		final MyInquiryReplyAdapterItem item = mList.get(pos);
		final AirMyInquiryQuote air = (AirMyInquiryQuote) item.tag;
		// Fired when the rating popup finishes. true shows score[0] with the rose icon, false
		// shows score[1] with the wilt icon, and either way the rating button is locked and the
		// bean keeps the rating for a redrawn row.
		QuoteScorePopwin.IScoreCallBack cb = new QuoteScorePopwin.IScoreCallBack() {
			@Override
			public void callBack(boolean flag) {
				air.setIs_evaluated(flag ? 1 : -1);
				if(flag){
					holder.param.btnScore.setText(score[0]);
					holder.param.imgRate.setImageResource(R.drawable.ic_rose);
					holder.param.btnScore.setClickable(false);
				}else{
					holder.param.btnScore.setText(score[1]);
					holder.param.imgRate.setImageResource(R.drawable.ic_wilt);
					holder.param.btnScore.setClickable(false);
				}
			}
		};

		CreditTool.showCreditAsIcon(mCtx, air.getQuotation_credit(),
				holder.personal.credit);
		holder.personal.tvName.setText(air.getName());
		// Tapping the avatar opens the quoter's profile, passing the quoter id as the userid
		// extra.
		holder.personal.imgHeader.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mCtx, UserInfoActivity.class);
				intent.putExtra("userid", air.getQuoterId());
				mCtx.startActivity(intent);

			}
		});
		// Loads the head shot into the avatar with the app-wide loader and header image options.
		gApp.imageLoader.displayImage(
				air.getHead_shot(),
				holder.personal.imgHeader, gApp.mHeaderImgLoaderOpt);
		holder.personal.company.setText(air.getCompany());

		String dataFormat = "yyyy-MM-dd";
		// The validity date is compared with today's date, both in yyyy-MM-dd form; a negative
		// result shows only the verify button, any other result only the order button, so exactly
		// one of the two is visible.
		int compareResult = Utils.compareDate(air.getValidate(),Utils.getCurrentDate(dataFormat), dataFormat);
		if (compareResult < 0) {
			holder.param.btnVerify.setVisibility(View.VISIBLE);
			holder.param.btnOrder.setVisibility(View.GONE);
		} else {
			holder.param.btnOrder.setVisibility(View.VISIBLE);
			holder.param.btnVerify.setVisibility(View.GONE);
		}

		// Only an unverified item gets this adapter as listener plus the position tag that onClick
		// reads; for a verified item the button is made unclickable and greyed through
		// setViewBackground.
		if (!item.isVerify) {
			MyLog.d(TAG, "not verify");
			holder.param.btnVerify.setOnClickListener(this);
			holder.param.btnVerify.setTag(pos);
		} else {
			MyLog.d(TAG, "not verify");
			holder.param.btnVerify.setClickable(false);
			CommonUtils.setViewBackground(mCtx, holder.param.btnVerify, false);
		}

		// A booked quote (is_booked above 0) shows the ordered label on a greyed, unclickable
		// button; otherwise the order label, the listener and the position tag for onClick are
		// set.
		if (air.getIs_booked() > 0) {
			holder.param.btnOrder.setText(mCtx.getString(R.string.title_ordered));
			holder.param.btnOrder.setClickable(false);
			CommonUtils.setViewBackground(mCtx, holder.param.btnOrder, false);
		} else {
			holder.param.btnOrder.setText(mCtx.getString(R.string.title_order));
			holder.param.btnOrder.setClickable(true);
			// The layout's background, which a booked item drawn in this row before greyed.
			holder.param.btnOrder.setBackgroundColor(0xFFEEEEEE);
			holder.param.btnOrder.setOnClickListener(this);
			holder.param.btnOrder.setTag(pos);
		}

		// is_evaluated is set to 1 or -1 by the rating callback: a positive value shows score[0]
		// with the rose icon, a negative one score[1] with the wilt icon, and zero clears the icon
		// and offers the evaluate action.
		if (air.getIs_evaluated() > 0) {
			holder.param.btnScore.setText(score[0]);
			holder.param.imgRate.setImageResource(R.drawable.ic_rose);
			holder.param.btnScore.setClickable(false);
		} else if (air.getIs_evaluated() < 0) {
			holder.param.btnScore.setText(score[1]);
			holder.param.imgRate.setImageResource(R.drawable.ic_wilt);
			holder.param.btnScore.setClickable(false);
		} else {
			holder.param.imgRate.setImageDrawable(null);
			holder.param.btnScore.setText(mCtx.getResources().getString(R.string.title_evaluate));
			holder.param.btnScore.setClickable(true);

			// The popup receives the quotation id, the air type and cb, so its result lands in
			// this holder and this bean.
			holder.param.btnScore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 // 评估回复询价（参数2为1:空运 2：海运整箱 3：海运拼箱）
					QuoteScorePopwin popWin = new QuoteScorePopwin(mCtx,air.getQuotation_id(), Constants.TYPE_AIR, cb);
				    popWin.show(v);
				}
			});
		}

		holder.tvFenpao.setText(String.valueOf(air.getFengpao()));
		holder.tvFare.setText(String.valueOf(air.getPrice()));
		holder.tvVoyage.setText(String.valueOf(air.getTt()));
		holder.tvExpiryDay.setText(air.getValidate());
		holder.tvRemark.setText(air.getRemarks());
		holder.tvAirline.setText(air.getAirline());
		holder.tvFlight.setText(air.getFlight());
	}

	/**
	 * 设置海运整箱回复Item信息
	 */
	void setHolderSeaFcl(final MyInquiryHolderSeaFcl holder, int pos) {
		// Same flow as setHolderAir for an item whose tag is a SeaFclMyInquiryQuote, except that
		// the fare text is assembled from two prices and the inquiry's container types.
		final MyInquiryReplyAdapterItem item = mList.get(pos);
		final SeaFclMyInquiryQuote fcl = (SeaFclMyInquiryQuote) item.tag;

		// Same outcome handling as the air callback: 1 or -1 goes into the bean and the rating
		// button is locked.
		QuoteScorePopwin.IScoreCallBack cb = new QuoteScorePopwin.IScoreCallBack() {

			@Override
			public void callBack(boolean flag) {
				fcl.setIs_evaluated(flag ? 1 : -1);
				if(flag){
					holder.param.btnScore.setText(score[0]);
					holder.param.imgRate.setImageResource(R.drawable.ic_rose);
					holder.param.btnScore.setClickable(false);
				}else{
					holder.param.btnScore.setText(score[1]);
					holder.param.imgRate.setImageResource(R.drawable.ic_wilt);
					holder.param.btnScore.setClickable(false);
				}
			}
		};

		CreditTool.showCreditAsIcon(mCtx, fcl.getQuotation_credit(),
				holder.personal.credit);
		holder.personal.tvName.setText(fcl.getName());
		holder.personal.imgHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mCtx,UserInfoActivity.class);
				intent.putExtra("userid", fcl.getQuoter_id());
				mCtx.startActivity(intent);
			}
		});
		gApp.imageLoader.displayImage(fcl.getHead_shot(), holder.personal.imgHeader, gApp.mHeaderImgLoaderOpt);
		holder.personal.company.setText(fcl.getCompany());

		String dataFormat = "yyyy-MM-dd";
		// Same validity rule as the air row: a negative comparison shows verify, anything else
		// shows order.
		int compareResult = Utils.compareDate(fcl.getValidate(),Utils.getCurrentDate(dataFormat), dataFormat);

		if (compareResult < 0) {
			holder.param.btnVerify.setVisibility(View.VISIBLE);
			holder.param.btnOrder.setVisibility(View.GONE);
		} else {
			holder.param.btnOrder.setVisibility(View.VISIBLE);
			holder.param.btnVerify.setVisibility(View.GONE);
		}

		if (!item.isVerify) {
			holder.param.btnVerify.setOnClickListener(this);
			holder.param.btnVerify.setTag(pos);
		} else {
			holder.param.btnVerify.setClickable(false);
			CommonUtils.setViewBackground(mCtx, holder.param.btnVerify, false);
		}

		if (fcl.getIs_booked() > 0) {
			holder.param.btnOrder.setText(mCtx.getString(R.string.title_ordered));
			holder.param.btnOrder.setClickable(false);
			CommonUtils.setViewBackground(mCtx, holder.param.btnOrder, false);
		} else {
			holder.param.btnOrder.setText(mCtx.getString(R.string.title_order));
			holder.param.btnOrder.setClickable(true);
			// The layout's background, which a booked item drawn in this row before greyed.
			holder.param.btnOrder.setBackgroundColor(0xFFEEEEEE);
			holder.param.btnOrder.setOnClickListener(this);
			holder.param.btnOrder.setTag(pos);
		}

		if (fcl.getIs_evaluated() > 0) {
			holder.param.btnScore.setText(score[0]);
			holder.param.imgRate.setImageResource(R.drawable.ic_rose);
			holder.param.btnScore.setClickable(false);
		} else if (fcl.getIs_evaluated() < 0) {
			holder.param.btnScore.setText(score[1]);
			holder.param.imgRate.setImageResource(R.drawable.ic_wilt);
			holder.param.btnScore.setClickable(false);
		} else {
			holder.param.imgRate.setImageDrawable(null);
			holder.param.btnScore.setText(mCtx.getResources().getString(R.string.title_evaluate));
			holder.param.btnScore.setClickable(true);

			holder.param.btnScore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 评估回复询价（参数2为1:空运 2：海运整箱 3：海运拼箱）
					QuoteScorePopwin popWin = new QuoteScorePopwin(mCtx,fcl.getQuotation_id(), Constants.TYPE_SEA_FCL, cb);
					popWin.show(v);
				}
			});
		}

		// The container types come from the inquiry in inqData, not from the quote. Each non-null
		// type adds a USD part; for example, types 20GP and 40HQ with prices 1200 and 2000 give
		// "USD1200/20GP + USD2000/40HQ", only the second type gives "USD2000/40HQ", and neither
		// type leaves fare null.
		SeaFclMyInquiry fclInq = (SeaFclMyInquiry) inqData;
		String fare = null;
		if (fclInq.getCtnType1() != null) {
			fare = "USD" + fcl.getPrice1() + "/" + fclInq.getCtnType1();
		}

		if (fclInq.getCtnType2() != null) {
			// The separator goes in only after a first part; otherwise fare starts empty so the
			// concatenation below does not begin with the text "null".
			if (fare != null) {
				fare += " + ";
			} else {
				fare = "";
			}
			fare += "USD" + fcl.getPrice2() + "/" + fclInq.getCtnType2();
		}

		holder.tvFare.setText(fare);
		holder.tvEndOfDate.setText(fcl.getEtd());
		holder.tvVoyage.setText(String.valueOf(fcl.getTt()));
		holder.tvExpiryDay.setText(String.valueOf(fcl.getValidate()));
		holder.tvRemark.setText(fcl.getRemarks());
		holder.tvShipCompany.setText(fcl.getShipping_line());
		holder.tvcyCsl.setText(fcl.getCy_cls());

	}

	/**
	 * 设置海运拼箱回复Item信息
	 */
	void setHolderSeaLcl(final MyInquiryHolderSeaLcl holder, int pos) {
		// Same flow as setHolderAir for an item whose tag is a SeaLclMyInquiryQuote, with a single
		// price and the cls field.
		final MyInquiryReplyAdapterItem item = mList.get(pos);
		final SeaLclMyInquiryQuote lcl = (SeaLclMyInquiryQuote) item.tag;

		QuoteScorePopwin.IScoreCallBack cb = new QuoteScorePopwin.IScoreCallBack() {

			@Override
			public void callBack(boolean flag) {
				// Same outcome handling as the air callback: 1 or -1 goes into the bean and the
				// rating button is locked.
				lcl.setIs_evaluated(flag ? 1 : -1);
				if(flag){
					holder.param.btnScore.setText(score[0]);
					holder.param.imgRate.setImageResource(R.drawable.ic_rose);
					holder.param.btnScore.setClickable(false);
				}else{
					holder.param.btnScore.setText(score[1]);
					holder.param.imgRate.setImageResource(R.drawable.ic_wilt);
					holder.param.btnScore.setClickable(false);
				}
			}
		};

		CreditTool.showCreditAsIcon(mCtx, lcl.getQuotation_credit(),
				holder.personal.credit);
		holder.personal.tvName.setText(lcl.getName());
		holder.personal.imgHeader.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mCtx, UserInfoActivity.class);
				intent.putExtra("userid", lcl.getQuoterId());
				mCtx.startActivity(intent);

			}
		});
		gApp.imageLoader.displayImage(
				lcl.getHead_shot(),
				holder.personal.imgHeader, gApp.mHeaderImgLoaderOpt);
		holder.personal.company.setText(lcl.getCompany());

		String dataFormat = "yyyy-MM-dd";
		int compareResult = Utils.compareDate(lcl.getValidate(),
				Utils.getCurrentDate(dataFormat), dataFormat);
		if (compareResult < 0) {
			holder.param.btnVerify.setVisibility(View.VISIBLE);
			holder.param.btnOrder.setVisibility(View.GONE);
		} else {
			holder.param.btnOrder.setVisibility(View.VISIBLE);
			holder.param.btnVerify.setVisibility(View.GONE);
		}

		if (!item.isVerify) {
			holder.param.btnVerify.setOnClickListener(this);
			holder.param.btnVerify.setTag(pos);
		} else {
			holder.param.btnVerify.setClickable(false);
			CommonUtils.setViewBackground(mCtx, holder.param.btnVerify, false);
		}

		if (lcl.getIs_booked() > 0) {
			holder.param.btnOrder.setText(mCtx.getString(R.string.title_ordered));
			holder.param.btnOrder.setClickable(false);
			CommonUtils.setViewBackground(mCtx, holder.param.btnOrder, false);
		} else {
			holder.param.btnOrder.setText(mCtx.getString(R.string.title_order));
			holder.param.btnOrder.setClickable(true);
			// The layout's background, which a booked item drawn in this row before greyed.
			holder.param.btnOrder.setBackgroundColor(0xFFEEEEEE);
			holder.param.btnOrder.setOnClickListener(this);
			holder.param.btnOrder.setTag(pos);
		}

		if (lcl.getIs_evaluated() > 0) {
			holder.param.btnScore.setText(score[0]);
			holder.param.imgRate.setImageResource(R.drawable.ic_rose);
			holder.param.btnScore.setClickable(false);
		} else if (lcl.getIs_evaluated() < 0) {
			holder.param.btnScore.setText(score[1]);
			holder.param.imgRate.setImageResource(R.drawable.ic_wilt);
			holder.param.btnScore.setClickable(false);
		} else {
			holder.param.imgRate.setImageDrawable(null);
			holder.param.btnScore.setText(mCtx.getResources().getString(R.string.title_evaluate));
			holder.param.btnScore.setClickable(false);
			holder.param.btnScore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 评估回复询价（参数2为1:空运 2：海运整箱 3：海运拼箱）
					QuoteScorePopwin popWin = new QuoteScorePopwin(mCtx,lcl.getQuotation_id(), Constants.TYPE_SEA_LCL, cb);
					popWin.show(v);
				}
			});
		}

		// Concatenating with an empty string turns the price into text, whatever its numeric type.
		holder.tvFare.setText(lcl.getPrice() + "");
		holder.tvEndOfDate.setText(lcl.getEtd());
		holder.tvVoyage.setText(String.valueOf(lcl.getTt()));
		holder.tvExpiryDay.setText(String.valueOf(lcl.getValidate()));
		holder.tvRemark.setText(lcl.getRemarks());
		holder.tvCfsCls.setText(lcl.getCls());
	}


	@Override
	public void onClick(View v) {
		// Shared handler for the verify and order buttons of every row. The tag set during binding
		// gives the list position, and the view id picks which popup opens.
		int id = v.getId();
		int pos = (int) v.getTag();
		MyInquiryReplyAdapterItem obj = mList.get(pos);

		if (R.id.btn_verify == id) {
			showVerifyDlg(obj, v);
		} else if (R.id.btn_order == id) {
			showOrderDlg(obj, v);
		}
	}

	void showVerifyDlg(final MyInquiryReplyAdapterItem obj, View view) {
		// The position is read from the tag again so that the confirm callback can pass it on to
		// verify.
		final int pos = (int) view.getTag();
		PopwinDialog dlg = new PopwinDialog(mCtx, mCtx.getResources().getString(R.string.verify_title), mCtx
				.getResources().getString(R.string.verify_confirm_msg), new PopwinDialog.PopDlgListener() {
			@Override
			public void OnConfirm(Context ctx) {
				verify(obj, pos);
			}

			@Override
			public void OnCancel(Context ctx) {
			}
		});
		// The popup attaches to the activity's root view, which again requires mCtx to be an
		// Activity.
		dlg.show(Utils.getRootView((Activity) mCtx));
	}

	void showOrderDlg(final MyInquiryReplyAdapterItem obj, final View view) {
		PopwinDialog dlg = new PopwinDialog(mCtx, mCtx.getResources().getString(R.string.order_title), mCtx
				.getResources().getString(R.string.order_cofirm_msg), new PopwinDialog.PopDlgListener() {
			@Override
			public void OnConfirm(Context ctx) {
				// book receives the clicked button itself, so a successful response can relabel
				// it.
				book(obj, view);
			}

			@Override
			public void OnCancel(Context ctx) {
			}
		});
		dlg.show(Utils.getRootView((Activity) mCtx));
	}

	void verify(MyInquiryReplyAdapterItem obj, int pos) {
		// The context must be a MyInquiryReplyActivity, because the inquiry comes from its
		// getInquiryData and the result returns to it. Each branch adds the inquiry as the obj
		// parcelable, action 1 and the quoter id. The two sea branches share one dialog activity
		// and are told apart by type 0 for full-container and type 1 for less-than-container.
		Intent intent = null;
		if (obj.type == Constants.TYPE_AIR) {
			AirMyInquiry item = (AirMyInquiry) ((MyInquiryReplyActivity) mCtx).getInquiryData();
			intent = new Intent(mCtx, AirInquiryActivityDialog.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("obj", item);
			intent.putExtras(bundle);

			intent.putExtra("action", 1);
			intent.putExtra("id", ((AirMyInquiryQuote) obj.tag).getQuoterId());
		} else if (obj.type == Constants.TYPE_SEA_FCL) {
			SeaFclMyInquiry item = (SeaFclMyInquiry) ((MyInquiryReplyActivity) mCtx).getInquiryData();
			intent = new Intent(mCtx, SeaInquiryActivityDialog.class);

			Bundle bundle = new Bundle();
			bundle.putParcelable("obj", item);
			intent.putExtras(bundle);

			intent.putExtra("action", 1);
			intent.putExtra("type", 0);
			intent.putExtra("id", ((SeaFclMyInquiryQuote) obj.tag).getQuoter_id());
		} else if (obj.type == Constants.TYPE_SEA_LCL) {
			SeaLclMyInquiry item = (SeaLclMyInquiry) ((MyInquiryReplyActivity) mCtx).getInquiryData();
			intent = new Intent(mCtx, SeaInquiryActivityDialog.class);

			Bundle bundle = new Bundle();
			bundle.putParcelable("obj", item);
			intent.putExtras(bundle);

			intent.putExtra("action", 1);
			intent.putExtra("type", 1);
			intent.putExtra("id", ((SeaLclMyInquiryQuote) obj.tag).getQuoterId());
		}

		// The list position goes into the pos extra whichever type was chosen above.
		intent.putExtra("pos", pos);
		((MyInquiryReplyActivity) mCtx).startActivityForResult(intent, Constants.REQ_CODE_COMM);
	}

	/**
	 * Posts a booking for the quote's quotation id through the HttpApi call of its type. The row
	 * changes only in onSuccess; onError leaves it as it was.
	 */
	void book(final MyInquiryReplyAdapterItem obj, final View view) {
		IHttpCallBack mHttpCb = new IHttpCallBack() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String json) {
				// Any success response marks the quote and the order button as booked, after
				// showing the response message as a tip. view is the tagged order button, hence
				// the TextView cast. The rows are then redrawn from the beans, since a recycled
				// button may by now show another quote.
				HttpResp resp = FastJsonTools.createJsonBean(json, HttpResp.class);
				if (obj.type == Constants.TYPE_AIR) {
					((AirMyInquiryQuote) obj.tag).setIs_booked(1);
				} else if (obj.type == Constants.TYPE_SEA_FCL) {
					((SeaFclMyInquiryQuote) obj.tag).setIs_booked(1);
				} else if (obj.type == Constants.TYPE_SEA_LCL) {
					((SeaLclMyInquiryQuote) obj.tag).setIs_booked(1);
				}
				Utils.showTip(mCtx, resp.getMsg(), true);
				CommonUtils.setViewBackground(mCtx, view, false);

				view.setClickable(false);
				((TextView) view).setText(R.string.title_ordered);
				notifyDataSetChanged();
			}

			@Override
			public void onError(String err) {
			}
		};

		// The type stored on the item, not mReplytype, picks the booking call.
		if (obj.type == Constants.TYPE_AIR) {
			HttpApi.httpMyAirInquiryBooking(mCtx,
					((AirMyInquiryQuote) obj.tag).getQuotation_id(), mHttpCb);
		} else if (obj.type == Constants.TYPE_SEA_FCL) {
			HttpApi.httpMyFclInquiryBooking(mCtx,
					((SeaFclMyInquiryQuote) obj.tag).getQuotation_id(), mHttpCb);
		} else if (obj.type == Constants.TYPE_SEA_LCL) {
			HttpApi.httpMyLclInquiryBooking(mCtx,
					((SeaLclMyInquiryQuote) obj.tag).getQuotation_id(), mHttpCb);
		}
	}

}
