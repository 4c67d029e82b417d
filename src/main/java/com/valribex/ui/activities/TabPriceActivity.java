/*
 * Shows the price tab with entries for inquiry management, quote management and followed lanes,
 * the first two carrying count badges. onCreate wires the click listeners, attaches the badges and
 * adds an observer to the application-wide push observable; each update stores the message and
 * redraws both badges on the UI thread, and onDestroy removes the observer. The three managed
 * entries open their own screens, while the other listed entries only show a tip. Two back presses
 * within two seconds close the tab.
 */
package com.valribex.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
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

/**
 * 价格界面
 */
public class TabPriceActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "TabPriceActivity";

    /**
     * Shared application-wide observable; this tab adds its own observer to it and removes it when
     * destroyed.
     */
    PushMsgObserve msgObserve = HFApplication.getIns().pushmsgObserve;

    /**
     * Time of the last back press that showed the exit tip; 0 at start, so the first press only
     * shows the tip.
     */
    long mExitTime;
    BadgeView mBadgeInquiry;
    BadgeView mBadgeQuote;
    private View mInquiryManage;
    private View mQuoteManage;
    private View mMyFollow;

    /**
     * Latest push message, written by the observer and read by mPushRunnalbe on the UI thread.
     */
    PushMsg msg;
    Observer mMsgObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_price);
        mInquiryManage = findViewById(R.id.tv_price_inquiry_manage);
        mInquiryManage.setOnClickListener(this);
        // Badges are attached at the end of each managed entry and stay empty until a push update
        // arrives.
        mBadgeInquiry = CommonUtils.setBadgeView(this, mInquiryManage, RelativeLayout.ALIGN_PARENT_END);
        mQuoteManage = findViewById(R.id.tv_price_quote_manage);
        mQuoteManage.setOnClickListener(this);
        mBadgeQuote = CommonUtils.setBadgeView(this, mQuoteManage, RelativeLayout.ALIGN_PARENT_END);
        mMyFollow = findViewById(R.id.tv_price_my_follow_airline);
        mMyFollow.setOnClickListener(this);
        findViewById(R.id.tv_price_update_price).setOnClickListener(this);
        findViewById(R.id.tv_price_send_customer).setOnClickListener(this);
        findViewById(R.id.tv_price_send_open_market).setOnClickListener(this);

        // Observers can be notified off the UI thread, so update just stores the message and posts
        // the badge refresh with runOnUiThread.
        mMsgObserver = new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                msg = (PushMsg) data;
                MyLog.d("badge", "TabPriceActivity");
                runOnUiThread(mPushRunnalbe);
            }
        };
        msgObserve.addObserver(mMsgObserver);
    }

    /**
     * Writes the two push counts into the badges as plain text; it runs only after update has set
     * msg.
     */
    Runnable mPushRunnalbe = new Runnable() {
        @Override
        public void run() {
            mBadgeInquiry.setText(String.valueOf(msg.getGotnewQuotation()), TextView.BufferType.NORMAL);
            mBadgeQuote.setText(String.valueOf(msg.getGotNewEnquiry()), TextView.BufferType.NORMAL);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back needs two presses within 2000 ms: at 5000 ms after a tip at 4000 ms the
            // activity finishes, at 7000 ms it shows the tip again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Utils.showTip(this, getString(R.string.tip_exit_app), true);
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Back is always consumed so one press never closes the tab; other keys go to the
            // superclass.
            result = true;
        } else {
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
        // Removes the observer added in onCreate so the shared observable no longer calls into
        // this destroyed activity.
        msgObserve.deleteObserver(mMsgObserver);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_price_inquiry_manage) {
            // 询价管理
            Intent intent = new Intent(this, InquiryManageActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_price_quote_manage) {
            // 报价管理
            Intent intent = new Intent(this, QuoteManageActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_price_my_follow_airline) {
            // 我关注的航线
            Intent intent = new Intent(this, MyFollowLaneActivity.class);
            startActivity(intent);
        } else {
            Utils.showTip(this, "请在Web端进行操作", true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result may come back with no Intent, so data is checked before any extra is read.
        if (data != null) {
            if (requestCode == Constants.REQ_CODE_UPDATE_MSG) {
                boolean flag = data.getBooleanExtra(Constants.KEY_MSG_UPDATE, false);
                if (flag) {
                    if (data.getStringExtra("type").equals("inquiry")) {
                    }
                }
            }
        }

    }
}
