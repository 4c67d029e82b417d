/*
 * Runs a background thread with its own Looper and a handler that fires delayed messages to log in
 * again for a fresh token and to fetch push messages. Each HTTP callback, on success or error,
 * schedules the next run, so each chain continues until stopDaemon posts MSG_QUIT, which clears
 * pending timers and quits the looper. startDaemon must run before the setup and post methods so
 * their messages reach the daemon's looper and not the constructing thread's. Field initialisers
 * read HFApplication.getIns() and its forwarder, so the application must exist first.
 */
package com.valribex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.valribex.bean.LoginForwarder;
import com.valribex.bean.LoginToken;
import com.valribex.bean.Port;
import com.valribex.bean.PushMsg;
import com.valribex.bean.PushMsgResp;
import com.valribex.bean.Region;
import com.valribex.config.LoginResp;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.service.IHfService;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.PortDataUtil;
import com.valribex.utils.Utils;

/**公共行为监控，用来对系统动作和网络运行状态等事件集中处理*/
public class HfActionDaemon {
	HFApplication app = HFApplication.getIns();
	Region region = app.getForwarder().region;
	IHfService service;
	Context mCtx;
	volatile boolean run = true;
	/**
	 * Handler() binds to the constructing thread's looper, so that thread needs one. startDaemon
	 * returns only once DaemonThread has replaced mHandler, so the timers and the quit message
	 * sent after it run on the daemon's own looper.
	 */
	DaemonHandler mHandler = new DaemonHandler();
	DaemonThread mDaemonThread;
	private final int MSG_UPDATE_TOKEN = 100;
	private final int MSG_UPDATE_PUSH_MSG = 101;
	private final int MSG_QUIT = 999;

	/**
	 * Last interval in seconds given to setupUpdateToken; both callbacks in updateToken reuse it
	 * to schedule the next refresh.
	 */
	int mUpdateTokenTime;

