/*
 * Hosts the app's four main sections (air, sea, price, me) as tab activities, chosen by a radio
 * group. Each tab is tagged with its localized title, so the radio handler selects tabs by those
 * same strings. Push messages from the application's shared observable reach an observer that
 * stores the message in a field and posts work to the UI thread, which updates the badge counts on
 * two buttons. Creation raises the application's activity count and starts its daemon; destruction
 * removes the observer, lowers the count and releases the application.
 */
package com.valribex.ui.activities;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.valribex.HFApplication;
import com.valribex.R;
import com.valribex.bean.PushMsg;
import com.valribex.config.Constants;
import com.valribex.utils.MyLog;
import com.valribex.utils.PushMsgObserve;
import com.valribex.utils.Utils;
import com.valribex.views.widget.BadgeView;

import java.util.Observable;
import java.util.Observer;

public class MainActivity extends ActivityGroup implements
		RadioGroup.OnCheckedChangeListener {

	private final static String TAG = "MainActivity";
	static final int MSG_CHECK_UPDATE = 1;
	HFApplication gApp = HFApplication.getIns();
	PushMsgObserve msgObserve = HFApplication.getIns().pushmsgObserve;
	private Context mCtx;
	private TabHost mTabHost;
	private RadioGroup mRadioGroup;
	Button mBtnMe, mBtnPrice;
	BadgeView mBadgeMe, mBadgePrice;
	String air, sea, price, me;
	/**
	 * Latest push message, written by the observer and read later by mPushMsgRunnable on the UI
	 * thread; if two arrive before it runs, both runs show the newer one.
	 */
	PushMsg msg;
	Observer mMsgObserver;

	Runnable mPushMsgRunnable = new Runnable() {
		@Override
		public void run() {
			procPushMsg(msg);
		}
	};

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCtx = this;
		gApp.encActivityRef();
		requestWindowFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_main);
		// Marks the welcome-login flag as done on the first launch of this screen, so it is
		// written only once.
		boolean mLoginNReg = Utils.getKeyBoolean(this, Constants.KEY_WELCOME_LOGIN);
		if (!mLoginNReg)
			Utils.setKeyBoolean(this, true, Constants.KEY_WELCOME_LOGIN);

		mRadioGroup = (RadioGroup) findViewById(R.id.main_radiogroup);
		mBtnMe = (Button) findViewById(R.id.btn_me);
		mBadgeMe = CommonUtils.setBadgeView(this, mBtnMe, Gravity.TOP|Gravity.RIGHT); 
		mBtnPrice = (Button) findViewById(R.id.btn_price);
		mBadgePrice = CommonUtils.setBadgeView(this, mBtnPrice, Gravity.TOP|Gravity.RIGHT); 
		findViewById(android.R.id.home);
		air = getResources().getString(R.string.air_freight_title);
		sea = getResources().getString(R.string.sea_freight_title);
		price = getResources().getString(R.string.price_title);
		me = getResources().getString(R.string.me_title);

		// Tab tags are the title strings, so the four titles must differ or setCurrentTabByTag
		// cannot tell the tabs apart.
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this.getLocalActivityManager());
		mTabHost.addTab(mTabHost.newTabSpec(air).setIndicator(air)
				.setContent(new Intent(this, TabAirActivity.class)));
		mTabHost.addTab(mTabHost.newTabSpec(sea).setIndicator(sea)
				.setContent(new Intent(this, TabSeaActivity.class)));
		mTabHost.addTab(mTabHost.newTabSpec(price).setIndicator(price)
				.setContent(new Intent(this, TabPriceActivity.class)));
		mTabHost.addTab(mTabHost.newTabSpec(me).setIndicator(me)
				.setContent(new Intent(this, TabMeActivity.class)));
		mRadioGroup.setOnCheckedChangeListener(this);
		// update may come from any thread, so badge changes are posted to the UI thread rather
		// than made here.
		mMsgObserver = new Observer() {
			@Override
			public void update(Observable observable, final Object data) {
				msg = (PushMsg) data;
				runOnUiThread(mPushMsgRunnable);
			}
		};
		msgObserve.addObserver(mMsgObserver);
		gApp.startDaemon();
	}

	/**
	 * The "me" badge shows new clients plus new members (2 and 1 give "3"), and the price badge
	 * shows new enquiries plus new quotations.
	 */
	void procPushMsg(PushMsg msg) {
		int num = 0;
		MyLog.d("badge", "MainActivity");
		num = msg.getGetNewClient() + msg.getGotNewMember();
		mBadgeMe.setText(String.valueOf(num), TextView.BufferType.NORMAL);
		num = msg.getGotNewEnquiry() + msg.getGotnewQuotation();
		mBadgePrice.setText(String.valueOf(num), TextView.BufferType.NORMAL);
	}

	@Override
	protected void onStart() {
		super.onStart();
		MyLog.d(TAG, "onStart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyLog.d(TAG, "onResume");
	}

	@Override
	protected void onStop() {
		super.onStop();
		MyLog.d(TAG, "onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyLog.d(TAG, "onDestroy");
		// The observer is removed before the application is released, so the shared observable no
		// longer holds this destroyed activity.
		msgObserve.deleteObserver(mMsgObserver);
		gApp.decActivityRef();
		gApp.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyLog.d(TAG, "onPause");
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_air:
			mTabHost.setCurrentTabByTag(air);
			break;
		case R.id.radio_sea:
			mTabHost.setCurrentTabByTag(sea);
			break;
		case R.id.radio_price:
			mTabHost.setCurrentTabByTag(price);
			break;
		case R.id.radio_me:
			mTabHost.setCurrentTabByTag(me);
			break;
		default:
			break;
		}
	}

}
