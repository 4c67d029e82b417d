/*
 * Collects an email address or mobile number plus a password entered twice, checks them locally,
 * then sends a registration request. The register button stays unclickable, with its off
 * background, until the agreement checkbox is checked. For an email, the parsed reply goes into
 * the shared resp field and is routed through mHandler, which hides progress and either opens
 * login or shows resp's message. For a mobile number, a successful reply opens a validation-code
 * popup; its confirm sends the identifier and code joined by a hyphen, and success there also
 * opens login.
 */
package com.valribex.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.valribex.R;
import com.valribex.bean.HttpResp;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.net.JsonApi;
import com.valribex.ui.windows.PopwinValidateCodeDialog;
import com.valribex.ui.windows.ProgressPopwin;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.MyLog;
import com.valribex.utils.Utils;

public class RegisterActivity extends BaseActionBarActivity implements
		View.OnClickListener {
	private static final String TAG = "RegisterActivity";

	Context mCtx;
	EditText etEmail, etPsw, etRepPsw;
	View btnReg;
	View mRegFormView;
	private View mProgressView;
	CheckBox cbReg;
	ProgressPopwin mProgPopupWin;
	/**
	 * Last parsed registration reply, written by the HTTP callbacks; the REG_MSG_FAIL branch of
	 * mHandler reads its message, so it must be assigned before that message is sent.
	 */
	HttpResp resp;

	View mValidateView;
	/**
	 * Handles the validation-code popup, which is shown only after a successful mobile
	 * registration.
	 */
	PopwinValidateCodeDialog.PopDlgListener popListener = new PopwinValidateCodeDialog.PopDlgListener() {
		@Override
		public void OnConfirm(Context ctx, Object param) {
			// The identifier is reread from the field at confirm time; for example, number
			// 13800000000 and code 1234 are sent as "13800000000-1234".
			String code = etEmail.getText().toString() + "-" + (String) param;
			HttpApi.httpValidateCode(mCtx, code, new IHttpCallBack() {
				public void onStart() {
				}

				@Override
				public void onSuccess(String str) {
					MyLog.d(TAG, str);
					// Error text is parsed the same way in onError, so in both cases the tip shows
					// the reply's own message.
					HttpResp resp = FastJsonTools.createJsonBean(str, HttpResp.class);
					Utils.showTip(mCtx, resp.getMsg(), true);
					if (resp.getSuccess()) {
						Intent intent = new Intent(mCtx, LoginActivity.class);
						// CLEAR_TOP removes activities above an existing LoginActivity, and
						// finishing this screen keeps Back from returning to registration.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						((Activity) mCtx).finish();
					}
				}

				@Override
				public void onError(String err) {
					MyLog.d(TAG, err);
					HttpResp resp = FastJsonTools.createJsonBean(err, HttpResp.class);
					Utils.showTip(mCtx, resp.getMsg(), true);
				}
			});

		}

		@Override
		public void OnCancel(Context ctx) {
		}
	};

	/**
	 * Codes posted to mHandler by the registration callbacks.
	 */
	final private int REG_MSG_SUCCESS = 0;
	final private int REG_MSG_NET_ERR = 1;
	final private int REG_MSG_FAIL = 2;
	/**
	 * Built with the no-argument constructor during activity construction, so it runs its messages
	 * on the main thread that created it, where view and navigation calls belong.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REG_MSG_SUCCESS: {
				showProgress(false);
				// register success, go to login page
				Intent intent = new Intent(mCtx, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				((Activity) mCtx).finish();
			}
				break;

			case REG_MSG_NET_ERR:
				showProgress(false);
				break;
			case REG_MSG_FAIL:
				showProgress(false);
				// The message comes from resp, which the callback filled before posting.
				Utils.showTip(mCtx, resp.getMsg(), true);
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mCtx = this;
		setContentView(R.layout.activity_register);
		mProgressView = findViewById(R.id.register_progress);
		mRegFormView = findViewById(R.id.register_form);
		mValidateView = findViewById(R.id.et_code);
		etEmail = (EditText) findViewById(R.id.et_emaill_address);
		etPsw = (EditText) findViewById(R.id.et_password);
		etRepPsw = (EditText) findViewById(R.id.et_rep_password);
		btnReg = findViewById(R.id.btn_register);
		btnReg.setOnClickListener(this);
		CommonUtils.setViewBackground(this, btnReg, false);
		cbReg = (CheckBox) findViewById(R.id.cb_protocol);
		// Must follow setOnClickListener, which makes the view clickable again; the checkbox
		// listener below is then the only thing that enables it.
		btnReg.setClickable(false);
		cbReg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				btnReg.setClickable(isChecked);
				if (isChecked) {
					CommonUtils.setViewBackground(mCtx, btnReg, true);
				} else {
					CommonUtils.setViewBackground(mCtx, btnReg, false);
				}
			}
		});

		mProgPopupWin = new ProgressPopwin(this);
	}

	/**
	 * Shows the progress UI and hides the register form.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	void showProgress(final boolean show) {
		// On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
		// for very easy animations. If available, use these APIs to fade-in
		// the progress spinner.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			int shortAnimTime = getResources().getInteger(
					android.R.integer.config_shortAnimTime);

			// The final visibility is applied both before the fade and again when it ends.
			mRegFormView.setVisibility(show ? View.GONE : View.VISIBLE);
			mRegFormView.animate().setDuration(shortAnimTime)
					.alpha(show ? 0 : 1)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							mRegFormView.setVisibility(show ? View.GONE
									: View.VISIBLE);
						}
					});

			mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
			mProgressView.animate().setDuration(shortAnimTime)
					.alpha(show ? 1 : 0)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							mProgressView.setVisibility(show ? View.VISIBLE
									: View.GONE);
						}
					});
		} else {
			// The ViewPropertyAnimator APIs are not available, so simply show
			// and hide the relevant UI components.
			mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
			mRegFormView.setVisibility(show ? View.GONE : View.VISIBLE);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register:
			attempRegister();
			break;
		}
	}

	/**
	 * Text containing "@" is checked as an email and anything else as a mobile number, so "abc"
	 * fails the mobile check; the passwords must then match and be at least 6 characters, so
	 * "12345" twice is refused.
	 */
	void attempRegister() {
		String email = etEmail.getText().toString();
		String psw = "";
		String repsw = "";
		if (email.contains("@") && !Utils.emailFormat(email)) {
			Utils.showTip(this, getResources().getString(R.string.tip_reg_email_format), true);
			etEmail.requestFocus();
		} else if (!email.contains("@") && !Utils.mobileFormat(email)) {
			Utils.showTip(this, getResources().getString(R.string.tip_reg_mobile_format), true);
			etEmail.requestFocus();
		} else if (!(psw = etPsw.getText().toString()).equals((repsw = etRepPsw
				.getText().toString())) || psw.length() < 6) {
			Utils.showTip(this, getResources().getString(R.string.tip_reg_password), true);
			etPsw.requestFocus();
		} else {
			// Progress stays up until mHandler hides it, or, on a successful mobile registration,
			// until the popup is about to open.
			showProgress(true);
			if (email.contains("@"))
				HttpApi.httpRegister(mCtx, email, psw, new IHttpCallBack() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(String str) {
						MyLog.d(TAG, str);
						resp = JsonApi.getRegData(str);
						// The notice is shown whatever resp says; the one-second delay keeps it
						// visible before the handler leaves or reports the failure.
						Utils.showTip(mCtx, getString(R.string.tip_reg_notice), true);
						mHandler.sendEmptyMessageDelayed(resp
								.getSuccess() ? REG_MSG_SUCCESS : REG_MSG_FAIL,
								1000);
					}

					@Override
					public void onError(String err) {
						MyLog.d(TAG, err);
						resp = JsonApi.getRegData(err);
						// Failures are routed at once, with no delay.
						mHandler.sendEmptyMessage(resp.getSuccess() ? REG_MSG_SUCCESS: REG_MSG_FAIL);
					}
				});
			else {
				HttpApi.httpRegister(mCtx, email, psw, new IHttpCallBack() {
					public void onStart() {
					}

					@Override
					public void onSuccess(String str) {
						MyLog.d(TAG, str);
						resp = JsonApi.getRegData(str);
						Utils.showTip(mCtx, getString(R.string.tip_reg_mob_notice), true);

						if (resp.getSuccess()) {
							showProgress(false);
							// The popup is anchored to the register button, replacing the code
							// view found in onCreate.
							mValidateView = findViewById(R.id.btn_register);
							PopwinValidateCodeDialog popwin = new PopwinValidateCodeDialog(
									mCtx, mCtx.getString(
											R.string.tip_validate_mob),
											popListener);
							popwin.show(mValidateView);
						} else {
							// Hides progress and shows resp's message through the handler.
							mHandler.sendEmptyMessage(REG_MSG_FAIL);
						}
					}

					@Override
					public void onError(String err) {
						MyLog.d(TAG, err);
						resp = JsonApi.getRegData(err);
						mHandler.sendEmptyMessage(resp.getSuccess() ? REG_MSG_SUCCESS
								: REG_MSG_FAIL);
					}
				});
			}
		}
	}
}
