/*
 * Follows a quoter in two steps, keyed by the ID typed into the dialog. The profile button reads
 * the ID and, if it is non-empty, calls the step-1 API. On success the returned profile is copied
 * into the shared profile field, and mInitProfile is posted to the UI thread to fill the header
 * image, name, credit icons and company, then swap the input panel for the profile panel. The
 * request button calls the step-2 API with followId, shows the server's message and closes.
 * followId is only assigned by the profile button, so a lookup has to come first.
 */
package com.valribex.ui.windows;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.bean.HttpResp;
import com.valribex.config.AppInfo;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.ui.activities.DialogActivity;
import com.valribex.utils.CreditTool;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.MyLog;
import com.valribex.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

public class FollowQuoterAddActivityDialog extends DialogActivity implements OnClickListener {
	private static final String TAG = "FollowQuoterAddActivityDialog";
	Context mCtx;
	private View mBtnRequest;
	private View mBtnWatch;
	private EditText mEtFollowId;

	String followId;
	View mProfile, mWatch;

	private RoundedImageView mImgHeader;
	private TextView mTvCompanyName, mTvName;
	private ViewGroup mTvInquiryCredit, mTvQuoterCredit;

	/**
	 * Reads the profile field filled by getProfile's success callback, so it must run after that
	 * copy. It touches views, which is why it is posted with runOnUiThread.
	 */
	Runnable mInitProfile = new Runnable() {

		@Override
		public void run() {
			AppInfo info = AppInfo.getInstants();

			info.imageLoader.displayImage(profile.getHead_shot(), mImgHeader, info.mHeaderImgLoaderOpt);

			mTvName.setText(profile.name);
			CreditTool.showCreditAsIcon(mCtx, profile.enquiry_credit, mTvInquiryCredit);
			CreditTool.showCreditAsIcon(mCtx, profile.quotation_credit, mTvQuoterCredit);
			mTvCompanyName.setText(profile.companyName);
			
			mWatch.setVisibility(View.GONE);
			mProfile.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * JSON bean for the step-1 result. FastJson fills it through its setters, whose names give the
	 * keys it reads; for example, setEnquiry_credit reads enquiry_credit.
	 */
	private static class FollowQuoterInfo {
		private String companyName;
		private int enquiry_credit, quotation_credit;
		private String head_shot;
		private String login;
		private String name;
		private int userId;

		public void setCompanyName(String companyName) {
			this.companyName = companyName;
		}

		public void setEnquiry_credit(int enquiry_credit) {
			this.enquiry_credit = enquiry_credit;
		}

		public void setHead_shot(String head_shot) {
			this.head_shot = head_shot;
		}

		public void setLogin(String login) {
			this.login = login;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setQuotation_credit(int quotation_credit) {
			this.quotation_credit = quotation_credit;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public String getCompanyName() {
			return companyName;
		}

		public int getEnquiry_credit() {
			return enquiry_credit;
		}

		public String getHead_shot() {
			return head_shot;
		}

		public String getLogin() {
			return login;
		}

		public String getName() {
			return name;
		}

		public int getQuotation_credit() {
			return quotation_credit;
		}

		public int getUserId() {
			return userId;
		}
	}

	/**
	 * A single instance is reused across lookups. Each successful lookup overwrites companyName,
	 * both credits, name and head_shot; login and userId are never copied into it.
	 */
	FollowQuoterInfo profile = new FollowQuoterInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCtx = this;

		setContentView(R.layout.activity_dialog_add_follow_quoter);

		initView(mCtx);

	}

	void initView(Context ctx) {

		mBtnRequest = findViewById(R.id.btn_request);
		mBtnRequest.setOnClickListener(this);

		mBtnWatch = findViewById(R.id.btn_get_profile);
		mBtnWatch.setOnClickListener(this);

		mEtFollowId = (EditText) findViewById(R.id.et_follow_id);

		mProfile = findViewById(R.id.rl_profile);
		mWatch = findViewById(R.id.ll_watch);

		mImgHeader = (RoundedImageView) findViewById(R.id.img_header);

		mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvInquiryCredit = (ViewGroup) findViewById(R.id.tv_inquiry_credit);
		mTvQuoterCredit = (ViewGroup)findViewById(R.id.tv_quoter_credit);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_get_profile) {
			// followId stays null until this button is pressed. It is stored even when empty, but
			// a lookup is only sent for non-empty text.
			followId = mEtFollowId.getText().toString();
			if (!followId.isEmpty())
				getProfile(followId);
		} else if (R.id.btn_request == id) {
			// Uses the ID saved by the last profile lookup, not the text currently in the field.
			requestFollow(followId);
		}
	}

	void getProfile(String id) {
		HttpApi.httpFollowQuoterNewStep1(mCtx, id, new IHttpCallBack() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String response) {
				MyLog.d(TAG, response);
				HttpResp resp = FastJsonTools.createJsonBean(response, HttpResp.class);
				// A refusal only shows the server's message, and the panels stay as they were.
				if (!resp.getSuccess()) {
					Utils.showTip(mCtx, resp.getMsg(), true);
				} else {
					mWatch.setVisibility(View.GONE);
					mProfile.setVisibility(View.VISIBLE);
					// The result string is parsed a second time into the bean, then copied field
					// by field into the shared profile.
					FollowQuoterInfo info = FastJsonTools.createJsonBean(resp.getResult(), FollowQuoterInfo.class);

					profile.setCompanyName(info.getCompanyName());
					profile.setEnquiry_credit(info.getEnquiry_credit());
					profile.setQuotation_credit(info.getQuotation_credit());
					profile.setName(info.getName());
					profile.setHead_shot(info.getHead_shot());
					((Activity) mCtx).runOnUiThread(mInitProfile);
				}
			}

			@Override
			public void onError(String err) {
				Utils.showTip(mCtx, mCtx.getString(R.string.tip_network_error), true);
			}

		});
	}

	void requestFollow(String id) {
		HttpApi.httpFollowQuoterNewStep2(mCtx, id, new IHttpCallBack() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String response) {
				// The dialog closes after showing the message, whether or not the server accepted
				// the request. A network error does nothing and leaves the dialog open.
				HttpResp resp = FastJsonTools.createJsonBean(response, HttpResp.class);
				Utils.showTip(mCtx, resp.getMsg(), true);
				((FollowQuoterAddActivityDialog) mCtx).finish();
			}

			@Override
			public void onError(String err) {
			}

		});
	}

}