	public HfActionDaemon(Context ctx,IHfService service){
		mCtx = ctx;
		this.service = service;
		mDaemonThread = new DaemonThread();
	}
	/**
	 * Blocks the caller until DaemonThread has built its handler; an interrupt ends the wait
	 * early, and mHandler may then still be the handler built at construction.
	 */
	public void startDaemon(){
		mDaemonThread.start();
		synchronized (mDaemonThread) {
			// The flag is read under the same lock the thread sets it under, so a thread that
			// became ready before the wait is not missed, and the loop absorbs spurious wakeups.
			while (!mDaemonThread.ready) {
				try {
					mDaemonThread.wait();
				} catch (InterruptedException e) {
					break;
				}
			}
		}
	}
	/**
	 * Sent through mHandler, so the quit is handled on the daemon thread after any messages
	 * already queued ahead of it.
	 */
	public void stopDaemon(){
		mHandler.sendEmptyMessage(MSG_QUIT);
		run = false;
	}
	class DaemonThread extends Thread{
		boolean ready;
		@Override
		public void run() {
			Looper.prepare();
			mHandler = new DaemonHandler();
			synchronized (this) {
				ready = true;
				notifyAll();
			}
			Looper.loop();
		}
	}
	class DaemonHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs on the daemon thread; updateToken and updatePushMsg only start requests, and
			// their callbacks schedule the next message.
			switch (msg.what) {
				case MSG_UPDATE_TOKEN:
					updateToken();
					break;
				case MSG_UPDATE_PUSH_MSG:
					updatePushMsg();
					break;
				case MSG_QUIT:
					mHandler.removeMessages(MSG_UPDATE_TOKEN);
					mHandler.removeMessages(MSG_UPDATE_PUSH_MSG);
					mHandler.getLooper().quit();
					run = false;
					break;
			}
		}
	}
	/**同步token*/
	void updateToken(){
		// The saved account is split at ':' into name and password; a value with no ':' makes
		// acount[1] throw ArrayIndexOutOfBoundsException.
		String[] acount = LoginForwarder.savedAccount(mCtx).split(":");
		HttpApi.httpLogin(mCtx,acount[0],acount[1],new IHttpCallBack() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String str) {
				LoginResp loginResp = FastJsonTools.createJsonBean(str, LoginResp.class);
				LoginToken token = loginResp.getResult().getToken();
				token.setExpires(System.currentTimeMillis());
				app.setToken(token.getToken());
				setupUpdateToken(mUpdateTokenTime);//更新完成后再重新设置开始计时,防止网络不好时被冲
			}
			@Override
			public void onError(String err) {
				// A failed login keeps the refresh chain going at the same interval.
				setupUpdateToken(mUpdateTokenTime);
			}
		});
	}
	/**
	 * time is in seconds; time*1000 is int arithmetic, so values above 2,147,483 seconds overflow.
	 * arg1 carries the seconds but the handler does not read it.
	 */
	public void setupUpdateToken(int time){
		mUpdateTokenTime = time;
		Message msg = new Message();
		msg.arg1 = time;
		msg.what = MSG_UPDATE_TOKEN;
		mHandler.sendMessageDelayed(msg,time*1000);
	}

	Runnable mLoadRegionInfo = new Runnable() {
		@Override
		public void run() {
		}
	};
	public void setupLoadRegionAddres(){
		mHandler.post(mLoadRegionInfo);
	}
	/**
	 * Parses the airport and seaport lists from raw JSON resources into the forwarder, then saves
	 * both to the database, logging each phase's time; saving reads the lists just assigned, so
	 * parsing must come first.
	 */
	Runnable mSavePortData = new Runnable() {
		final String TAG = "loadport";
		@Override
		public void run() {
			long start = System.currentTimeMillis();
			Log.d(TAG, "parse start:" + start);
			String strPort = Utils.readTextFile(mCtx, R.raw.airports);
			app.getForwarder().airPortList = FastJsonTools.createJsonToListBean(strPort, Port.class);
			strPort = Utils.readTextFile(mCtx, R.raw.seaports);
			app.getForwarder().seaPortList = FastJsonTools.createJsonToListBean(strPort, Port.class);
			long end = System.currentTimeMillis();
			Log.d(TAG, "parse end:" + end);
			Log.d(TAG, "parse time=:" + (end - start));

			start = System.currentTimeMillis();
			Log.d(TAG, "save start:" + start);
			PortDataUtil.saveToDb(mCtx, app.getForwarder().airPortList,
					app.getForwarder().seaPortList);
			end = System.currentTimeMillis();
			Log.d(TAG, "save end:" + end);
			Log.d(TAG, "save time=:" + (end - start));
		}
	};
	/**
	 * Runs on whichever looper mHandler is bound to, which is the daemon thread only after
	 * startDaemon.
	 */
	public void setupSavePortData(){
		mHandler.post(mSavePortData);
	}

	public void updatePushMsg(){
		HttpApi.httpInfoGetPushMsg(mCtx,new IHttpCallBack() {
			@Override
			public void onStart() {
			}
			@Override
			public void onSuccess(String str) {
				PushMsgResp resp = FastJsonTools.createJsonBean(str,PushMsgResp.class);
				// When isSuccess is false the forwarder's msg is left as it was.
				if(resp.isSuccess()){
					try {
						synchronized (this){
							// The result is cloned so the forwarder holds its own PushMsg; if
							// clone throws, the old msg stays and checkMsg is not called.
							app.getForwarder().msg = (PushMsg) resp.getResult().clone();
							app.pushmsgObserve.checkMsg(app.getForwarder().msg);
						}
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				}
				// The next poll is scheduled only after this one returns, whatever it answered.
				setupUpdatePushMsg(3);
			}
			@Override
			public void onError(String err) {
				setupUpdatePushMsg(3);
			}
		});
	}
	/**
	 * Example: 3 gives a 3000 ms delay. Each call adds another pending message, so every call made
	 * outside the callbacks starts one more polling chain.
	 */
	public void setupUpdatePushMsg(int time){
		Message msg = new Message();
		msg.arg1 = time;
		msg.what = MSG_UPDATE_PUSH_MSG;
		mHandler.sendMessageDelayed(msg,time*1000);
	}
}
