/*
 * Shows the details of one air quote item in a centered popup: contact name, credit icons,
 * company, route, cargo, weight, volume, ready date and remarks. The constructor inflates the
 * layout, builds a full-width, content-height PopupWindow that is focusable and closes on outside
 * touch, and fills every view once from the item. show can then be called to display it, and later
 * changes to the item are not reflected.
 */
package com.valribex.ui.windows;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.bean.AirQuoteItem;
import com.valribex.utils.CreditTool;
import com.makeramen.roundedimageview.RoundedImageView;

public class AirInquiryPopwin  {
	private static final String TAG="AirInquiryPopwin";
	private RoundedImageView imgHeader;
	private TextView tvName;
	private ViewGroup credit;
	private TextView tvCompany;
	private TextView tvAirStartDest;
	private TextView tvGoodname;
	private TextView tvWeight;
	private TextView tvVolume;
	private TextView tvReadyDate;
	private TextView tvRemark;
	
	PopupWindow mPopwin;
	Context ctx;
	AirQuoteItem airItem;
    View layout;
	
	public AirInquiryPopwin(Context ctx,AirQuoteItem item){
		this.ctx=ctx;
		airItem=item;
		layout=LayoutInflater.from(ctx).inflate(R.layout.popwin_air_inquiry, null);
		// Full screen width, height fitted to the content.
		mPopwin=new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopwin.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.dialog_bg));
		mPopwin.setOutsideTouchable(true);
		mPopwin.setFocusable(true);
		assignViews();
		
	}
	/**
	 * v only locates the window to attach to; offsets 0,0 keep the popup centered.
	 */
	public void show(View v){
		mPopwin.showAtLocation(v, Gravity.CENTER,
				0, 0); 
	}
	private void assignViews() {
		imgHeader=(RoundedImageView)layout.findViewById(R.id.img_header);
		tvName=(TextView)layout.findViewById(R.id.tv_name);
		tvName.setText(airItem.getFirst_name());
		credit=(ViewGroup)layout.findViewById(R.id.inquiry_credit);
		// CreditTool fills the credit container from the item's enquiry credit.
		CreditTool.showCreditAsIcon(ctx, airItem.getEnquiry_credit(), credit);
		tvCompany=(TextView)layout.findViewById(R.id.tv_company);
		tvCompany.setText(airItem.getCompany_name());
		tvAirStartDest=(TextView)layout.findViewById(R.id.tv_air_start_dest);
		// The route shows only the two port ids, e.g. "CAN-PVG".
		tvAirStartDest.setText(airItem.getPol_id()+"-"+airItem.getPod_id());
		tvGoodname=(TextView)layout.findViewById(R.id.tv_goodname);
		tvGoodname.setText(airItem.getCargo_name());
		tvWeight=(TextView)layout.findViewById(R.id.tv_weight);
		// Numbers are shown with String.valueOf, without any unit or formatting.
		tvWeight.setText(String.valueOf(airItem.getGw()));
		tvVolume=(TextView)layout.findViewById(R.id.tv_volume);
		tvVolume.setText(String.valueOf(airItem.getVol()));
		tvReadyDate=(TextView)layout.findViewById(R.id.tv_ready_date);
		tvReadyDate.setText(airItem.getCargo_ready_date());
		tvRemark=(TextView)layout.findViewById(R.id.tv_remark);
		tvRemark.setText(airItem.getRemarks());
	}

}
