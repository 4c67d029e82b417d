/*
 * Sets up process-wide objects when the app is created (the HTTP client, the image loader, AppInfo
 * and the push message observer) and hands out the one instance through getIns. bindHfService
 * binds to the service named by Constants.ACTION_HF_SERVICE in this package. On connect, the
 * binder is wrapped as IHfService, a fresh HfActionDaemon starts refreshing the token and polling
 * push messages, and the caller's callback runs. The daemon writes the refreshed token back
 * through setToken. A static activity count is kept apart from all this.
 */
package com.valribex;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.valribex.config.AppInfo;
import com.valribex.config.Constants;
import com.valribex.config.Forwarder;
import com.valribex.service.IHfService;
import com.valribex.utils.MyLog;
import com.valribex.utils.PushMsgObserve;
import com.valribex.views.widget.ICallBack;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class HFApplication extends Application {
	private final static String TAG = "HFApplication";

	/**activity 引用数，仅app存活时*/
	private static volatile int actvityReference = 0;


	/**
	 * Set in onCreate, so getIns returns null until the application object has been created.
	 */
	private static HFApplication gApp;
	public PushMsgObserve pushmsgObserve;
	private String token;
	/**得当前活动窗口引用*/
	public int getActivityRef(){
		return actvityReference;
	}
	/**减当前活动窗口引用*/
	public int decActivityRef(){
		actvityReference--;
		return actvityReference;
	}
	/**加当前活动窗口引用*/
	public int encActivityRef(){
		actvityReference++;
		return actvityReference;
	}
	/**得到系统token*/
	public String getToken(){
		return token;
	}
	/**设置token*/
	public void setToken(String token){
		this.token =  token;
	}
	private AsyncHttpClient gAsynClient;
	private IHfService mHfService;
	public HfActionDaemon actionDaemon;

	private boolean isBind = false;
	Intent service;
	/**
	 * Set by bindHfService before bindService is called, and conn is passed only there, so
	 * onServiceConnected finds it set.
	 */
	ICallBack mConnCb;
	/**
	 * A new HfActionDaemon is built on every connect, and the one before it is stopped. mHfService
	 * is set first because the daemon is given it. The callback runs last, so the caller sees a
	 * started daemon.
	 */
	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			MyLog.d(TAG, "onServiceConnected");
			mHfService = IHfService.Stub.asInterface(service);
			isBind = true;
			if (actionDaemon != null) {
				actionDaemon.stopDaemon();
			}
			actionDaemon = new HfActionDaemon(gApp,mHfService);
			actionDaemon.startDaemon();
			// 10800 seconds. setupUpdateToken multiplies by 1000, so this is 10,800,000
			// ms.
			actionDaemon.setupUpdateToken(Constants.HTTP_TOKEN_EXPIRED_TIME);//3小时更新一次token
			actionDaemon.setupUpdatePushMsg(3);//3秒后初查pushmsg
			mConnCb.OnCallBack();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			MyLog.d(TAG, "onServiceDisconnected");
			// conn stays, so the system reconnects it when the service restarts, and a later
			// bindHfService can still pass it.
			isBind = false;
		}
	};

	public IHfService getHfService(){
		return mHfService;
	}
	public Forwarder getForwarder(){
		return AppInfo.getInstants().getForwarder();
	}
	public void setmHfService(IHfService hfService){
		mHfService = hfService;
	}
	/**
	 * Needs actionDaemon to exist, either from a service connect or from startDaemon; it is null
	 * until then.
	 */
	public void release(){
		actionDaemon.stopDaemon();
	}
	/**
	 * Builds a daemon with whatever mHfService holds now, which is null before the first connect;
	 * unlike onServiceConnected it does not stop an earlier daemon, it only replaces the
	 * reference.
	 */
	public void startDaemon(){
		actionDaemon = new HfActionDaemon(this,mHfService);
		actionDaemon.startDaemon();
		actionDaemon.setupUpdateToken(Constants.HTTP_TOKEN_EXPIRED_TIME);//3小时更新一次token
		actionDaemon.setupUpdatePushMsg(3);//3秒后初查pushmsg
	}
	public HFApplication(){
		super();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		MyLog.d(TAG,"Application onCreate");
		gApp = this;
		gAsynClient = new AsyncHttpClient();
		gAsynClient.setMaxRetriesAndTimeout(2, Constants.HTTP_REQ_TIMEOUT);//重连2次，超时时间3秒钟
		initImageLoader(getApplicationContext());
		// HfActionDaemon's field initialisers call getForwarder, which reads AppInfo, so AppInfo
		// must be initialised before any daemon is built.
		AppInfo.getInstants().initApp(this);
		pushmsgObserve = new PushMsgObserve();//推送消息通知
	}
	/**绑定守护服务*/
	public void bindHfService(ICallBack cb){
		mConnCb = cb;
		service = new Intent();
		service.setAction(Constants.ACTION_HF_SERVICE);
		// setPackage makes the intent explicit to this app, which bindService needs on recent
		// Android releases.
		service.setPackage(this.getPackageName());
		// A true result only means the bind request was accepted; mHfService stays unset until
		// onServiceConnected runs later.
		isBind = bindService(service, conn, Context.BIND_AUTO_CREATE);
		MyLog.d(TAG, "service is bind=" + isBind);
	}

	public static HFApplication getIns(){
		return gApp;
	}
	
	public synchronized AsyncHttpClient getAsynClient(){
		if(gAsynClient==null){
			gAsynClient = getIns().getAsynClient();
		}
		return gAsynClient;
	}

	/**
	 * Runs loads below normal thread priority, keeps one size of each image in memory, names disk
	 * files by MD5 and serves the most recent request first; it must run before ImageLoader is
	 * used.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheSize(50 * 1024 * 1024) // 50 Mb
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}
}
