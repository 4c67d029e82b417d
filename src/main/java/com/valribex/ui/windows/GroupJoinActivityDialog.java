/*
 * Lets the user either join an existing group by its number or create a new group, with the mode
 * chosen by a radio group and held in type. In join mode, Confirm looks up the group admin for the
 * typed code and shows that profile, locking the code field and hiding the Confirm button and the
 * mode selector. The join button then sends the join request. In create mode, Confirm calls the
 * create API directly. A successful create or join updates the cached forwarder in AppInfo and
 * refreshes push messages before closing. mProgress is shown when each request starts and hidden
 * on every outcome.
 */
package com.valribex.ui.windows;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.valribex.HFApplication;
import com.valribex.R;
import com.valribex.bean.HttpResp;
import com.valribex.config.AppInfo;
import com.valribex.config.Constants;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.ui.activities.DialogActivity;
import com.valribex.utils.CreditTool;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.Utils;

public class GroupJoinActivityDialog extends DialogActivity implements OnClickListener {
	private static final String TAG = "GroupJoinActivityDialog";
	Context mCtx;
	private View mBtnJoin;
	private View mBtnConfirm;
	private View mBtnCancel;

	/**
	 * mRadioViews wraps the mode selector. llJoin holds the join-only input and is hidden in
	 * create mode.
	 */
	private View mRadioViews, llJoin;
	private EditText mEtGroupNum;
	private RadioGroup mRadioGroup;
	private View mProgress;

	private LinearLayout mProfile, mInquiryCredit;
	private LinearLayout mQuoteCredit;
	private TextView mTvName, mTvCompanyName;

	String groupId;
	/**
	 * false means join mode (rb_join checked) and true means create mode. The radio listener keeps
	 * it in step with the selection.
	 */
	boolean type = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCtx = this;

		setContentView(R.layout.activity_dialog_join_group);

