package com.valribex.bean;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valribex.HFApplication;
import com.valribex.config.AppInfo;
import com.valribex.config.Constants;
import com.valribex.config.LoginResp;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.MyLog;
import com.valribex.utils.Utils;

public class LoginForwarder {
	private final String TAG = "LoginForwarder";
	Context mCtx;
	String name, password;
	ILoginCallBack cb;
	LoginToken token;
	HFApplication gApp = HFApplication.getIns();
	private int mTid = -1;
	public static final int LF_LOGIN_SUCCESS = 1;
	public static final int LF_LOGIN_FAIL = 2;
	public static final int LF_GET_PROFILE_SUCCESS = 3;
	public static final int LF_GET_PROFILE_FAIL = 4;
	public static final int LF_GET_PROFILE_EDIT = 5;
	public static final int LF_NOT_ACTIVATED = 6;
	Handler mHandler;
	Thread loginThread;
	private Looper mLooper;
	

	public LoginForwarder(Context ctx, String name, String password, ILoginCallBack cb) {
		mCtx = ctx;
		this.name = name;
		this.password = password;
		this.cb = cb;
	}

	public void startLogin() {
		loginThread = new LoginThread();
		loginThread.start();
	}

	public void stopLogin() {
		mLooper.quit();
	}

	/**
	 * 登录线程
	 *
	 */
	class LoginThread extends Thread {
		@Override
		public void run() {
			mTid = android.os.Process.myTid();
			Looper.prepare();
			synchronized (this) {
				mLooper = Looper.myLooper();
				notifyAll();
			}
			mHandler = new Handler(mLooper);
			mHandler.post(mCheckTokenRun);
			Looper.loop();
			mTid = -1;
		}
	}

	Runnable mLoadUserProfile = new Runnable() {
		@Override
		public void run() {
			HttpApi.httpGetProfile(mCtx, new IHttpCallBack() {

				@Override
				public void onStart() {

				}

				@Override
				public void onSuccess(String json) {
					UserProfile us = FastJsonTools.createJsonBean(json, UserProfile.class);
					MyLog.d(TAG, us.getLogin());
					synchronized (this) {
						try {
							AppInfo.getInstants().getForwarder().profile = (UserProfile) us.clone();
						} catch (CloneNotSupportedException e) {
							e.printStackTrace();
						}
					}
					mHandler.post(mInitPushMsg);

					if (token.getStatus() == 0) {
						cb.OnProfileCallBack(LF_GET_PROFILE_EDIT, us);
					}
				}

				@Override
				public void onError(String err) {
					cb.OnProfileCallBack(LF_GET_PROFILE_FAIL, (UserProfile) null);
				}
			});
		}
	};

	Runnable mInitPushMsg = new Runnable() {
		@Override
		public void run() {
			initPushMsg();
		}
	};

	Runnable mLoginRunnable = new Runnable() {
		@Override
		public void run() {
			HttpApi.httpLogin(mCtx, name, password, new IHttpCallBack() {

				@Override
				public void onStart() {

				}

				@Override
				public void onSuccess(String json) {
					LoginResp resp = FastJsonTools.createJsonBean(json, LoginResp.class);
					token = resp.getResult().getToken();
					Constants.isMobLogin = resp.getResult().getPriority();
					Constants.login = resp.getResult().getLogin();
					gApp.setToken(token.getToken());

					Utils.setKeyString(mCtx, name + ":" + password, "SP_USER_PSW");
					mHandler.post(mLoadUserProfile);
					cb.OnLoginCallBack(LF_LOGIN_SUCCESS, token);
				}

				@Override
				public void onError(String err) {
					LoginResp resp = FastJsonTools.createJsonBean(err, LoginResp.class);
					if (resp.getMsg().contains("未激活")) {
						cb.OnLoginCallBack(LF_NOT_ACTIVATED, null);
					} else {
						cb.OnLoginCallBack(LF_LOGIN_FAIL, null);
					}

				}
			});
		}
	};

	Runnable mCheckTokenRun = new Runnable() {

		@Override
		public void run() {
			mHandler.post(mLoginRunnable);
		}
	};

	Runnable mGetPushMsg = new Runnable() {
		@Override
		public void run() {
			updatePushMsg();
		}
	};

	public void initPushMsg() {
		HttpApi.httpInfoGetPushMsg(mCtx, new IHttpCallBack() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String json) {
				PushMsgResp resp = FastJsonTools.createJsonBean(json, PushMsgResp.class);
				if (resp.isSuccess()) {
					try {
						synchronized (this) {
							gApp.getForwarder().msg = (PushMsg) resp.getResult().clone();
						}
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
					cb.OnProfileCallBack(LF_GET_PROFILE_SUCCESS, AppInfo.getInstants().getForwarder().profile);
				}

			}

			@Override
			public void onError(String err) {

			}
		});
	}

	public void updatePushMsg() {
		HttpApi.httpInfoGetPushMsg(mCtx, new IHttpCallBack() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String json) {
				PushMsgResp resp = FastJsonTools.createJsonBean(json, PushMsgResp.class);
				if (resp.isSuccess()) {
					try {
						synchronized (this) {
							gApp.getForwarder().msg = (PushMsg) resp.getResult().clone();
						}
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onError(String err) {

			}
		});
	}
}
