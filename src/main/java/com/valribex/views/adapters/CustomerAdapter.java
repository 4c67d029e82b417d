/*
 * Shows each customer from a list the caller supplies as one row: name, head-shot image, two
 * credit icon groups, and approve and deny buttons or a cancel button depending on approval.
 * getView inflates a row or reuses one, keeps its child views in a CustomerHolder stored as the
 * row's tag, then setHolder fills them from the list. Each button sends a request through HttpApi.
 * On a successful reply the list or the item is changed and notifyDataSetChanged redraws the rows
 * from the new data.
 */
package com.valribex.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.bean.CustomerItem;
import com.valribex.bean.HttpResp;
import com.valribex.config.AppInfo;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.ui.activities.UserInfoActivity;
import com.valribex.utils.CreditTool;
import com.valribex.utils.FastJsonTools;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CustomerAdapter extends ArrayAdapter<CustomerItem>{
private final String TAG = "FollowQuoterAdapter";
	
	private Context mCtx;
	/**
	 * This is the list object the caller passed in, not a copy, so a removal in deny also removes
	 * the customer from the caller's list.
	 */
	private List<CustomerItem> mList;
	private int mResId;
	
	public CustomerAdapter(Context context, int resource,
			List<CustomerItem> list) {
		// The base adapter gets no items of its own. getCount and getItem are overridden to read
		// mList, so the row count and contents always follow mList.
		super(context, resource);
		mCtx = context;
		mList = list;
		mResId = resource;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public CustomerItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		final CustomerHolder holder;
		
		if (row == null) {
            // The context must be an Activity for this cast. Any other Context throws
            // ClassCastException when the first row is inflated.
            LayoutInflater inflater = ((Activity) mCtx).getLayoutInflater();
            row = inflater.inflate(mResId, parent, false);
            holder = initHolder(row);
            row.setTag(holder);
        } else {
            holder = (CustomerHolder) row.getTag();
        }
		
		// This runs for new and reused rows alike, so every view and listener is reset for this
		// position. Otherwise a recycled row would keep the previous customer's text and click
		// actions.
		setHolder(holder,position);
		
		return row;
	}
	
	CustomerHolder initHolder(View row){
		CustomerHolder holder = new CustomerHolder();
		holder.imgHeader = (RoundedImageView) row.findViewById(R.id.img_header);
		holder.tvName = (TextView) row.findViewById(R.id.tv_name);
		holder.tvInquiryCredit = (ViewGroup) row.findViewById(R.id.tv_inquiry_credit);
		holder.tvQuoterCredit = (ViewGroup) row.findViewById(R.id.tv_quoter_credit);
		holder.tvApprove = (TextView) row.findViewById(R.id.tv_approve);
		holder.tvCancelFollow = (TextView) row.findViewById(R.id.tv_cancel);
		holder.tvDeny = (TextView) row.findViewById(R.id.tv_deny);
		return holder;
	}
	
	void setHolder(final CustomerHolder holder,final int pos){
		// The listeners below capture this item, not the position, so a click acts on the customer
		// that was bound to the row.
		final CustomerItem item = mList.get(pos);
		
		CreditTool.showCreditAsIcon(mCtx, item.getEnquiry_credit(),
				holder.tvInquiryCredit);
		CreditTool.showCreditAsIcon(mCtx, item.getQuotation_credit(),
				holder.tvQuoterCredit);
		holder.tvName.setText(item.getName());
		
		AppInfo gApp = AppInfo.getInstants();
		gApp.imageLoader.displayImage(item.getHead_shot(), holder.imgHeader,
				gApp.mHeaderImgLoaderOpt);
		
		holder.imgHeader.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(mCtx,UserInfoActivity.class);
				intent.putExtra("userid", item.getInquirer_id());
				mCtx.startActivity(intent);
			}
		});
		
		View.OnClickListener delDenyListener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				deny(item);
			}
		};
		
		// An is_approved of 0 or less shows approve and deny. Any positive value, such as the 1
		// that approve sets, shows only cancel. Deny and cancel share one listener because both
		// end the follow through deny.
		if(item.getIs_approved() > 0){
			holder.tvDeny.setVisibility(View.GONE);
			holder.tvApprove.setVisibility(View.GONE);
			holder.tvCancelFollow.setVisibility(View.VISIBLE);
			holder.tvCancelFollow.setOnClickListener(delDenyListener);
		} else {
			holder.tvDeny.setVisibility(View.VISIBLE);
			holder.tvApprove.setVisibility(View.VISIBLE);
			holder.tvCancelFollow.setVisibility(View.GONE);
			holder.tvDeny.setOnClickListener(delDenyListener);
			holder.tvApprove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					approve(item,holder);
				}
			});
		}
	}
	
	void deny(final CustomerItem customer){
		
		// The request sends the concern id, not the inquirer id, so it names the follow record
		// itself. An error or an unsuccessful reply leaves the list and the rows unchanged.
		HttpApi.httpFollowedInquiryDel(mCtx, customer.getConcern_id(),
				new IHttpCallBack() {
					
					@Override
					public void onStart() {
						
					}
					
					@Override
					public void onSuccess(String json) {
						HttpResp resp = FastJsonTools.createJsonBean(json, HttpResp.class);
						if (resp.getSuccess()) {
							mList.remove(customer);
							notifyDataSetChanged();
						}
					}
					
					@Override
					public void onError(String err) {
						
					}
				});
	}
	
	/**
	 * On success, the customer is marked approved and the rows are redrawn, so the row offers
	 * cancel.
	 */
	void approve(final CustomerItem customer,final CustomerHolder holder){
		
		HttpApi.httpFollowedInquiryApprove(mCtx, customer.getConcern_id(),
				new IHttpCallBack() {
					
					@Override
					public void onStart() {
						
					}
					
					@Override
					public void onSuccess(String json) {
						HttpResp resp = FastJsonTools.createJsonBean(json, HttpResp.class);
						if (resp.getSuccess()) {
							customer.setIs_approved(1);
							notifyDataSetChanged();
						}
					}
					
					@Override
					public void onError(String err) {
						
					}
				});
	}
	
	/**
	 * Holds the row's child views so that a reused row skips the findViewById lookups.
	 */
	class CustomerHolder{
		RoundedImageView imgHeader;
		TextView tvName;
		ViewGroup tvInquiryCredit;
		ViewGroup tvQuoterCredit;
		TextView tvApprove;
		TextView tvDeny;
		TextView tvCancelFollow;
	}
}
