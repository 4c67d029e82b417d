/*
 * Shows one user's profile, fetched by the numeric "userid" extra. onCreate binds the views first
 * and then calls loadInfo, because the HTTP callbacks write into those views. A successful
 * response is parsed twice, first into HttpResp and then its result into UserInfo, and
 * setInfoValue fills the credit icons, head-shot and text fields. The follow control stays
 * unclickable until a user has loaded. After that it sends a follow request with that user's login
 * and shows the server's message.
 */
package com.valribex.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.bean.HttpResp;
import com.valribex.bean.UserInfo;
import com.valribex.config.AppInfo;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.utils.CreditTool;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

public class UserInfoActivity extends BaseActionBarActivity {
	Context mCtx;
	RoundedImageView mImgHeader;
	private LinearLayout mInquiryCredit;
	private LinearLayout mQuoteCredit;
	private TextView mTvName;
	int id;
	private TextView mFollow;
	private TextView mTvAddress;
	private TextView mTvCompany;
	private TextView mTvPhone;
	private TextView mTvFax;
	private TextView mTvMobile;
	private TextView mTvEmail;
	private TextView mTvWebsite;
	private TextView mTvSignature;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCtx = this;
		setContentView(R.layout.activity_user_info);
		assignViews();
		// A missing extra yields 0, which is still passed to loadInfo and sent to the server.
		id = getIntent().getIntExtra("userid", 0);
		loadInfo(id);
	}

	private void assignViews() {
		mImgHeader = (RoundedImageView) findViewById(R.id.img_header);
		mInquiryCredit = (LinearLayout) findViewById(R.id.inquiry_credit);
		mQuoteCredit = (LinearLayout) findViewById(R.id.quote_credit);
		mTvName = (TextView) findViewById(R.id.tv_name);
		mFollow = (TextView) findViewById(R.id.follow);
		// Kept disabled until setInfoValue has a user whose login the click can send; setInfoValue
		// re-enables it.
		mFollow.setClickable(false);
		mTvAddress = (TextView) findViewById(R.id.tv_address);
		mTvCompany = (TextView) findViewById(R.id.tv_company);
		mTvPhone = (TextView) findViewById(R.id.tv_phone);
		mTvFax = (TextView) findViewById(R.id.tv_fax);
		mTvMobile = (TextView) findViewById(R.id.tv_mobile);
		mTvEmail = (TextView) findViewById(R.id.tv_email);
		mTvWebsite = (TextView) findViewById(R.id.tv_website);
		mTvSignature = (TextView) findViewById(R.id.tv_signature);
	}

	/**
	 * Runs only from loadInfo's success path. The click listener captures this user, so the follow
	 * request always targets the profile being shown.
	 */
	void setInfoValue(final UserInfo user) {
		// Each credit value is drawn as icons into its own container, enquiry first and quotation
		// second.
		CreditTool.showCreditAsIcon(mCtx, user.getEnquiryCredit(), mInquiryCredit);
		CreditTool.showCreditAsIcon(mCtx, user.getQuotationCredit(), mQuoteCredit);
		AppInfo gApp = AppInfo.getInstants();
		// Uses the shared AppInfo image loader with its header-image options to load the head-shot
		// URL into the rounded view.
		gApp.imageLoader.displayImage(user.getHeadShot(), mImgHeader, gApp.mHeaderImgLoaderOpt);
		mFollow.setClickable(true);
		mFollow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				requestFollow(user.getLogin());
			}
		});
		mTvName.setText(user.getFirstName());
		mTvAddress.setText(user.getAddress());
		mTvCompany.setText(user.getCompanyName());
		mTvPhone.setText(user.getTelephone());
		mTvFax.setText(user.getFax());
		mTvMobile.setText(user.getMobile());
		mTvEmail.setText(user.getEmail());
		mTvWebsite.setText(user.getWebsite());
		mTvSignature.setText(user.getSignature());
	}

	/**
	 * The progress bar is shown in onStart and hidden on success and error alike. On error, or
	 * when the response's success flag is false, the fields stay blank and follow stays
	 * unclickable.
	 */
	void loadInfo(int id) {
		HttpApi.httpGetUserInfo(mCtx, id, new IHttpCallBack() {
			@Override
			public void onStart() {
				showProgressBar(true);
			}

			@Override
			public void onSuccess(String json) {
				showProgressBar(false);
				HttpResp resp = FastJsonTools.createJsonBean(json, HttpResp.class);
				if (resp.getSuccess()) {
					// The result field holds nested JSON, so it is parsed a second time into
					// UserInfo.
					UserInfo info = FastJsonTools.createJsonBean(resp.getResult(), UserInfo.class);
					setInfoValue(info);
				}
			}

			@Override
			public void onError(String err) {
				showProgressBar(false);
			}
		});
	}
	/**
	 * Despite the parameter name, this receives the user's login string, not the numeric id field.
	 * onStart and onError do nothing, and onSuccess shows the response message whatever its
	 * success flag.
	 */
	void requestFollow(String id) {
		HttpApi.httpFollowQuoterNewStep2(mCtx, id, new IHttpCallBack() {
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onSuccess(String json) {
				HttpResp resp = FastJsonTools.createJsonBean(json, HttpResp.class);
				Utils.showTip(mCtx, resp.getMsg(), true);
			}
			
			@Override
			public void onError(String err) {
			}
		});
	}
}