		initView(mCtx);
		assignViews();
	}

	void initView(Context ctx) {
		mRadioViews = findViewById(R.id.ll_type_select);
		llJoin = findViewById(R.id.ll_join);

		mBtnJoin = findViewById(R.id.btn_join_group);
		mBtnJoin.setOnClickListener(this);

		mBtnConfirm = findViewById(R.id.btn_confirm);
		mBtnConfirm.setOnClickListener(this);

		mBtnCancel = findViewById(R.id.btn_cancel);
		mBtnCancel.setOnClickListener(this);

		mEtGroupNum = (EditText) findViewById(R.id.et_group_num);

		mProgress = findViewById(R.id.progress);

		mRadioGroup = (RadioGroup) findViewById(R.id.rg_group_type);
		RadioButton rbJoinGroup = (RadioButton) findViewById(R.id.rb_join);

		// The join option is checked before the listener is attached, so no change event fires.
		// Reading the checked id back gives rb_join, which sets type to false.
		rbJoinGroup.setChecked(true);
		
		int id = mRadioGroup.getCheckedRadioButtonId();
		if (id == R.id.rb_join) { // join group
			type = false;
		} else	type = true;

		mRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(R.id.rb_join == checkedId){
					type= false;
					llJoin.setVisibility(View.VISIBLE);
				}else{
					type = true;
					// INVISIBLE rather than GONE, so llJoin keeps its space in the layout while
					// create mode is selected.
					llJoin.setVisibility(View.INVISIBLE);
				}
			}
		});

	}

	/**
	 * Looks up the profile panel views that getAdminInfo fills. It is called after initView, once
	 * the layout is set.
	 */
	private void assignViews() {
		mProfile = (LinearLayout) findViewById(R.id.ll_profile);
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
		mInquiryCredit = (LinearLayout) findViewById(R.id.tv_inquiry_credit);
		mQuoteCredit = (LinearLayout) findViewById(R.id.tv_quoter_credit);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_join_group) {
			// Reads the current field text. Empty text sends nothing, and no admin preview is
			// required before this button works.
			groupId = mEtGroupNum.getText().toString();
			if (!groupId.isEmpty())
				sendJoin(groupId);
		} else if (id == R.id.btn_confirm) {
			if(type){
				sendCreate();
			}else{
				// In join mode, Confirm only previews the admin for the entered code and sends no
				// join request. Empty text is passed through as is.
				getAdminInfo(mEtGroupNum.getText().toString());
			}
		} else if (id == R.id.btn_cancel) {
			finish();
		}
	}

	void sendCreate() {
		HttpApi.httpGroupCreate(mCtx, new IHttpCallBack() {

			@Override
			public void onStart() {
				mProgress.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String response) {
				HttpResp resp = FastJsonTools.createJsonBean(response, HttpResp.class);
				// A refusal only shows its message; the dialog stays open.
				if (!resp.getSuccess()) {
					Utils.showTip(mCtx, resp.getMsg(), true);
					mProgress.setVisibility(View.GONE);
					return;
				}
				// On success, the server's result becomes the cached forwarder's group id, and
				// push messages are refreshed for the new group.
				AppInfo.getInstants().getForwarder().group.id = resp.getResult();
				HFApplication.getIns().actionDaemon.updatePushMsg();
				
				Utils.showTip(mCtx, resp.getMsg(), true);
				mProgress.setVisibility(View.GONE);
				((Activity) mCtx).finish();
			}

			@Override
			public void onError(String err) {
				mProgress.setVisibility(View.GONE);
			}

		});
	}

	void sendJoin(String groupId) {
		HttpApi.httpGroupJoin(mCtx, groupId, new IHttpCallBack() {

			@Override
			public void onStart() {
				mProgress.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String response) {
				HttpResp resp = FastJsonTools.createJsonBean(response, HttpResp.class);
				if (resp.getSuccess()) {
					Utils.showTip(mCtx, resp.getMsg(), true);
					AppInfo info = AppInfo.getInstants();
					// Marks the cached forwarder's company membership as MEMBER_TYPE_JOINED before
					// push messages are refreshed.
					info.getForwarder().msg.setCompanyMember(Constants.MEMBER_TYPE_JOINED);
					
					HFApplication.getIns().actionDaemon.updatePushMsg();
					
					mProgress.setVisibility(View.GONE);
					((Activity) mCtx).finish();
				} else {
					Utils.showTip(mCtx, resp.getMsg(), true);
					mProgress.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(String err) {
				mProgress.setVisibility(View.GONE);
			}

		});
	}

	void getAdminInfo(String companyCode) {
		HttpApi.httpGroupGetAdminInfo(mCtx, companyCode , new IHttpCallBack() {

			@Override
			public void onStart() {
				mProgress.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String response) {
				// Progress is hidden before parsing, so it also goes away when the server refuses
				// the lookup.
				mProgress.setVisibility(View.GONE);
				HttpResp resp = FastJsonTools.createJsonBean(response, HttpResp.class);
				if (!resp.getSuccess()) {
					Utils.showTip(mCtx, resp.getMsg(), true);
				} else {
					GroupAdminInfo info = FastJsonTools.createJsonBean(resp.getResult(), GroupAdminInfo.class);
					mTvName.setText(info.getName());
					mTvCompanyName.setText(info.getCompanyName());
					CreditTool.showCreditAsIcon(mCtx, info.getEnquiry_credit(), mInquiryCredit);
					CreditTool.showCreditAsIcon(mCtx, info.getQuotation_credit(), mQuoteCredit);

					// Locking the field keeps the code that sendJoin later reads equal to the code
					// whose admin is shown.
					mEtGroupNum.setEnabled(false);

					mProfile.setVisibility(View.VISIBLE);
					// With Confirm and the mode selector hidden, the user can neither re-query
					// another code nor switch to create mode after a preview.
					mBtnConfirm.setVisibility(View.GONE);
					mRadioViews.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(String err) {
				mProgress.setVisibility(View.GONE);
			}

		});
	}
	
	/**
	 * JSON bean for the admin lookup result, filled by FastJson through its setters.
	 */
	static class GroupAdminInfo {
		private int userId;
		private String login;
		private String name;
		private String companyName;
		private int quotation_credit, enquiry_credit;
		private String head_shot;

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public void setLogin(String login) {
			this.login = login;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setCompanyName(String companyName) {
			this.companyName = companyName;
		}

		public void setQuotation_credit(int quotation_credit) {
			this.quotation_credit = quotation_credit;
		}

		public void setEnquiry_credit(int enquiry_credit) {
			this.enquiry_credit = enquiry_credit;
		}

		public void setHead_shot(String head_shot) {
			this.head_shot = head_shot;
		}

		public int getUserId() {
			return userId;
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

		public int getQuotation_credit() {
			return quotation_credit;
		}

		public int getEnquiry_credit() {
			return enquiry_credit;
		}

		public String getHead_shot() {
			return head_shot;
		}

	}
}
