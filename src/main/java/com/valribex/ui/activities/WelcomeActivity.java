/*
 * Entry screen that chooses between manual and automatic sign-in. onCreate rotates the background
 * through a stored preference and wires the login and register buttons. Each onResume rereads the
 * auto-login flag: when it is set, the buttons are hidden and login() signs in with the saved
 * account through LoginForwarder. The profile callback opens MainActivity or ProfileEditActivity.
 * A failed login shows a toast, and mHandler opens LoginActivity three seconds later. Every route
 * finishes this activity, and onDestroy stops any LoginForwarder still running.
 */
package com.valribex.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.valribex.HFApplication;
import com.valribex.R;
import com.valribex.bean.ILoginCallBack;
import com.valribex.bean.LoginForwarder;
import com.valribex.bean.LoginToken;
import com.valribex.bean.UserProfile;
import com.valribex.config.Constants;
import com.valribex.utils.MyLog;
import com.valribex.utils.Utils;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "WelcomeActivity";
	Context mCtx;
	View root;
	View tvLogin;
	View tvReg;
	boolean mLoginNReg;
	View mLLContainer;
	HFApplication gApp = HFApplication.getIns();
	LoginForwarder mLf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		MyLog.d(TAG, "onCreate");
		mCtx = this;
		setContentView(R.layout.activity_welcome);
		root = findViewById(R.id.root);
		// alternate between the two welcome backgrounds on each launch
		int key = Utils.getKeyInt(this, Constants.SP_KEY_WELCOME_BG);
		// The cycle runs: negative shows bg1 and stores 1, then 1 shows bg1 and stores 2, then 2
		// shows bg2 and stores 1. Launches therefore go bg1, bg1, bg2, bg1, bg2. Any other stored
		// value keeps the layout's background and stores nothing.
		if (key < 0) {
			MyLog.d(TAG, "start bg1");
			root.setBackgroundResource(R.drawable.ic_welcome_bg1);
			Utils.setKeyInt(this, 1, Constants.SP_KEY_WELCOME_BG);
		} else if (key == 1) {
			MyLog.d(TAG, "start bg1");
			root.setBackgroundResource(R.drawable.ic_welcome_bg1);
			Utils.setKeyInt(this, 2, Constants.SP_KEY_WELCOME_BG);
		} else if (key == 2) {
			MyLog.d(TAG, "start bg2");
			root.setBackgroundResource(R.drawable.ic_welcome_bg2);
			Utils.setKeyInt(this, 1, Constants.SP_KEY_WELCOME_BG);
		}
		mLLContainer = findViewById(R.id.ll_btn_container);
		tvLogin = findViewById(R.id.tv_login);
		tvLogin.setOnClickListener(this);
		tvReg = findViewById(R.id.tv_register);
		tvReg.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyLog.d(TAG, "onResume");
		// Read on every resume, not once in onCreate, so a flag changed elsewhere takes effect on
		// return. INVISIBLE keeps the buttons' layout space.
		mLoginNReg = Utils.getKeyBoolean(this, Constants.KEY_WELCOME_LOGIN);
		mLLContainer.setVisibility(mLoginNReg ? View.INVISIBLE : View.VISIBLE);
		// Every resume with the flag set builds a new LoginForwarder and replaces mLf.
		if (mLoginNReg) {
			login();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		MyLog.d(TAG, "onStart");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		MyLog.d(TAG, "onRestart");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyLog.d(TAG, "onPause");
	}

	@Override
	protected void onStop() {
		MyLog.d(TAG, "onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyLog.d(TAG, "onDestroy");
		if (mLf != null) {
			mLf.stopLogin();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login:
			Intent intent = new Intent(this, LoginActivity.class);
			// CLEAR_TOP plus finish keeps this screen out of the back stack after navigating.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_register:
			Intent in = new Intent(this, RegisterActivity.class);
			in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in);
			finish();
			break;
		}
	}

	/**
	 * The saved account string is split on ':' and its first two parts are passed to
	 * LoginForwarder. It must contain at least one ':', or infos[1] throws
	 * ArrayIndexOutOfBoundsException.
	 */
	void login() {
		// login
		String userinfo = LoginForwarder.savedAccount(this);
		String[] infos = userinfo.split(":");
		mLf = new LoginForwarder(this, infos[0], infos[1], new ILoginCallBack() {
			@Override
			public void OnProfileCallBack(int status, UserProfile profile) {
				if (status == LoginForwarder.LF_GET_PROFILE_SUCCESS) {
					MyLog.d(TAG, "LF_GET_PROFILE_SUCCESS");
					// Blocks the thread delivering the callback for one second before opening
					// MainActivity.
					SystemClock.sleep(1000);
					Intent intent = new Intent(mCtx, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					((Activity) mCtx).finish();
				} else if (status == LoginForwarder.LF_GET_PROFILE_EDIT) {
					// "type" true and the profile, bundled only when non-null, are handed to the
					// editor.
					Intent intent = new Intent(mCtx, ProfileEditActivity.class);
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
				// Success only logs; navigation waits for OnProfileCallBack.
				if (status == LoginForwarder.LF_LOGIN_SUCCESS) {
					MyLog.d(TAG, "LF_LOGIN_SUCCESS");
				} else if (status == LoginForwarder.LF_LOGIN_FAIL) {
					Toast.makeText(mCtx, getString(R.string.tip_login_fail), Toast.LENGTH_SHORT).show();
					// The 3000 ms delay lets the toast show before mHandler replaces this screen
					// with LoginActivity.
					mHandler.sendEmptyMessageDelayed(0, 3000);
				}
			}
		});
		mLf.startLogin();
	}

	/**
	 * Every message is handled the same way and its contents are ignored. The no-argument Handler
	 * binds to the looper of the thread that constructs the activity.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent = new Intent(mCtx, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			((Activity) mCtx).finish();
		}
	};
}
