/*
 * Handles sign-in by account and password, and the side flows reached from it. attemptLogin checks
 * the form and then starts a LoginForwarder; its callbacks go on to the main screen or the profile
 * editor, or hide the progress view. An account that is not activated gets a resend dialog. When
 * that resend returns a phone number, it is kept in mobile, and the code-entry dialog later sends
 * it with the user's code. A separate dialog sends a password-reset request for an e-mail address
 * or a phone number.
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
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valribex.R;
import com.valribex.bean.HttpResp;
import com.valribex.bean.ILoginCallBack;
import com.valribex.bean.LoginForwarder;
import com.valribex.bean.LoginToken;
import com.valribex.bean.UserProfile;
import com.valribex.config.Constants;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.ui.windows.PopwinDialog;
import com.valribex.ui.windows.PopwinResetPasswordDialog;
import com.valribex.ui.windows.PopwinValidateCodeDialog;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.MyLog;
import com.valribex.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A login screen that offers login via account/password.
 */
public class LoginActivity extends BaseActivity {
private final static String TAG = "LoginActivity";
    
    Context mCtx;
    LoginForwarder mLf;
	// UI references.
	private AutoCompleteTextView mEmailView;
	private EditText mPasswordView;
	View mResetView;
	private View mProgressView;
	private View mLoginFormView;
	/**
	 * Stays null until showReactivate gets a result other than "0"; popValidateCodeListener relies
	 * on it being set by then.
	 */
	String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		mCtx = this;

		// Set up the login form.
		mEmailView = (AutoCompleteTextView) findViewById(R.id.email);

		mPasswordView = (EditText) findViewById(R.id.password);

