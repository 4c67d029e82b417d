/*
 * Builds a centered, full-width popup that shows one full-container sea quote read-only. The
 * constructor inflates the layout, fills every view from the SeaFclQuoteItem in initView, and only
 * then wraps the layout in the popup. show() just displays content fixed at construction, so a
 * different quote needs a new instance.
 */
package com.valribex.ui.windows;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.bean.SeaFclQuoteItem;
import com.valribex.config.AppInfo;
import com.valribex.utils.CreditTool;
import com.makeramen.roundedimageview.RoundedImageView;

public class SeaInquiryFclPopwin {

	private final static String TAG = "SeaInquiryFclPopwin";

	BasePopupWindow mPopwin;

	View layout;

	private RoundedImageView mImgHeader;

	private TextView mTvName;

	private TextView mTvCompany;

	private TextView mTvStartDestPort;

	private TextView mTvContainerTitle1;

	private TextView mTvContainerNum1;

	private TextView mTvContainerTitle2;

	private TextView mTvContainerNum2;

	private TextView mTvGoodname;

	private TextView mTvReadyDate;

	private TextView mTvRemark;

	private ViewGroup mCredit;
	
	public SeaInquiryFclPopwin(Context ctx, SeaFclQuoteItem fcl) {

		layout = LayoutInflater.from(ctx).inflate(R.layout.popwin_sea_inquiry_fcl,
				null);

		initView(ctx, layout, fcl);

		mPopwin = new BasePopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		mPopwin.setBackgroundDrawable(ctx.getResources().getDrawable(
				R.drawable.dialog_bg));
		mPopwin.setOutsideTouchable(true);
		mPopwin.setFocusable(true);
	}

	public void show(View view) {

		// Centered in the anchor's window with no offset; the anchor is only used to find that
		// window.
		mPopwin.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	void initView(Context ctx, View layout, SeaFclQuoteItem fcl) {

		// head-shot
		mImgHeader = (RoundedImageView) layout.findViewById(R.id.img_header);
		AppInfo gApp = AppInfo.getInstants();
		// The header image goes through the shared loader and header options held by the AppInfo
		// singleton.
		gApp.imageLoader.displayImage(fcl.getHead_shot(), mImgHeader,
				gApp.mHeaderImgLoaderOpt);

		// name
		mTvName = (TextView) layout.findViewById(R.id.tv_name);
		mTvName.setText(fcl.getFirst_name());

		// credit
		mCredit = (ViewGroup) layout.findViewById(R.id.inquiry_credit);
		// CreditTool draws the enquiry credit as icons inside this group.
		CreditTool.showCreditAsIcon(ctx, fcl.getEnquiry_credit(), mCredit);

		// company
		mTvCompany = (TextView) layout.findViewById(R.id.tv_company);
		mTvCompany.setText(fcl.getCompany_name());

		// start,dest port
		mTvStartDestPort = (TextView) layout
				.findViewById(R.id.tv_start_dest_port);
		// Pol name, then pod name, joined by a hyphen, e.g. "Ningbo-Hamburg".
		mTvStartDestPort.setText(fcl.getPol_name() + "-"
				+ fcl.getPod_name());
		
		//container
		mTvContainerTitle1 = (TextView) layout.findViewById(R.id.tv_container_title1);
		mTvContainerNum1 = (TextView) layout.findViewById(R.id.tv_container_num1);
		// Count first, then type, e.g. 2 and "40GP" give "2*40GP"; a second type follows after
		// " / ", as the quote lists show it. The title keeps the layout's label.
		String cnt = String.valueOf(fcl.getCtn_num1()) + "*" + fcl.getCtn_type1();
		// Only the second type is tested, so a set type with count 0 still appends, e.g. "2*40GP /
		// 0*20GP".
		if (fcl.getCtn_type2() != null)
			cnt += " / " + fcl.getCtn_num2() + "*" + fcl.getCtn_type2();
		mTvContainerNum1.setText(cnt);
		
		// goodname
		mTvGoodname = (TextView) layout.findViewById(R.id.tv_goodname);
		mTvGoodname.setText(fcl.getCargo_name());

		// ready_date
		mTvReadyDate = (TextView) layout.findViewById(R.id.tv_ready_date);
		// Shown exactly as the item's string; no date formatting happens here.
		mTvReadyDate.setText(fcl.getCargo_ready_date());

		// remark
		mTvRemark = (TextView) layout.findViewById(R.id.tv_remark);
		mTvRemark.setText(fcl.getRemarks());
	}
}
