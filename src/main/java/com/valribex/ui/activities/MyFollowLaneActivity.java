/*
 * Lists the lanes the user follows and keeps that list in step with FollowLaneActivity. initView
 * binds the list to FollowLaneAdapter over mLaneList and starts loadFollowLane, which parses the
 * reply into the private FollowLaneResp and appends its lanes. The add button opens
 * FollowLaneActivity for a result with type false. onActivityResult merges the lane that comes
 * back: type true updates the matching entries in place, and otherwise the lane is appended.
 */
package com.valribex.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.valribex.R;
import com.valribex.bean.FollowLane;
import com.valribex.config.AppInfo;
import com.valribex.config.Constants;
import com.valribex.config.Forwarder;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.utils.FastJsonTools;
import com.valribex.views.adapters.FollowLaneAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyFollowLaneActivity extends BaseActionBarActivity implements
		View.OnClickListener {
	/**
	 * Read once, when the activity object is constructed.
	 */
	Forwarder fd = AppInfo.getInstants().getForwarder();
	/** 跟踪航线列表 */
	List<FollowLane> mLaneList = new ArrayList<FollowLane>();
	ListView mListview;
	FollowLaneAdapter adp;
	View mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_follow);
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no result data, such as when the user backs out, the list is left as it is.
		if (data != null) {
			if (Constants.REQ_CODE_COMM == requestCode) {
				FollowLane lane = data
						.getParcelableExtra(Constants.KEY_COMM);
				// true means an existing lane was edited, false or absent means a new lane is to
				// be appended.
				boolean type = data.getBooleanExtra("type", false);
				if (type) {
						// Each entry whose id equals the returned lane's id gets its cargo type
						// and regions updated; if none matches, the lane is not added.
						for(int i=0;i<mLaneList.size();i++)
						{
							if(mLaneList.get(i).getId()==lane.getId())
							{	
								mLaneList.get(i).setCargoType(lane.getCargoType());
								mLaneList.get(i).setPolRegion(lane.getPolRegion());
								mLaneList.get(i).setPodRegion(lane.getPodRegion());
							}
						}
								} else {
					mLaneList.add(lane);
				}
				// Runs for both the update and the append paths.
				adp.notifyDataSetChanged();
			}
		}
	}

	void initView() {
		View btnAdd = findViewById(R.id.btn_invite);
		btnAdd.setOnClickListener(this);
		mProgress = findViewById(R.id.progress);
		// Hidden until the request's onStart shows it.
		mProgress.setVisibility(View.GONE);
		mListview = (ListView) findViewById(R.id.listview);
		adp = new FollowLaneAdapter(this, R.layout.listview_follow_lane_item,
				mLaneList);
		mListview.setAdapter(adp);
		// Runs after the adapter is attached, so the appended lanes can be shown once notified.
		loadFollowLane();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.btn_invite == id) {// 添加跟踪航线操作
			Intent intent = new Intent(this, FollowLaneActivity.class);
			// onActivityResult reads a result extra with the same "type" name to choose between
			// updating and appending.
			intent.putExtra("type", false);
			startActivityForResult(intent, Constants.REQ_CODE_COMM);
		}
	}

	/** 获取跟踪航线信息 */
	void loadFollowLane() {
		HttpApi.httpLaneGet(this, new IHttpCallBack() {

			@Override
			public void onSuccess(String json) {
				FollowLaneResp laneResp = FastJsonTools.createJsonBean(json,
						FollowLaneResp.class);
				// Hidden before the success check, so a failed reply also clears the bar.
				mProgress.setVisibility(View.GONE);
				if (laneResp.isSuccess()) {
					List<FollowLane> lanes = laneResp.getResultList();
					// Appends to whatever is already listed, including lanes added from results; a
					// reply without a list adds none.
					if (lanes != null)
						mLaneList.addAll(lanes);
					adp.notifyDataSetChanged();
				}

			}

			@Override
			public void onStart() {
				mProgress.setVisibility(View.VISIBLE);
			}

			@Override
			public void onError(String err) {
				mProgress.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Filled by FastJsonTools through its setters; loadFollowLane reads only success and
	 * resultList.
	 */
	private static class FollowLaneResp {
		private String result;
		private boolean success;
		private String msg;
		private List<FollowLane> resultList;

		public void setResult(String result) {
			this.result = result;
		}

		public void setSuccess(boolean success) {
			this.success = success;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public void setResultList(List<FollowLane> resultList) {
			this.resultList = resultList;
		}

		public String getResult() {
			return result;
		}

		public boolean isSuccess() {
			return success;
		}

		public String getMsg() {
			return msg;
		}

		public List<FollowLane> getResultList() {
			return resultList;
		}

	}
	

}