		mResetView = findViewById(R.id.tv_reset_view);
		mResetView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PopwinResetPasswordDialog popwin = new PopwinResetPasswordDialog(mCtx, mCtx.getString(R.string.tip_reset_password), popListener);
				popwin.show(mResetView);
			}
		});
		TextView mEmailSignInButton = (TextView) findViewById(R.id.email_sign_in_button);
		mEmailSignInButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				attemptLogin();
			}
		});

		mLoginFormView = findViewById(R.id.login_form);
		mProgressView = findViewById(R.id.login_progress);
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // Stops a login that is still running when the screen goes away; mLf stays null if no
	    // valid attempt was ever made.
	    if (mLf != null)
	        mLf.stopLogin();
	}

	/**
	 * The dialog's param is read as an e-mail if it contains "@" and as a phone number otherwise.
	 * For example "a@b" fails the e-mail check and "12ab" fails the phone check, and each shows
	 * its own format tip without sending anything.
	 */
	PopwinResetPasswordDialog.PopDlgListener popListener = new PopwinResetPasswordDialog.PopDlgListener() {
		@Override
		public void OnConfirm(Context ctx, Object param) {
			String email = (String) param;
			if (email != null) {
				if (email.contains("@") && !Utils.emailFormat(email)) {
					Utils.showTip(mCtx, mCtx.getString(R.string.tip_reg_email_format), true);
                    return;
				} else if (!email.contains("@") && !Utils.mobileFormat(email)){
					Utils.showTip(mCtx, mCtx.getString(R.string.tip_reg_mobile_format), true);
					return;
                }
				HttpApi.httpAccountReset(mCtx, email, new IHttpCallBack() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(String str) {
						MyLog.d(TAG, str);
						HttpResp resp = FastJsonTools.createJsonBean(str, HttpResp.class);
						Utils.showTip(mCtx, resp.getMsg(), true);
					}

					@Override
					public void onError(String err) {
						MyLog.d(TAG, err);
						HttpResp resp = FastJsonTools.createJsonBean(err, HttpResp.class);
						Utils.showTip(mCtx, resp.getMsg(), true);
					}
				});
			}
		}

		@Override
		public void OnCancel(Context ctx) {
		}
	};

    PopwinValidateCodeDialog.PopDlgListener popValidateCodeListener = new PopwinValidateCodeDialog.PopDlgListener() {
        @Override
        public void OnConfirm(Context ctx, Object param) {
            // Joins the stored phone number and the entered code with a dash; for mobile "m" and
            // code "1234" the request sends "m-1234".
            String code = mobile + "-" + (String) param;
			HttpApi.httpValidateCode(mCtx, code, new IHttpCallBack() {
				@Override
				public void onStart() {
				}

				@Override
				public void onSuccess(String str) {
					MyLog.d(TAG, str);
					HttpResp resp = FastJsonTools.createJsonBean(str, HttpResp.class);
					Utils.showTip(mCtx, resp.getMsg(), true);

					if (resp.getSuccess()) {
						// After a successful check, a timer waits 3000 ms and then restarts
						// LoginActivity with CLEAR_TOP and finishes this one, so the tip stays
						// visible first.
						TimerTask task = new TimerTask() {
							@Override
							public void run() {
								Intent intent = new Intent(mCtx, LoginActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								((Activity) mCtx).finish();
							}
						};
						Timer timer = new Timer();
						timer.schedule(task, 3000);
					}
				}

				@Override
				public void onError(String err) {
					MyLog.d(TAG, err);
					HttpResp resp = FastJsonTools.createJsonBean(err, HttpResp.class);
					// Falls back to a local message when the server response carries none.
					if (resp.getMsg() != null)
						Utils.showTip(mCtx, resp.getMsg(), true);
					else
						Utils.showTip(mCtx, getString(R.string.reactivate_failed), false);
				}
			});
        }

		@Override
		public void OnCancel(Context ctx) {
		}
	};

	/**
	 * Attempts to sign in the account specified by the login form.
	 * If there are form errors (invalid account, missing fields, etc.), the
	 * errors are presented and no actual login attempt is made.
	 */
	public void attemptLogin() {
		// Reset errors.
		mEmailView.setError(null);
		mPasswordView.setError(null);

		String email = mEmailView.getText().toString();
		String password = mPasswordView.getText().toString();

		boolean cancel = false;
		View focusView = null;

		// Both checks always run, so both fields can show errors at once; when both fail, focus
		// ends on the password field because it is assigned last.
		if (!isAccountValid(email)) {
			mEmailView.setError(getString(R.string.error_invalid_email));
			focusView = mEmailView;
			cancel = true;
		}
		
		if (!isPasswordValid(password)) {
			mPasswordView.setError(getString(R.string.error_invalid_password));
			focusView = mPasswordView;
			cancel = true;
		}
		
		if (cancel) {
			focusView.requestFocus();
		} else {
			showProgress(true);
			// The callbacks below decide where the user goes next. A profile-edit status opens
			// ProfileEditActivity, a success status opens MainActivity, and a fail or
			// not-activated status hides the progress view and keeps this screen.
			mLf = new LoginForwarder(this, email, password, new ILoginCallBack() {

				@Override
				public void OnProfileCallBack(int status, UserProfile profile) {
					if (status == LoginForwarder.LF_GET_PROFILE_EDIT) {
						Intent intent = new Intent(mCtx, ProfileEditActivity.class);
						// The profile is wrapped in a Bundle under the same key it is stored with
						// inside that Bundle, so the receiver must unwrap it twice.
						intent.putExtra("type", true);
						if (profile != null) {
							Bundle bundle = new Bundle();
							bundle.putParcelable(Constants.KEY_USER_PROFILE, profile);
							intent.putExtra(Constants.KEY_USER_PROFILE, bundle);
						}
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						((Activity) mCtx).finish();
					}
				}

				@Override
				public void OnLoginCallBack(int status, LoginToken token) {
					if (status == LoginForwarder.LF_LOGIN_SUCCESS){
						MyLog.d(TAG, "LF_LOGIN_SUCCESS");
						Intent intent = new Intent(mCtx, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						((Activity) mCtx).finish();
					} else if (status == LoginForwarder.LF_LOGIN_FAIL){
						// Hiding the progress view is posted to the UI thread because the
						// callback's thread is not guaranteed to be it.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showProgress(false);
							}
						});
                        Toast.makeText(mCtx, getString(R.string.tip_login_fail), Toast.LENGTH_SHORT).show();
                    } else if (status == LoginForwarder.LF_NOT_ACTIVATED) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showProgress(false);
                            }
                        });
                        showReactivate();
					}
				}
			});
			mLf.startLogin();
		}
	}

	/**
	 * Resends the activation code to the account currently typed in the form. A result of "0"
	 * shows only a notice. Any other result takes the response message as the phone number and
	 * opens the code-entry dialog anchored to the reset link.
	 */
	private void showReactivate() {
		PopwinDialog dlg = new PopwinDialog(mCtx, getString(R.string.title_not_activated), getString(R.string.hint_reactivate), new PopwinDialog.PopDlgListener() {
			@Override
			public void OnConfirm(Context ctx) {
				HttpApi.resendValidateCode(mCtx, mEmailView.getText().toString(), new IHttpCallBack() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(String str) {
						HttpResp resp = FastJsonTools.createJsonBean(str, HttpResp.class);
						if (resp.getResult().toString().equals("0")) {
							Utils.showTip(mCtx, getString(R.string.tip_reactivate_notice), true);
						} else {
							mobile = resp.getMsg();
							Utils.showTip(mCtx, getString(R.string.tip_reactivate_mob_notice), true);
							PopwinValidateCodeDialog popwin = new PopwinValidateCodeDialog(mCtx, mCtx.getString(R.string.tip_validate_mob), popValidateCodeListener);
							popwin.show(mResetView);
						}
					}

					@Override
					public void onError(String err) {
						HttpResp resp = FastJsonTools.createJsonBean(err, HttpResp.class);
						Utils.showTip(mCtx, resp.getMsg(), true);
					}
				});

			}
			
			@Override
			public void OnCancel(Context ctx) {
			}
		});
		dlg.show(Utils.getRootView((LoginActivity) mCtx));
	}
	
	private boolean isAccountValid(String email) {
		boolean ret = false;
		if (!TextUtils.isEmpty(email)) {
			// Accepts an e-mail address (the account registered by e-mail), or 4 to 16 characters,
			// each a word character (letter, digit, underscore) or from one of the two listed
			// Unicode ranges. For example "ab_1" and "a@b.cn" pass, while "ab" and "a.bc" fail.
			String regEx = "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{4,16}$";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(email);
			if (m.matches() || Utils.emailFormat(email)) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Accepts 5 to 19 word characters only: "abc12" passes, while "abcd" (too short) and "ab-c1"
	 * (dash) fail.
	 */
	private boolean isPasswordValid(String password) {
		boolean ret = false;
		if (!TextUtils.isEmpty(password)) {
			String regEx = "^[\\w]{5,19}$";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(password);
			if (m.matches()) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Shows the progress UI and hides the login form.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public void showProgress(final boolean show) {
		// On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
		// for very easy animations. If available, use these APIs to fade-in
		// the progress spinner.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			int shortAnimTime = getResources().getInteger(
					android.R.integer.config_shortAnimTime);

			// Visibility is set both before the fade and again at its end, so the final state
			// holds even if the animation is cut short.
			mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
			mLoginFormView.animate().setDuration(shortAnimTime)
					.alpha(show ? 0 : 1)
					.setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							mLoginFormView.setVisibility(show ? View.GONE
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
			mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
		}
	}
}
