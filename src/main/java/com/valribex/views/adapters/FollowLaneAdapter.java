/*
 * Lists the freight lanes a user follows. Each row shows the lane type, start and destination
 * headings and regions, with modify and remove actions. getView inflates or reuses a row, keeps
 * its views in a FollowLaneHolder tag, and setHolder fills them from the caller's list. Modify
 * opens FollowLaneActivity for a result that the hosting Activity receives. Remove calls HttpApi,
 * and on success it drops the lane from the shared list and redraws.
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
import com.valribex.bean.FollowLane;
import com.valribex.bean.HttpResp;
import com.valribex.config.Constants;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.ui.activities.FollowLaneActivity;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.Utils;

import java.util.List;

public class FollowLaneAdapter extends ArrayAdapter<FollowLane> implements View.OnClickListener{
	private final String TAG = "FollowLaneAdapter";
	
	private Context mCtx;
	private List<FollowLane> mList;
	private int mResId;
	
	public FollowLaneAdapter(Context context, int resource,
			List<FollowLane> list) {
		// The base adapter holds nothing. getCount and getItem read mList, the caller's own list
		// object, so removals here also change the caller's list.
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
	public FollowLane getItem(int position) {
		return mList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		FollowLaneHolder holder;
		
		if (row == null) {
            // This cast needs an Activity context. startActivityForResult in the modify listener
            // relies on the same cast.
            LayoutInflater inflater = ((Activity) mCtx).getLayoutInflater();
            row = inflater.inflate(mResId, parent, false);
            holder = initHolder(row);
            row.setTag(holder);
        } else {
            holder = (FollowLaneHolder) row.getTag();
        }
		
		setHolder(holder,position);
		
		return row;
	}
	
	FollowLaneHolder initHolder(View row){
		FollowLaneHolder holder = new FollowLaneHolder();
		holder.tvLaneType = (TextView) row.findViewById(R.id.tv_lane_type);
		holder.tvStartTitle = (TextView) row.findViewById(R.id.tv_start_title);
		holder.tvStart = (TextView) row.findViewById(R.id.tv_start);
		holder.tvDest = (TextView) row.findViewById(R.id.tv_dest);
		holder.tvDestTitle = (TextView) row.findViewById(R.id.tv_dest_title);
		holder.tvRemove = (TextView) row.findViewById(R.id.tv_remove);
		holder.tvModify = (TextView) row.findViewById(R.id.tv_modify);
		return holder;
	}
	
	void setHolder(FollowLaneHolder holder,final int pos){
		final FollowLane item = mList.get(pos);
		
		// The cargo type picks the type label and the start and destination headings. Air uses
		// airport headings, and both sea types use port-of-loading and port-of-discharge headings.
		// For any other type these three views are not set here, so they keep the layout's text or
		// a recycled row's text.
		if(item.getCargoType() == Constants.TYPE_AIR){
			holder.tvLaneType.setText(mCtx.getString(R.string.follow_air_freight));
			holder.tvStartTitle.setText(mCtx.getString(R.string.follow_airport_start));
			holder.tvDestTitle.setText(mCtx.getString(R.string.follow_airport_dest));
		} else if(item.getCargoType() == Constants.TYPE_SEA_FCL){
			holder.tvLaneType.setText(mCtx.getString(R.string.follow_sea_fcl));
			holder.tvStartTitle.setText(mCtx.getString(R.string.follow_pol));
			holder.tvDestTitle.setText(mCtx.getString(R.string.follow_pod));
		} else if(item.getCargoType() == Constants.TYPE_SEA_LCL){
			holder.tvLaneType.setText(mCtx.getString(R.string.follow_sea_lcl));
			holder.tvStartTitle.setText(mCtx.getString(R.string.follow_pol));
			holder.tvDestTitle.setText(mCtx.getString(R.string.follow_pod));
		}
		
		// The region texts are set for every cargo type, whether or not a branch above matched.
		holder.tvStart.setText(item.getPolRegion());
		holder.tvDest.setText(item.getPodRegion());
		
		holder.tvModify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The whole lane is passed under Constants.KEY_COMM together with a true "type"
				// flag. The result comes back to the hosting Activity under
				// Constants.REQ_CODE_COMM, not to this adapter.
				Intent intent = new Intent(mCtx, FollowLaneActivity.class);
				intent.putExtra(Constants.KEY_COMM, item);
				intent.putExtra("type", true);
				((Activity)mCtx).startActivityForResult(intent, Constants.REQ_CODE_COMM);
			}
		});
		
		holder.tvRemove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				removeLane(item);
			}
		});
	}
	
	@Override
	public void onClick(View view){
		view.getId();
	}
	
	/**
	 * The lane is deleted on the server by its id. On success it is removed from mList and the
	 * rows redraw, and the server's message is shown. On an error or an unsuccessful reply nothing
	 * changes and no message is shown.
	 */
	void removeLane(final FollowLane lane){
		HttpApi.httpLaneDel(mCtx, lane.getId(), new IHttpCallBack() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess(String json) {
				HttpResp resp = FastJsonTools.createJsonBean(json, HttpResp.class);
				if (resp.getSuccess()) {
					mList.remove(lane);
					Utils.showTip(mCtx, resp.getMsg(), true);
					notifyDataSetChanged();
				}
			}
			
			@Override
			public void onError(String err) {
				
			}
		});
	}
	
	class FollowLaneHolder{
		TextView tvLaneType;
		TextView tvStartTitle;
		TextView tvStart;
		TextView tvDest;
		TextView tvDestTitle;
		TextView tvRemove;
		TextView tvModify;
	}
}
