/*
 * Runs a login on its own looper thread and chains the follow-up requests: login, then user
 * profile, then push counts. Each step is posted to one Handler by the step before it. Results
 * reach the caller through ILoginCallBack with the LF_ codes: the login outcome goes to
 * OnLoginCallBack and the later outcomes to OnProfileCallBack. A successful login puts the token
 * into the application object and static Constants fields, and clones of the profile and push
 * counts go into the shared forwarder. stopLogin needs startLogin first, since mLooper is set only
 * on the started thread.
 */
package com.valribex.bean;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.valribex.HFApplication;
import com.valribex.config.AppInfo;
import com.valribex.config.Constants;
import com.valribex.config.LoginResp;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.MyLog;
import com.valribex.utils.Utils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class LoginForwarder {
	private final String TAG = "LoginForwarder";
	Context mCtx;
	String name, password;
	ILoginCallBack cb;
	LoginToken token;
	HFApplication gApp = HFApplication.getIns();
	private int mTid = -1;
	/**
	 * Codes 1, 2 and 6 go to OnLoginCallBack and codes 3, 4 and 5 go to OnProfileCallBack, as the
	 * runnables below send them.
	 */
	public static final int LF_LOGIN_SUCCESS = 1;
	public static final int LF_LOGIN_FAIL = 2;
	public static final int LF_GET_PROFILE_SUCCESS = 3;
	public static final int LF_GET_PROFILE_FAIL = 4;
	public static final int LF_GET_PROFILE_EDIT = 5;
	public static final int LF_NOT_ACTIVATED = 6;
	/**
	 * Bound to the login thread's looper, so every posted step runs on that thread, one at a time,
	 * in post order.
	 */
	Handler mHandler;
	Thread loginThread;
	private Looper mLooper;
	

	public LoginForwarder(Context ctx, String name, String password, ILoginCallBack cb) {
		mCtx = ctx;
		this.name = name;
		this.password = password;
		this.cb = cb;
	}

	/**
	 * Keeps "account:password" for the auto-login and the token refresh, AES-GCM encrypted, as
	 * "iv:data" in Base64; the key is a file of the app's no-backup folder, apart from the
	 * preferences.
	 */
	static void saveAccount(Context ctx, String account) {
		try {
			// No IV is passed for encryption, so the cipher makes a random one on each init, and
			// getIV reads it back to store beside the data.
			Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
			c.init(Cipher.ENCRYPT_MODE, accountKey(ctx));
			byte[] data = c.doFinal(account.getBytes("UTF-8"));
			// Standard Base64 has no ':' in its alphabet, so the single colon splits the IV from
			// the data in savedAccount.
			Utils.setKeyString(ctx, Base64.encodeToString(c.getIV(), Base64.NO_WRAP) + ":"
					+ Base64.encodeToString(data, Base64.NO_WRAP), Constants.SP_USER_PASSWORD);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The "account:password" saveAccount kept; a value kept before in plain text comes back as it
	 * is.
	 */
	public static String savedAccount(Context ctx) {
		String value = Utils.getKeyString(ctx, Constants.SP_USER_PASSWORD);
		try {
			// A null value makes split throw, and plain text makes the Base64 decoding or the GCM
			// tag check throw. Either way the catch hands back the stored value.
			String[] v = value.split(":");
			Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
			c.init(Cipher.DECRYPT_MODE, accountKey(ctx),
					new GCMParameterSpec(128, Base64.decode(v[0], Base64.NO_WRAP)));
			return new String(c.doFinal(Base64.decode(v[1], Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}

	/**
	 * Returns the AES-128 key kept in the file and creates it from SecureRandom on first use. If
	 * the file is deleted, a new key is made, so values saved under the old key fail to decrypt
	 * and come back undecoded.
	 */
	private static SecretKeySpec accountKey(Context ctx) throws IOException {
		File f = new File(ctx.getNoBackupFilesDir(), "account.key");
		byte[] key = new byte[16];
		if (f.exists()) {
			DataInputStream in = new DataInputStream(new FileInputStream(f));
			in.readFully(key);
			in.close();
		} else {
			new SecureRandom().nextBytes(key);
			FileOutputStream out = new FileOutputStream(f);
			out.write(key);
			out.close();
		}
		return new SecretKeySpec(key, "AES");
	}

	public void startLogin() {
		loginThread = new LoginThread();
		loginThread.start();
	}

	/**
	 * Ends Looper.loop on the login thread and drops any steps still queued.
	 */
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
			// This is the first step. mCheckTokenRun only reposts mLoginRunnable, so the request
			// goes out on a later turn of the loop.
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
							// Stores a clone of the parsed bean as the shared forwarder's profile,
							// which initPushMsg later hands to the callback.
							AppInfo.getInstants().getForwarder().profile = (UserProfile) us.clone();
						} catch (CloneNotSupportedException e) {
							e.printStackTrace();
						}
					}
					mHandler.post(mInitPushMsg);

					// A token status of 0 also sends LF_GET_PROFILE_EDIT with the profile, and the
					// push step still sends LF_GET_PROFILE_SUCCESS.
					if (token.getStatus() == 0) {
						cb.OnProfileCallBack(LF_GET_PROFILE_EDIT, us);
					}
				}

				@Override
				public void onError(String err) {
					// The chain stops here: no push step is posted after a failed profile request.
					cb.OnProfileCallBack(LF_GET_PROFILE_FAIL, null);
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
					// Kept in the field because mLoadUserProfile reads its status after this
					// callback returns.
					token = resp.getResult().getToken();
					Constants.isMobLogin = resp.getResult().getPriority();
					Constants.login = resp.getResult().getLogin();
					gApp.setToken(token.getToken());

					// Saved only on success, so savedAccount gives the last pair the server
					// accepted.
					saveAccount(mCtx, name + ":" + password);
					mHandler.post(mLoadUserProfile);
					cb.OnLoginCallBack(LF_LOGIN_SUCCESS, token);
				}

				@Override
				public void onError(String err) {
					LoginResp resp = FastJsonTools.createJsonBean(err, LoginResp.class);
					// A failed connection has no answer (err is null): a failed login too.
					if (resp != null && resp.getMsg() != null && resp.getMsg().contains("未激活")) {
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
				// When success is false, the shared msg keeps its earlier counts.
				if (resp.isSuccess()) {
					try {
						synchronized (this) {
							gApp.getForwarder().msg = (PushMsg) resp.getResult().clone();
						}
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				}
				// The profile is loaded: without push counts the login goes on, and the daemon's
				// polls bring them.
				cb.OnProfileCallBack(LF_GET_PROFILE_SUCCESS, AppInfo.getInstants().getForwarder().profile);
			}

			@Override
			public void onError(String err) {
				cb.OnProfileCallBack(LF_GET_PROFILE_SUCCESS, AppInfo.getInstants().getForwarder().profile);
			}
		});
	}

	/**
	 * Sends the same request and stores the result as initPushMsg does, but makes no callback and
	 * ignores errors, so a failed refresh keeps the old counts.
	 */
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
