/*
 * Lists group members, each with a name, head-shot image and two credit icon groups. Members not
 * yet approved get approve and deny buttons, and approved members get a remove button. getView
 * inflates or reuses a row, keeps its views in a MemberHolder tag, and setHolder binds them to the
 * item. Each button sends the member id through HttpApi, and a successful reply changes the shared
 * list or item before redrawing. Deny and remove go through the same removeItem request.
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
import com.valribex.bean.GroupMemberItem;
import com.valribex.bean.HttpResp;
import com.valribex.config.AppInfo;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.ui.activities.UserInfoActivity;
import com.valribex.utils.CreditTool;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class GroupMemberAdapter extends ArrayAdapter<GroupMemberItem>{
	private final String TAG = "GroupMemberAdapter";
	
	private Context mCtx;
	private List<GroupMemberItem> mList;
	private int mResId;
	
	public GroupMemberAdapter(Context context, int resource,
			List<GroupMemberItem> list) {
		// The base adapter gets no items. getCount and getItem read mList, the caller's list
		// object, which removeItem changes in place.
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
	public GroupMemberItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		MemberHolder holder;
		
		if (row == null) {
            // The context must be an Activity for this cast to work.
            LayoutInflater inflater = ((Activity) mCtx).getLayoutInflater();
            row = inflater.inflate(mResId, parent, false);
            holder = initHolder(row);
            row.setTag(holder);
        } else {
            holder = (MemberHolder) row.getTag();
        }
		
		setHolder(holder,position);
		
		return row;
	}
	
	MemberHolder initHolder(View row){
		MemberHolder holder = new MemberHolder();
		holder.imgHeader = (RoundedImageView) row.findViewById(R.id.img_header);
		holder.tvName = (TextView) row.findViewById(R.id.tv_name);
		holder.tvInquiryCredit = (ViewGroup) row.findViewById(R.id.tv_inquiry_credit);
		holder.tvQuoterCredit = (ViewGroup) row.findViewById(R.id.tv_quoter_credit);
		holder.tvDeny = (TextView) row.findViewById(R.id.tv_deny);
		holder.tvApprove = (TextView) row.findViewById(R.id.tv_approve);
		holder.tvRemove = (TextView) row.findViewById(R.id.tv_remove);
		return holder;
	}
	
	/**
	 * Listeners capture the final item rather than the position, so a click acts on the member
	 * this row was last bound to.
	 */
	void setHolder(final MemberHolder holder,final int pos){
		final GroupMemberItem item = mList.get(pos);
		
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
				intent.putExtra("userid", item.getMember_id());
				mCtx.startActivity(intent);
			}
		});
		
		
		// A positive is_approved, such as the 1 that approveMember sets, shows only remove. A
		// value of 0 or less shows approve and deny. Both branches set every button's visibility,
		// so a recycled row never keeps the previous member's buttons.
		if(item.getIs_approved() > 0){
			holder.tvApprove.setVisibility(View.GONE);
			holder.tvDeny.setVisibility(View.GONE);
			holder.tvRemove.setVisibility(View.VISIBLE);
			
			holder.tvRemove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The numeric member id is passed as a string, as the HttpApi calls expect.
					removeItem(String.valueOf(item.getMember_id()),item);
				}
			});
		} else {
			holder.tvApprove.setVisibility(View.VISIBLE);
			holder.tvApprove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					approveMember(holder,String.valueOf(item.getMember_id()),item);
				}
			});
			holder.tvDeny.setVisibility(View.VISIBLE);
			holder.tvDeny.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Deny uses the same request as remove. A pending member and an approved
					// member leave the list the same way.
					removeItem(String.valueOf(item.getMember_id()),item);
				}
			});
			
			holder.tvRemove.setVisibility(View.GONE);
		}
		// Each button's tag holds the row position as an Integer.
		holder.tvApprove.setTag(Integer.valueOf(pos));
		holder.tvDeny.setTag(Integer.valueOf(pos));
		holder.tvDeny.setTag(Integer.valueOf(pos));
	}
	
	void removeItem(String id,final GroupMemberItem item){
		
		// The server's message is shown before the success check, so it appears even when the
		// removal fails. The item leaves mList only on success, and an error changes nothing.
		HttpApi.httpGroupDenyRemoveQuitMember(mCtx, id,
				new IHttpCallBack() {
					
					@Override
					public void onStart() {
						
					}
					
					@Override
					public void onSuccess(String json) {
						HttpResp resp = FastJsonTools.createJsonBean(json, HttpResp.class);
						Utils.showTip(mCtx, resp.getMsg(), true);
						if (resp.getSuccess()) {
							mList.remove(item);
							notifyDataSetChanged();
						}
					}
					
					@Override
					public void onError(String err) {
						
					}
				});
	}
	
	/**
	 * On success, the member is marked approved and the rows are redrawn, so the row offers
	 * remove. The server message is shown either way.
	 */
	void approveMember(final MemberHolder holder,String id,final GroupMemberItem item){
		HttpApi.httpGroupApproveMember(mCtx, id, new IHttpCallBack() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess(String json) {
				HttpResp resp = FastJsonTools.createJsonBean(json, HttpResp.class);
				Utils.showTip(mCtx, resp.getMsg(), true);
				if (resp.getSuccess()) {
					item.setIs_approved(1);
					notifyDataSetChanged();
				}
			}
			
			@Override
			public void onError(String err) {
				
			}
		});
	}
	
	class MemberHolder{
		RoundedImageView imgHeader;
		TextView tvName;
		ViewGroup tvInquiryCredit;
		ViewGroup tvQuoterCredit;
		TextView tvApprove;
		TextView tvDeny;
		TextView tvRemove;
	}
}
