/*
 * Hosts three swipeable quote tabs (air, sea FCL and sea LCL), each backed by its own fragment,
 * with a PagerSlidingTabStrip bound to the ViewPager for the titles. The pager adapter creates the
 * fragments lazily and caches them in fields, so other code can reach them through the getters.
 * onCreate and onDestroy raise and lower the application's activity count as a pair.
 */
package com.valribex.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewConfiguration;

import com.valribex.HFApplication;
import com.valribex.R;
import com.valribex.ui.fragments.PriceAirQuoteFragment;
import com.valribex.ui.fragments.PriceFclQuoteFragment;
import com.valribex.ui.fragments.PriceLclQuoteFragment;
import com.valribex.utils.MyLog;
import com.valribex.views.widget.PagerSlidingTabStrip;

import java.lang.reflect.Field;

public class QuoteManageActivity extends FragmentActivity {
	private static final String TAG = "QuoteManageActivity";
	PriceAirQuoteFragment mAirFgm;
	PriceFclQuoteFragment mFclFgm;
	PriceLclQuoteFragment mLclFgm;
	ViewPager mViewPager;
	PagerSlidingTabStrip tabs;
	HFApplication app = HFApplication.getIns();
	/**
	 * Read and written through setUpdateMsg and getUpdateMsg. It is true until something sets it,
	 * and getUpdateMsg does not read its argument.
	 */
	boolean mPushMsgUpdate = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Paired with decActivityRef in onDestroy, so each created instance adds one and each
		 // destroyed instance removes one.
		 app.encActivityRef();
		setContentView(R.layout.activity_quote_manager);
		mViewPager = (ViewPager) findViewById(R.id.quote_manager_viewpager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.quote_manager);
		CommonUtils.setTabsValue(this,tabs);

		mViewPager.setAdapter(new QuoteViewPaperAdapter(
				getSupportFragmentManager()));
		tabs.setViewPager(mViewPager);
		setOverflowShowingAlways();

	}
	public void setUpdateMsg(boolean flag){
		mPushMsgUpdate = flag;
	}
	public boolean getUpdateMsg(boolean flag){
		return mPushMsgUpdate;
	}
	@Override
	public void onResume() {
		super.onResume();
		MyLog.d(TAG, "onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		MyLog.d(TAG, "onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		MyLog.d(TAG, "onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyLog.d(TAG, "onDestroy");
		  app.decActivityRef();
		  
	}
	
	/**
	 * Returns null until the pager has asked for page 0. The same holds for the other two getters
	 * and their pages 1 and 2.
	 */
	public PriceAirQuoteFragment getAirFgm(){
		return mAirFgm;
	}
	public PriceFclQuoteFragment getFclFgm(){
		return mFclFgm;
	}
	public PriceLclQuoteFragment getLclFgm(){
		return mLclFgm;
	}

	public class QuoteViewPaperAdapter extends FragmentPagerAdapter {
		/**
		 * Built from the outer activity's resources when the adapter is created. Its order must
		 * match the positions in getItem, and its length (3) is what getCount returns.
		 */
		private final String[] titles = {
				getResources().getString(R.string.follow_air_freight),
				getResources().getString(R.string.follow_sea_fcl),
				getResources().getString(R.string.follow_sea_lcl) };

		public QuoteViewPaperAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			// A position outside 0 to 2 returns null. Because getCount limits the pager to three
			// pages, the pager itself does not ask for such a position.
			Fragment fragment = null;

			switch (position) {
			case 0:
				if(mAirFgm == null){
					mAirFgm = new PriceAirQuoteFragment();
				}
				fragment = mAirFgm;
				
				break;
			case 1:
				if(mFclFgm == null){
					mFclFgm =new PriceFclQuoteFragment();
				}
				fragment = mFclFgm;
				
				break;
			case 2:
				if(mLclFgm == null){
					mLclFgm = new PriceLclQuoteFragment();
				}
				fragment = mLclFgm;
				break;
			default:
				break;
			}

			return fragment;
		}
	}
	/***
	 * 
	 * <p>Title: setOverflowShowingAlways</p>
	 * <p>Description: 展示actionbar扩展按钮</p>
	 */
	private void setOverflowShowingAlways() {
	    // Uses reflection to set the private static ViewConfiguration flag sHasPermanentMenuKey to
	    // false. The action bar then shows its overflow button even on devices with a hardware
	    // menu key. If the field is missing or cannot be set, the exception is printed and the
	    // default behavior stays.
	    try {
	        ViewConfiguration config = ViewConfiguration.get(this);
	        Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
	        menuKeyField.setAccessible(true);
	        menuKeyField.setBoolean(config, false);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
}
