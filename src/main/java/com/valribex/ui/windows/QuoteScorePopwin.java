/*
 * Shows a narrow popup of two rating rows, good and bad, above an anchor view and sends the picked
 * rating for one quote. The constructor fills mList and gives the same list to ScoreAdapter, so a
 * tapped position indexes mList directly. onItemClick dismisses the window, starts the request
 * through score() and reports the choice to the caller's IScoreCallBack. score() chooses the
 * request by the type given at construction and shows the server's message on reply.
 */
package com.valribex.ui.windows;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.bean.HttpResp;
import com.valribex.config.Constants;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.MyLog;
import com.valribex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class QuoteScorePopwin implements AdapterView.OnItemClickListener {

	private final static String TAG = "QuoteScorePopwin";

	public interface IScoreCallBack{
		public void callBack(boolean good);
	}
	
	/**
	 * Quote id sent with the rating; onItemClick's own id parameter hides it, hence this.id there.
	 */
	int id;
	
	Context mCtx;

	View layout;

	ListView lv;
	
	BasePopupWindow mPopwin;
	
	IScoreCallBack mCb;

	View cancel;

	View confirm;

	int height;

	List<ScoreItem> mList = new ArrayList<ScoreItem>();

	/**
	 * Row codes only; score() sends -2 for SCORE_BAD and 2 for anything else.
	 */
	private final int SCORE_GOOD = 1;

	private final int SCORE_BAD = 2;

	int mType;

	public QuoteScorePopwin(Context ctx,int id,int type,IScoreCallBack cb) {
		
		this.id = id;
		mType = type;
		mCtx = ctx;
		mCb = cb;
		
		layout = LayoutInflater.from(ctx).inflate(
				R.layout.popwin_quote_score, null);

		String[] score = ctx.getResources()
				.getStringArray(R.array.quote_score);

		// Row order fixes meaning: position 0 is good with the first quote_score string and
		// position 1 is bad with the second, so the array needs at least two entries.
		mList.add(new ScoreItem(R.drawable.ic_rose, score[0], SCORE_GOOD));
		mList.add(new ScoreItem(R.drawable.ic_wilt, score[1], SCORE_BAD));

		lv = (ListView) layout.findViewById(R.id.listView);

		lv.setAdapter(new ScoreAdapter(ctx, R.layout.listview_quote_score_item,
				mList));

		lv.setOnItemClickListener(this);

		// An eighth of the screen width, e.g. 135 px on a 1080 px wide screen; the height follows
		// the content.
		mPopwin = new BasePopupWindow(layout, Utils.getScreenWidth(ctx) / 8,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		mPopwin.setBackgroundDrawable(new BitmapDrawable());
		mPopwin.setOutsideTouchable(true);
		mPopwin.setFocusable(true);

	}

	// 评分点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		MyLog.d(TAG, mList.get(position).score);

		mPopwin.dismiss();
		
		// The callback fires here without waiting for the request, once; score() only reports the
		// reply.
		if (mList.get(position).scoreType == SCORE_BAD) {

			score(this.id,SCORE_BAD);
			
			mCb.callBack(false);
		} else {
			score(this.id,SCORE_GOOD);
			mCb.callBack(true);
		}
	}

	public void show(View view) {

		int[] location = new int[2];
		view.getLocationOnScreen(location);

		// Measuring with 0, 0 (unspecified specs) gives the content's natural height before the
		// window has ever been laid out.
		layout.measure(0, 0);
		height = layout.getMeasuredHeight();
		// The popup top sits three content heights above the anchor's top: an anchor at y 900 with
		// a 60 px layout gives y 720. The left edge lines up with the anchor.
		mPopwin.showAtLocation(view, Gravity.NO_GRAVITY, location[0],
				location[1] - height * 3);
	}

	private class ScoreItem {

		int scoreImgId;
		String score;
		int scoreType;

		public ScoreItem(int resId, String score, int type) {

			scoreImgId = resId;
			this.score = score;
			scoreType = type;
		}
	}

	private class ScoreAdapter extends BaseAdapter {

		int resId;
		Context mCtx;
		List<ScoreItem> mList;

		public ScoreAdapter(Context ctx, int res, List<ScoreItem> l) {

			mList = l;
			resId = res;
			mCtx = ctx;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public ScoreItem getItem(int i) {
			return mList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewgroup) {

			Holder mHolder;

			// A new row view stores its Holder as tag and a recycled one reads it back, so
			// findViewById runs once per row view.
			if (convertView == null) {

				mHolder = new Holder();

				convertView = LayoutInflater.from(mCtx).inflate(resId, null);

				mHolder.tvScore = (TextView) convertView
						.findViewById(R.id.tv_score);

				mHolder.imgScore = (ImageView) convertView
						.findViewById(R.id.img_score);

				convertView.setTag(mHolder);
			} else {
				mHolder = (Holder) convertView.getTag();
			}

			mHolder.imgScore.setImageResource(mList.get(i).scoreImgId);
			mHolder.tvScore.setText(mList.get(i).score);

			return convertView;
		}

		private class Holder {

			TextView tvScore;
			ImageView imgScore;
		}
	}

	void score(int id,int type) {
		
		int score = 0;
		//有用或没用
		if(type == SCORE_BAD){
			score = -2;
		}else{
			score = 2;
		}
		 
		IHttpCallBack cb = new IHttpCallBack() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess(String str) {
				
				HttpResp resp = FastJsonTools.createJsonBean(str, HttpResp.class);
				
				Utils.showTip(mCtx, resp.getMsg(), true);
				
				// The window was already dismissed in onItemClick before the request was sent.
				mPopwin.dismiss();
			}

			@Override
			public void onError(String err) {
				// On error the popup is only dismissed.
				mPopwin.dismiss();
			}
		};
		
		// Only the air, FCL and LCL types send a request; for any other mType nothing is sent.
		if(mType == Constants.TYPE_AIR){
			HttpApi.httpMyAirInquiryScore(mCtx,id,score,cb);
		}else if(mType == Constants.TYPE_SEA_FCL){
			HttpApi.httpMyFclInquiryScore(mCtx,id,score,cb);
		}else if(mType == Constants.TYPE_SEA_LCL){
			HttpApi.httpMyLclInquiryScore(mCtx,id,score,cb);
		}
	}
}
