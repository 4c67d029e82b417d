/*
 * Shows a screen of three swipeable inquiry pages (air freight, sea FCL, sea LCL) with a tab strip
 * above them. onCreate builds the pager, hands it an adapter whose titles come from string
 * resources, and links the strip to the pager. The adapter creates each page's fragment once and
 * keeps it in an activity field, so later requests for that position return the same instance. The
 * activity raises the application's activity count when created and lowers it when destroyed.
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
import com.valribex.ui.fragments.PriceAirInquiryFragment;
import com.valribex.ui.fragments.PriceFclInquiryFragment;
import com.valribex.ui.fragments.PriceLclInquiryFragment;
import com.valribex.utils.MyLog;
import com.valribex.views.widget.PagerSlidingTabStrip;

import java.lang.reflect.Field;

public class InquiryManageActivity extends FragmentActivity {

	private static final String TAG = "InquiryManageActivity";
	HFApplication app = HFApplication.getIns();

	ViewPager mViewPager;
	PagerSlidingTabStrip tabs;
	
	PriceAirInquiryFragment mAirFgm;
	PriceFclInquiryFragment mFclFgm;
	PriceLclInquiryFragment mLclFgm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with decActivityRef in onDestroy, so every created instance is counted exactly
		// once.
		app.encActivityRef();
		setContentView(R.layout.activity_inquiry_manager);
		mViewPager = (ViewPager) findViewById(R.id.inquiry_manage_viewpager);
		tabs = (PagerSlidingTabStrip)findViewById(R.id.inquiry_manage);
		CommonUtils.setTabsValue(this, tabs);
		mViewPager.setAdapter(new InquiryViewPaperAdapter(getSupportFragmentManager()));
		tabs.setViewPager(mViewPager);
		setOverflowShowingAlways();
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

	public class InquiryViewPaperAdapter extends FragmentPagerAdapter {
		/**
		 * Built when the adapter is constructed, through the outer activity's resources; the array
		 * length also fixes the page count at three.
		 */
		private final String[] titles = {
				InquiryManageActivity.this.getResources().getString(R.string.follow_air_freight),
				InquiryManageActivity.this.getResources().getString(R.string.follow_sea_fcl),
				InquiryManageActivity.this.getResources().getString(R.string.follow_sea_lcl)
			};

		public InquiryViewPaperAdapter(FragmentManager fm) {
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
			// Positions outside 0 to 2 fall through and return null, but getCount keeps the pager
			// within that range.
			Fragment fragment = null;
			switch (position) {
			case 0:
				// FragmentPagerAdapter asks for a position only while no fragment for it is
				// attached, and the field cache means a repeat request reuses the same instance.
				if (mAirFgm == null)
					mAirFgm = new PriceAirInquiryFragment();
				fragment = mAirFgm;
				break;
			case 1:
				if (mFclFgm == null)
					mFclFgm = new PriceFclInquiryFragment();
				fragment = mFclFgm;
				break;
			case 2:
				if (mLclFgm == null)
					mLclFgm = new PriceLclInquiryFragment();
				fragment = mLclFgm;
				break;
			default:
				break;
			}

			return fragment;
		}
	}
	
	/**
	 * Uses reflection to set the framework's private sHasPermanentMenuKey flag to false on this
	 * context's ViewConfiguration. The framework then acts as if the device has no hardware menu
	 * key, so the overflow menu button is shown. Any failure, such as the field being absent, is
	 * caught and only printed.
	 */
	private void setOverflowShowingAlways() {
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
