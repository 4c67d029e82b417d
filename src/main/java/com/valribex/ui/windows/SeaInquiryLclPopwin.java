/*
 * Builds a centered, full-width popup that shows one less-than-container sea quote read-only:
 * header image, name, credit icons, company, ports, cargo, weight, volume, ready date and remarks.
 * All views are filled once in initView during construction, before the popup wraps the layout.
 * show() only displays, so a different quote needs a new instance.
 */
package com.valribex.ui.windows;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.bean.SeaLclQuoteItem;
import com.valribex.config.AppInfo;
import com.valribex.utils.CreditTool;
import com.makeramen.roundedimageview.RoundedImageView;

public class SeaInquiryLclPopwin {

	private final static String TAG = "SeaInquiryLclPopwin";

	BasePopupWindow mPopwin;

	View layout;

	private RoundedImageView mImgHeader;

	private TextView mTvName;

	private ViewGroup credit;

	private TextView mTvCompany;

	private TextView mTvStartDestPort;

	private TextView mTvGoodname;

	private TextView mTvWeight;

	private TextView mTvVolume;

	private TextView mTvReadyDate;

	private TextView mTvRemark;

	public SeaInquiryLclPopwin(Context ctx, SeaLclQuoteItem lcl) {

		layout = LayoutInflater.from(ctx).inflate(R.layout.popwin_sea_inquiry_lcl,
				null);

		// initView looks views up through the layout field, not its rootView argument, so the
		// field must be assigned first, as it is above.
		initView(ctx, layout, lcl);

		mPopwin = new BasePopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		mPopwin.setBackgroundDrawable(ctx.getResources().getDrawable(
				R.drawable.dialog_bg));
		mPopwin.setOutsideTouchable(true);
		mPopwin.setFocusable(true);
	}

	public void show(View view) {

		mPopwin.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	void initView(Context ctx, View rootView, SeaLclQuoteItem lcl) {

		// head-shot
		mImgHeader = (RoundedImageView) layout.findViewById(R.id.img_header);
		AppInfo gApp = AppInfo.getInstants();
		gApp.imageLoader.displayImage(lcl.getHead_shot(), mImgHeader,
				gApp.mHeaderImgLoaderOpt);

		// name
		mTvName = (TextView) layout.findViewById(R.id.tv_name);
		mTvName.setText(lcl.getFirst_name());

		// credit
		credit = (ViewGroup) layout.findViewById(R.id.inquiry_credit);
		// CreditTool draws the credit value as icons into this group.
		CreditTool.showCreditAsIcon(ctx, lcl.getEnquiry_credit(), credit);

		// company
		mTvCompany = (TextView) layout.findViewById(R.id.tv_company);
		mTvCompany.setText(lcl.getCompany_name());

		// start,dest port
		mTvStartDestPort = (TextView) layout
				.findViewById(R.id.tv_start_dest_port);
		// E.g. pol "Ningbo" and pod "Hamburg" show as "Ningbo-Hamburg".
		mTvStartDestPort.setText(lcl.getPol_name() + "-"
				+ lcl.getPod_name());

		// goodname
		mTvGoodname = (TextView) layout.findViewById(R.id.tv_goodname);
		mTvGoodname.setText(lcl.getCargo_name());

		// weight
		mTvWeight = (TextView) layout.findViewById(R.id.tv_weight);
		// Weight and volume become text through String.valueOf, e.g. 1.5 shows as "1.5"; no unit
		// or rounding is added here.
		mTvWeight.setText(String.valueOf(lcl.getGw()));

		// volume
		mTvVolume = (TextView) layout.findViewById(R.id.tv_volume);
		mTvVolume.setText(String.valueOf(lcl.getVol()));

		// ready_date
		mTvReadyDate = (TextView) layout.findViewById(R.id.tv_ready_date);
		mTvReadyDate.setText(lcl.getCargo_ready_date());

		// remark
		mTvRemark = (TextView) layout.findViewById(R.id.tv_remark);
		mTvRemark.setText(lcl.getRemarks());
	}

}
