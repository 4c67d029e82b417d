/*
 * Bound Android service that keeps a token in app storage for clients over an IHfService binder. A
 * client's setSrvMsg call becomes a Message whose what is the SrvMsg type, and that Message is
 * posted to ProcHandler. For SRV_CMD_SET_TOKEN, ProcHandler writes the message text under
 * KEY_TOKEN. getSrvMsg with SRV_CMD_GET_TOKEN reads that key back synchronously on the calling
 * thread. The binder is created once in onCreate, and onBind returns that instance.
 */
package com.valribex.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.valribex.utils.MyLog;
import com.valribex.utils.Utils;

import java.lang.ref.WeakReference;

public class HfService extends Service {
	private final String TAG = "HfService";
	HfBinder mBinder;
	/**
	 * Created with the constructing thread's Looper, so set requests are processed there rather
	 * than on the binder thread that receives them; it reaches the service only through a
	 * WeakReference.
	 */
	ProcHandler mHandler = new ProcHandler(this);
	private static final String SP_KEY_TOKEN = "KEY_TOKEN";

	public HfService() {
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		MyLog.d(TAG,"onBind");
		return mBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mBinder = new HfBinder();
		MyLog.d(TAG,"onCreate");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		MyLog.d(TAG,"onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MyLog.d(TAG,"onDestroy");
	}
	
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		MyLog.d(TAG,"onTrimMemory");
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		MyLog.d(TAG,"onUnbind");
		return super.onUnbind(intent);
	}
	
	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		MyLog.d(TAG,"onRebind");
	}
	
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		MyLog.d(TAG,"onTaskRemoved");
	}
	
	static class ProcHandler extends Handler {
		WeakReference<HfService> service;

		public ProcHandler(HfService service) {
			this.service = new WeakReference<HfService>(service);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			HfService srv = service.get();
			switch (msg.what) {
				case SrvCmd.SRV_CMD_SET_TOKEN:
					handlerSetToken(srv, msg);
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Casts msg.obj back to the SrvMsg that setSrvMsg stored, and saves that message's text as the
	 * token.
	 */
	private static void handlerSetToken(Context ctx,Message msg) {
		SrvMsg m = (SrvMsg)msg.obj;
		Utils.setKeyString(ctx, m.getMsg(), SP_KEY_TOKEN);
	}
	
	private static String getSavedToken(Context ctx) {
		return Utils.getKeyString(ctx, SP_KEY_TOKEN);
	}
	
	private static void updateToken() {
		
	}
	
	class HfBinder extends IHfService.Stub {
		
		@Override
		public void setSrvMsg(SrvMsg msg) throws RemoteException {
			// The write is queued on mHandler rather than done here, so a getSrvMsg issued right
			// after a set may still read the previous token.
			Message tmsg = new Message();
			tmsg.what = msg.getType();
			tmsg.obj = msg;
			mHandler.sendMessage(tmsg);
		}

		@Override
		public SrvMsg getSrvMsg(int type) throws RemoteException {
			SrvMsg msg = null;
			switch(type) {
				case SrvCmd.SRV_CMD_GET_TOKEN:
					String token = getSavedToken(HfService.this);
					// No message is built when no token is saved, and unknown types fall to
					// default, so callers get null in both cases.
					if (null != token) {
						msg = new SrvMsg(SrvCmd.SRV_CMD_GET_TOKEN, token,false);
					}
					break;
				default:
						break;
			}
			return msg;
		}	
	}
}
