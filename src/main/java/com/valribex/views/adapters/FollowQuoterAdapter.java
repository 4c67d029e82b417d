/*
 * Lists the quoters a user follows. Each row shows the name, head-shot image and two credit icon
 * groups, a waiting-approval marker and a remove button. getView inflates or reuses a row, keeps
 * its views in a FollowQuoterHolder tag, and setHolder binds them to the item at that position.
 * Remove sends the concern id through HttpApi. On success it shows a tip, drops the quoter from
 * the caller's list and redraws.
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
import com.valribex.bean.FollowQuoter;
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

public class FollowQuoterAdapter extends ArrayAdapter<FollowQuoter>{
	private final String TAG = "FollowQuoterAdapter";
	
	private Context mCtx;
	private List<FollowQuoter> mList;
	private int mResId;
	
	public FollowQuoterAdapter(Context context, int resource,
			List<FollowQuoter> list) {
		// No items go to the base adapter. getCount and getItem are overridden to use mList, which
		// is the caller's list object.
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
	public FollowQuoter getItem(int position) {
		return mList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		FollowQuoterHolder holder;
		
		if (row == null) {
            // This cast needs the context to be an Activity. Otherwise inflating the first row
            // throws.
            LayoutInflater inflater = ((Activity) mCtx).getLayoutInflater();
            row = inflater.inflate(mResId, parent, false);
            holder = initHolder(row);
            row.setTag(holder);
        } else {
            holder = (FollowQuoterHolder) row.getTag();
        }
		
		setHolder(holder,position);
		
		return row;
	}
	
	FollowQuoterHolder initHolder(View row){
		FollowQuoterHolder holder = new FollowQuoterHolder();
		holder.imgHeader = (RoundedImageView) row.findViewById(R.id.img_header);
		holder.tvName = (TextView) row.findViewById(R.id.tv_name);
		holder.tvInquiryCredit = (ViewGroup) row.findViewById(R.id.tv_inquiry_credit);
		holder.tvQuoterCredit = (ViewGroup) row.findViewById(R.id.tv_quoter_credit);
		holder.tvWaitingApprove = (TextView) row.findViewById(R.id.tv_waiting_approve);
		holder.tvRemove = (TextView) row.findViewById(R.id.tv_remove);
		return holder;
	}
	
	void setHolder(final FollowQuoterHolder holder,final int pos){
		final FollowQuoter item = mList.get(pos);
		
		CreditTool.showCreditAsIcon(mCtx, item.getEnquiry_credit(),
				holder.tvInquiryCredit);
		CreditTool.showCreditAsIcon(mCtx, item.getQuotation_credit(),
				holder.tvQuoterCredit);
		holder.tvName.setText(item.getName());
		
		AppInfo gApp = AppInfo.getInstants();
		gApp.imageLoader.displayImage(item.getHead_shot(), holder.imgHeader,
				gApp.mHeaderImgLoaderOpt);
		
		holder.imgHeader.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mCtx, UserInfoActivity.class);
				// The head-shot click opens the profile of the quoter id, not the concern id that
				// remove uses.
				intent.putExtra("userid", item.getQuoter_id());
				mCtx.startActivity(intent);
			}
		});
		
		// The waiting marker shows while is_approved is 0 or less and hides for any positive
		// value. The quoter can be removed in either state.
		if(item.getIs_approved() > 0){
			holder.tvWaitingApprove.setVisibility(View.GONE);
		} else {
			holder.tvWaitingApprove.setVisibility(View.VISIBLE);
		}
		
		// The button is made visible on every bind because remove hides it on success, and that
		// row view may later be reused for another quoter.
		holder.tvRemove.setVisibility(View.VISIBLE);
		holder.tvRemove.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				int id = view.getId();
				if(id == R.id.tv_remove){
					remove(item,holder);
				}
			}
		});
	}
	
	void remove(final FollowQuoter quoter,final FollowQuoterHolder holder){
		
		// The request names the follow record by concern id. An error or an unsuccessful reply
		// leaves the list unchanged and shows nothing.
		HttpApi.httpFollowQuoterDel(mCtx, quoter.getConcern_id(),
				new IHttpCallBack() {
					
					@Override
					public void onStart() {
						
					}
					
					@Override
					public void onSuccess(String json) {
						HttpResp resp = FastJsonTools.createJsonBean(json, HttpResp.class);
						if (resp.getSuccess()) {
							Utils.showTip(mCtx, "\u5df2\u5220\u9664\uff01", true);
							mList.remove(quoter);
							notifyDataSetChanged();
							holder.tvRemove.setVisibility(View.GONE);
						}
					}
					
					@Override
					public void onError(String err) {

					}
				});
	}
	
	class FollowQuoterHolder{
		RoundedImageView imgHeader;
		TextView tvName;
		ViewGroup tvInquiryCredit;
		ViewGroup tvQuoterCredit;
		TextView tvWaitingApprove;
		TextView tvRemove;
	}
}
