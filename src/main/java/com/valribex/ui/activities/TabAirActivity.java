/*
 * Shows two swipeable tab pages, inquiry first and quote second, in a ViewPager with a tab strip.
 * The adapter creates each fragment on first request and keeps it in a field, and the getters at
 * the end hand those instances to other code. The back key must be pressed twice within 2000 ms to
 * close the screen. At creation, reflection clears the platform's permanent-menu-key flag.
 */
package com.valribex.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.valribex.R;
import com.valribex.ui.fragments.AirFreightInquiryFragment;
import com.valribex.ui.fragments.AirFreightQuoteFragment;
import com.valribex.utils.Utils;
import com.valribex.views.widget.PagerSlidingTabStrip;

import java.lang.reflect.Field;

public class TabAirActivity extends FragmentActivity {
	private final static String TAG = "TabAirActivity";
	ViewPager mViewPager;
	PagerSlidingTabStrip tabs;		
	/**
	 * Time of the last back press that showed the exit tip; it starts at 0, so the first press
	 * always shows the tip.
	 */
	long mExitTime;
	/**
	 * Both fragments stay null until the adapter is first asked for their page.
	 */
	AirFreightInquiryFragment mAirFgmInquiry; 
	AirFreightQuoteFragment mAirFgmQuote;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_air);
		mViewPager = (ViewPager)findViewById(R.id.air_viewpager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.air_tabs);
		CommonUtils.setTabsValue(this,tabs);
		mViewPager.setAdapter(new AirViewPaperAdapter(getSupportFragmentManager()));
		tabs.setViewPager(mViewPager);
		setOverflowShowingAlways();
	}
	
	public class AirViewPaperAdapter extends FragmentPagerAdapter {
    	/**
    	 * The order of titles matches the positions in getItem, with 0 for inquiry and 1 for
    	 * quote, and its length of 2 is the page count.
    	 */
    	private final String[] titles = {getResources().getString(R.string.inquiry_price),getResources().getString(R.string.quote_price)}; 
        public AirViewPaperAdapter(FragmentManager fm) {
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
        	// Only positions 0 and 1 occur, since getCount returns 2; any other value would return
        	// null.
        	Fragment fragment = null;
    		switch(position){
    		case 0:
    			// Reusing the stored instance means getAirInquiryFragment returns the same object
    			// the pager shows.
    			if(mAirFgmInquiry == null){
    				mAirFgmInquiry = new AirFreightInquiryFragment();
    			}
    			fragment = mAirFgmInquiry;
    			break;
    		case 1:
    			if(mAirFgmQuote == null){
    				mAirFgmQuote = new AirFreightQuoteFragment();
    			}
    			fragment = mAirFgmQuote;
    			break;
    		}
    		return fragment;
        }
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result =  true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// For example, a press at 10000 ms shows the tip and records the time, and a second
			// press at 11500 ms is within 2000 ms, so it finishes. The back key is consumed in
			// both cases.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Utils.showTip(this, getString(R.string.tip_exit_app),true);
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
		} else {
			// Keys other than back get the default handling and its return value.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Sets the private static flag to false, so the action bar treats the device as having no menu
	 * key; any reflection failure is printed and ignored.
	 */
	private void setOverflowShowingAlways() {
		try {
			// true if a permanent menu key is present, false otherwise.
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			menuKeyField.setAccessible(true);
			menuKeyField.setBoolean(config, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null until the pager has created page 0.
	 */
	public AirFreightInquiryFragment getAirInquiryFragment(){
		return mAirFgmInquiry;
	}
	
	public AirFreightQuoteFragment getAirQuoteFragment(){
		return mAirFgmQuote;
	}
		
}
