/*
 * Hosts the sea-freight tab: a ViewPager with an inquiry page and a quote page, labelled by a
 * sliding tab strip. The inner adapter creates each fragment on first request and caches it in the
 * activity's fields, so getSeaQuoteFragment returns null until the pager has asked for the quote
 * page. onCreate styles the strip, sets the adapter and only then binds the strip to the pager,
 * because the strip reads the adapter's titles and count. A reflection tweak forces the overflow
 * menu button to show, and two back presses within two seconds close the tab.
 */
package com.valribex.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.valribex.R;
import com.valribex.ui.fragments.SeaFreightInquiryFragment;
import com.valribex.ui.fragments.SeaFreightQuoteFragment;
import com.valribex.utils.MyLog;
import com.valribex.utils.Utils;
import com.valribex.views.widget.PagerSlidingTabStrip;

import java.lang.reflect.Field;

/**
 * 海运界面
 */
public class TabSeaActivity extends FragmentActivity {

    private static final String TAG = "TabSeaActivity";

    public class SeaViewPaperAdapter extends FragmentPagerAdapter {
        /**
         * Titles come from the activity's resources, so the adapter can only be built once the
         * activity exists; the array length also sets the page count of two.
         */
        private final String[] titles = { getResources().getString(R.string.inquiry_price), getResources().getString(R.string.quote_price) };

        public SeaViewPaperAdapter(FragmentManager fm) {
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

        /**
         * Position 0 gives the inquiry fragment and 1 the quote fragment, each created once and
         * reused; any other position returns null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (mSeaFgmInquiry == null) {
                        mSeaFgmInquiry = new SeaFreightInquiryFragment();
                    }
                    fragment = mSeaFgmInquiry;
                    break;
                case 1:
                    if (mSeaFgmQuote == null) {
                        mSeaFgmQuote = new SeaFreightQuoteFragment();
                    }
                    fragment = mSeaFgmQuote;
                    break;
            }
            return fragment;
        }
    }

    Context mContext;
    long mExitTime;
    ViewPager mViewPager;
    PagerSlidingTabStrip tabs;
    SeaFreightInquiryFragment mSeaFgmInquiry;
    SeaFreightQuoteFragment mSeaFgmQuote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_sea);
        mContext = this;
        mViewPager = (ViewPager) findViewById(R.id.sea_viewpager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.sea_tabs);
        CommonUtils.setTabsValue(this, tabs);
        mViewPager.setAdapter(new SeaViewPaperAdapter(getSupportFragmentManager()));
        tabs.setViewPager(mViewPager);
        setOverflowShowingAlways();
    }

    /**
     * Lets other code reach the quote page; it is null until the adapter has created that
     * fragment.
     */
    public SeaFreightQuoteFragment getSeaQuoteFragment() {
        return mSeaFgmQuote;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // First back press shows the exit tip and records its time; a second within 2000 ms
            // finishes, and later presses start over.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Utils.showTip(this, getString(R.string.tip_exit_app), true);
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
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
    protected void onPause() {
        super.onPause();
        MyLog.d(TAG, "onPause");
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
    }

    /**
     * Sets ViewConfiguration's private sHasPermanentMenuKey to false through reflection so the
     * action bar shows its overflow button even with a hardware menu key. Any failure, such as the
     * field being absent, is printed and the default stays.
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
