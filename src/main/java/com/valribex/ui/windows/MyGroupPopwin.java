/*
 * Shows a centered popup describing the user's group and lets them quit it or cancel. Building the
 * popup requests the group details at once, so the request is already running before show is
 * called, and the reply fills the labels whenever it arrives. Quit sends a request for the stored
 * group id and closes the popup only after the server reports success, calling OnConfirm first.
 * Cancel calls OnCancel when a listener is set and closes at once. Network errors are ignored in
 * both requests, which leaves the popup open and its labels as the layout defined them.
 */
package com.valribex.ui.windows;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.bean.HttpResp;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.Utils;

public class MyGroupPopwin implements View.OnClickListener {
	private static final String TAG = "PopwinDialog";
	BasePopupWindow mPopwin;
	TextView mTvTitle;
	TextView mTvContent;
	
	private View mBtnQuit;
	private View mBtnCancel;
	Context mCtx;
	PopDlgListener mDlgListener;
	View layout;
	String groupId;

	public MyGroupPopwin(Context ctx, String title,String group, PopDlgListener listener) {
		mCtx = ctx;
		this.mDlgListener = listener;
		layout = LayoutInflater.from(ctx).inflate(
				R.layout.popwin_my_group_dialog, null);
		this.groupId = group;
		// initView also starts the group info request, so layout must already be inflated at this
		// point. mPopwin is created afterwards, which works because the callback only touches
		// layout.
		initView(ctx, title, layout);
		mPopwin = new BasePopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mPopwin.setBackgroundDrawable(ctx.getResources().getDrawable(
				R.drawable.dialog_bg));
		mPopwin.setOutsideTouchable(true);
		mPopwin.setFocusable(true);
	}

	public void show(View v) {
		mPopwin.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	void initView(Context ctx, String title, View rootView) {
		mTvTitle = (TextView) rootView.findViewById(R.id.dlg_title);
		mTvTitle.setText(title);

		mBtnQuit = rootView.findViewById(R.id.btn_quit);
		mBtnQuit.setOnClickListener(this);
		mBtnCancel = rootView.findViewById(R.id.btn_cancel);
		mBtnCancel.setOnClickListener(this);
		getGroupInfo();
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == R.id.btn_quit) {
			// Nothing is dismissed here; the popup waits for the server reply handled in sendQuit.
			sendQuit(groupId);		
		} else if (vid == R.id.btn_cancel) {
			if (mDlgListener != null)
				mDlgListener.OnCancel(mCtx);
			mPopwin.dismiss();
		}
	}
	/**
	 * The group id given to the constructor is what arrives here and is sent as the request's
	 * member id argument.
	 */
	void sendQuit(String memberId) {
		HttpApi.httpGroupDenyRemoveQuitMember(mCtx,memberId, new IHttpCallBack() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String json) {
				HttpResp resp = FastJsonTools.createJsonBean(json, HttpResp.class);
				// A refusal shows the server's message and the popup stays open.
				if (!resp.getSuccess()) {
					Utils.showTip(mCtx, resp.getMsg(), true);
					return;
				}
				Utils.showTip(mCtx, "已退出组！", true);
				if (mDlgListener != null)
					mDlgListener.OnConfirm(mCtx);
				mPopwin.dismiss();			}

			@Override
			public void onError(String error) {
			}
		});
	}
	
	void getGroupInfo() {
		HttpApi.httpGroupMyJoin(mCtx, new IHttpCallBack() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess(String json) {
				HttpResp resp = FastJsonTools.createJsonBean(json, HttpResp.class);
				if (resp.getSuccess()) {
					// The result field of the response is parsed a second time into GroupInfo,
					// whose setters the JSON library fills.
					GroupInfo info = FastJsonTools.createJsonBean(resp.getResult(), GroupInfo.class);
					TextView tvGroupId = (TextView) layout.findViewById(R.id.tv_group_id);
					tvGroupId.setText(info.getLogin());
					
					TextView tvGroupName = (TextView) layout.findViewById(R.id.tv_group_name);
					tvGroupName.setText(info.getName());
					
					TextView tvCompanyName = (TextView) layout.findViewById(R.id.tv_company_name);
					tvCompanyName.setText(info.getCompanyName());
					
					TextView tvState = (TextView) layout.findViewById(R.id.tv_group_state);
					// Any value of zero or below counts as unapproved. For example, 0 shows
					// title_unapprove and 1 shows title_approved.
					if(info.getIsApproved() <= 0) {
						tvState.setText(R.string.title_unapprove);
					}
					else {
						tvState.setText(R.string.title_approved);
					}
				}
			}
			
			@Override
			public void onError(String error) {
				
			}
		});
	}
	
	/**
	 * Bean that mirrors the group JSON. A field missing from the reply keeps null or 0, so a
	 * missing isApproved reads as unapproved.
	 */
	public static class GroupInfo {
		private String login;
		private String name;
		private String companyName;
		private int    isApproved;
		public void setLogin(String login) {
			this.login = login;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setCompanyName(String companyName) {
			this.companyName = companyName;
		}
		public void setIsApproved(int isApproved) {
			this.isApproved = isApproved;
		}
		public String getLogin() {
			return login;
		}
		public String getName() {
			return name;
		}
		public String getCompanyName() {
			return companyName;
		}
		public int getIsApproved() {
			return isApproved;
		}
		
	}

	public interface PopDlgListener {
		void OnConfirm(Context ctx);

		void OnCancel(Context ctx);
	}
}
