/*
 * Shows the signed-in user's own tab: header image, name, credit icons, group, customer, feedback,
 * update and logout entries, each tap routed through onClick to another screen, dialog or request.
 * onCreate builds the views from the forwarder's profile and its last push message, adds an
 * observer to the application-wide push observable and schedules a delayed update check on
 * mHandler; onDestroy removes that observer again. Push updates are stored in msg and drawn on the
 * UI thread. A picked header image is written to app storage by onActivityResult and flagged, and
 * the next onResume shows it and uploads it on a background thread.
 */
package com.valribex.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valribex.HFApplication;
import com.valribex.R;
import com.valribex.bean.HttpResp;
import com.valribex.bean.PushMsg;
import com.valribex.bean.UserProfile;
import com.valribex.config.AppInfo;
import com.valribex.config.Constants;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.ui.windows.GroupJoinActivityDialog;
import com.valribex.ui.windows.MyGroupPopwin;
import com.valribex.ui.windows.PopwinDialog;
import com.valribex.utils.CreditTool;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.MyLog;
import com.valribex.utils.PushMsgObserve;
import com.valribex.utils.UpdateManager;
import com.valribex.utils.Utils;
import com.valribex.views.widget.BadgeView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

/**
 * 我的界面
 */
public class TabMeActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "TabMeActivity";
    private RoundedImageView mImgHeader;
    private TextView mTvName;
    private ViewGroup inquiryViewGroup;
    private ViewGroup quoteViewGroup;
    private View mTvSoftupdate;

    View vProfile;
    View vGroup;
    View tvCreditRule;
    View feedback;
    View vFollow;
    View vLogout;
    View vCustomer;
    /**
     * Time of the last back press that showed the exit tip; starts at 0, so the first press always
     * shows the tip.
     */
    long mExitTime;
    Context mCtx;

    BadgeView mBadgeUpdate;
    BadgeView mBadgeCustome;
    BadgeView mBadgeGroup;

    /**
     * Latest push message from the observer, read later by mPushMsgRunnable; it is only set by the
     * observer, so the runnable relies on update having run first.
     */
    PushMsg msg;
    Observer mMsgObserver;
    TextView tvGroup;

    UserProfile profile;
    AppInfo gApp = AppInfo.getInstants();

    /**
     * Application-wide observable shared with other tabs; this activity must remove its own
     * observer in onDestroy, or the observable keeps it alive.
     */
    PushMsgObserve msgObserve = HFApplication.getIns().pushmsgObserve;

    /**
     * Message code handled by MeHandler to run a check whose result goes through cb, which offers
     * the download instead of only marking a badge.
     */
    static final int MSG_CHECK_UPDATE = 1;

    /**
     * Silent update check posted once from onCreate: it only marks the update badge and shows no
     * dialog, leaving the actual download to a tap on the update entry.
     */
    Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            HttpApi.httpCheckAppUpdate(mCtx, new IHttpCallBack() {

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String result) {
                    // The reply has the form "code:url"; only the integer before the first colon
                    // is used here, so a result "12:x" gives verCode 12.
                    int verCode = Integer.valueOf(result.split(":")[0]);
                    if (Utils.getVersionCode(mCtx) < verCode) {
                        // With an installed version code of 10 and verCode 12, the badge reads
                        // New; an equal or higher local code leaves the badge as it is.
                        mBadgeUpdate.setText("New");
                    }
                }

                @Override
                public void onError(String err) {

                }
            });
        }
    };

    /**
     * Created as a field during construction on the main thread, so it binds to the main looper
     * and posted runnables run on the UI thread.
     */
    MeHandler mHandler = new MeHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCtx = this;
        setContentView(R.layout.activity_tab_me);
        initView();
        // Observable may notify from any thread, so update only stores the message and hands the
        // view work to the UI thread.
        mMsgObserver = new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                msg = (PushMsg) data;

                runOnUiThread(mPushMsgRunnable);
            }
        };
        msgObserve.addObserver(mMsgObserver);
        // Checking is delayed by SOFTWARE_UPDATE_TIME so it does not compete with the first
        // layout; the posted runnable holds this activity until it runs.
        mHandler.postDelayed(mUpdateRunnable, Constants.SOFTWARE_UPDATE_TIME);
    }

    /**
     * Runs on the UI thread and refreshes the customer and group badges plus the group label from
     * the stored msg.
     */
    Runnable mPushMsgRunnable = new Runnable() {
        @Override
        public void run() {
            mBadgeCustome.setText(String.valueOf(msg.getGetNewClient()), TextView.BufferType.NORMAL);
            mBadgeGroup.setText(String.valueOf(msg.getGotNewMember()), TextView.BufferType.NORMAL);
            updateGroupInfo(msg);
        }
    };

    /**
     * Chooses the group label from the membership type: joined shows the company code, none shows
     * the create-or-join label, manager shows the member count. A null message or an unknown type
     * leaves the label unchanged.
     */
    void updateGroupInfo(PushMsg msg) {
        if (msg != null) {
            int type = msg.getCompanyMember();
            if (type == Constants.MEMBER_TYPE_JOINED) {
                tvGroup.setText("我的组织(" + msg.getCompanyCode() + ")");
            } else if (type == Constants.MEMBER_TYPE_NONE) {
                tvGroup.setText("新建组/加入组");
            } else if (type == Constants.MEMBER_TYPE_MANAGER) {
                tvGroup.setText("组成员(" + msg.getMemberNum() + ")");
            }
        }
    }

    /**
     * Callback for the user-triggered update check: a newer remote version starts UpdateManager
     * with the url, otherwise a tip says the app is current.
     */
    IHttpCallBack cb = new IHttpCallBack() {

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String result) {
            // Everything after the first colon is the url, so a url that itself contains colons
            // stays whole; "12:a:b" gives url "a:b" and verCode 12.
            String url = result.substring(result.indexOf(":") + 1);
            int verCode = Integer.valueOf(result.split(":")[0]);
            if (Utils.getVersionCode(mCtx) < verCode) {
                UpdateManager updatemanager = new UpdateManager(mCtx, url);
                updatemanager.checkUpdate();
            } else {
                Utils.showTip(mCtx, mCtx.getString(R.string.soft_update_check_info), true);
            }

        }

        @Override
        public void onError(String err) {

        }
    };

    private void initView() {
        // Reads the profile from the forwarder once here; onResume refreshes only the name from
        // the forwarder later, so the other fields keep these values.
        profile = gApp.getForwarder().profile;
        mImgHeader = (RoundedImageView) findViewById(R.id.img_header);
        gApp.imageLoader.displayImage(profile.getHeadShot(), mImgHeader, gApp.mHeaderImgLoaderOpt);
        mImgHeader.setOnClickListener(this);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvName.setText(profile.getFirstName());
        vProfile = findViewById(R.id.profile);
        vProfile.setOnClickListener(this);
        vGroup = findViewById(R.id.group);
        vGroup.setOnClickListener(this);
        // Badges sit at the end of their parent row; they start empty and are filled by push
        // updates.
        mBadgeGroup = CommonUtils.setBadgeView(this, vGroup, RelativeLayout.ALIGN_PARENT_END);
        tvCreditRule = findViewById(R.id.credit_rule);
        tvCreditRule.setOnClickListener(this);
        feedback = findViewById(R.id.feedback);
        feedback.setOnClickListener(this);
        vFollow = findViewById(R.id.follow);
        vFollow.setOnClickListener(this);
        vLogout = findViewById(R.id.tv_logout);
        vLogout.setOnClickListener(this);
        vCustomer = findViewById(R.id.customer);
        vCustomer.setOnClickListener(this);
        mBadgeCustome = CommonUtils.setBadgeView(this, vCustomer, RelativeLayout.ALIGN_PARENT_END);
        // 设置检查版本更新提示
        mTvSoftupdate = findViewById(R.id.tv_soft_update);
        mBadgeUpdate = CommonUtils.setBadgeView(this, mTvSoftupdate, RelativeLayout.ALIGN_PARENT_END);
        mTvSoftupdate.setOnClickListener(this);
        inquiryViewGroup = (ViewGroup) findViewById(R.id.inquiry_credit);
        // Both credit values are drawn as icons into their own containers, each from the profile
        // as it was at creation.
        CreditTool.showCreditAsIcon(this, profile.getEnquiryCredit(), inquiryViewGroup);
        quoteViewGroup = (ViewGroup) findViewById(R.id.quote_credit);
        CreditTool.showCreditAsIcon(this, profile.getQuotationCredit(), quoteViewGroup);
        tvGroup = (TextView) findViewById(R.id.tv_group);
        // Uses the forwarder's cached message so the label is right before any push arrives; a
        // null message keeps the layout's text.
        updateGroupInfo(gApp.getForwarder().msg);
        TextView tvCustomer = (TextView) findViewById(R.id.tv_my_customer);
        // Customer count is appended only when a cached message exists; push updates later change
        // only the badge, not this title.
        if (gApp.getForwarder().msg != null) {
            tvCustomer.setText(getString(R.string.title_my_customer) + "(" + gApp.getForwarder().msg.getClientsCount()
                    + ")");
        }
    }

    /**
     * Back needs two presses within 2000 ms to finish: a press at 10000 ms with mExitTime 0 shows
     * the tip, one at 11500 ms finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Utils.showTip(this, getString(R.string.tip_exit_app), true);
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Back is always reported as consumed so the default finish never runs on a single
            // press; other keys go to the superclass.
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
        MyLog.d(TAG, "onResume");

        // Refreshed on each resume so a name changed in the profile editor shows on return.
        mTvName.setText(gApp.getForwarder().profile.getFirstName());
        if (Utils.getKeyBoolean(mCtx, Constants.KEY_HEADER_UPDATE)) {
            // Path of the header in the app's private "files" directory; it must match the file
            // written in onActivityResult for the new image to show.
            String mHeaderSavePath = getDir("files", MODE_PRIVATE).getAbsolutePath();
            mHeaderSavePath = mHeaderSavePath + "/hf_header.png";
            mImgHeader.setImageURI(Uri.parse(mHeaderSavePath));
            // Flag is cleared before the upload starts, so a later resume does not show and upload
            // the same file again, even if this upload fails.
            Utils.setKeyBoolean(mCtx, false, Constants.KEY_HEADER_UPDATE);
            // The upload is synchronous, so it runs on its own thread; the stored file's url
            // becomes the profile's head shot.
            final File header = new File(mHeaderSavePath);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpApi.httpSaveHeader(header, new IHttpCallBack() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String result) {
                            // Reply is parsed into HttpResp; only a successful reply replaces the
                            // profile's head shot with the returned result, and errors are
                            // ignored.
                            HttpResp resp = FastJsonTools.createJsonBean(result, HttpResp.class);
                            if (resp.getSuccess()) {
                                gApp.getForwarder().profile.setHeadShot(resp.getResult());
                            }
                        }

                        @Override
                        public void onError(String err) {
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * A picked image becomes the new header file and sets its flag; onResume then shows and
     * uploads it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the image-pick request with an OK result and data is handled; a cancelled pick
        // leaves the old header and flag alone.
        if (requestCode == Constants.REQ_CODE_COMM && resultCode == RESULT_OK && data != null) {
            try {
                FileOutputStream out = new FileOutputStream(new File(getDir("files", MODE_PRIVATE), Constants.HEADER_FILE_NAME));
                Utils.copy(getContentResolver().openInputStream(data.getData()), out);
                out.close();
                // Flag is set only after the copy completes; an IOException skips it, so onResume
                // will not show or upload a partial file.
                Utils.setKeyBoolean(mCtx, true, Constants.KEY_HEADER_UPDATE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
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
        // Balances addObserver in onCreate so the shared observable stops calling into this
        // destroyed activity.
        msgObserve.deleteObserver(mMsgObserver);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        Log.d(TAG, "on click");
        if (R.id.profile == id) {
            Intent intent = new Intent(this, ProfileEditActivity.class);
            Bundle bundle = new Bundle();
            // Profile is sent as a parcelable inside a bundle stored under the same key as the
            // bundle itself; the editor must read it the same way.
            bundle.putParcelable(Constants.KEY_USER_PROFILE, gApp.getForwarder().profile);
            intent.putExtra(Constants.KEY_USER_PROFILE, bundle);
            startActivity(intent);
        } else if (R.id.img_header == id) {
            // Opens any content picker for images; the result returns through onActivityResult
            // with REQ_CODE_COMM.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, Constants.REQ_CODE_COMM);
        } else if (R.id.group == id) {
            // Group taps depend on the cached membership type; with no cached message the tap does
            // nothing.
            PushMsg msg = gApp.getForwarder().msg;
            if (msg != null) {
                int type = msg.getCompanyMember();
                if (type == Constants.MEMBER_TYPE_JOINED) {
                    // Joined members get a popup titled with the current group label; on confirm
                    // the label and cached type switch to no membership and the daemon refreshes
                    // the push message.
                    MyGroupPopwin popwin = new MyGroupPopwin(mCtx, tvGroup.getText().toString(), gApp.getForwarder().profile.getUserId(), new MyGroupPopwin.PopDlgListener() {

                        @Override
                        public void OnConfirm(Context ctx) {
                            tvGroup.setText("新建组/加入组");
                            gApp.getForwarder().msg.setCompanyMember(Constants.MEMBER_TYPE_NONE);
                            HFApplication.getIns().actionDaemon.updatePushMsg();
                        }

                        @Override
                        public void OnCancel(Context ctx) {
                        }
                    });

                    popwin.show(Utils.getRootView(this));
                } else if (type == Constants.MEMBER_TYPE_NONE) {
                    Intent intent = new Intent(this, GroupJoinActivityDialog.class);
                    startActivity(intent);
                } else if (type == Constants.MEMBER_TYPE_MANAGER) {
                    Intent intent = new Intent(this, GroupManageActivity.class);
                    startActivity(intent);
                }
            }
        } else if (R.id.follow == id) {
            Intent intent = new Intent(this, FollowQuoterActivity.class);
            startActivity(intent);
        } else if (R.id.customer == id) {
            Intent intent = new Intent(this, MyCustomerActivity.class);
            startActivity(intent);
        } else if (R.id.credit_rule == id) {
            showCreditRule();
        } else if (R.id.feedback == id) {
            Intent intent = new Intent(this, FeedBackActivity.class);
            startActivity(intent);
        } else if (R.id.tv_soft_update == id) {
            // Manual check through cb, which unlike the delayed check can start a download or show
            // the up-to-date tip.
            HttpApi.httpCheckAppUpdate(this, cb);
        } else if (R.id.tv_logout == id) {
            logOut();
        }
    }

    /**
     * Asks for confirmation first; only a successful logout reply clears the welcome-login flag,
     * releases application state, finishes this tab and opens WelcomeActivity. A failed request
     * leaves the user signed in.
     */
    void logOut() {
        PopwinDialog dlg = new PopwinDialog(mCtx, getString(R.string.title_logout), getString(R.string.hint_logout), new PopwinDialog.PopDlgListener() {

            @Override
            public void OnConfirm(Context ctx) {
                HttpApi.httpLogOut(mCtx, new IHttpCallBack() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        Utils.setKeyBoolean(mCtx, false, Constants.KEY_WELCOME_LOGIN);
                        HFApplication app = HFApplication.getIns();
                        app.release();
                        ((TabMeActivity) mCtx).finish();
                        Intent intent = new Intent(mCtx, WelcomeActivity.class);
                        // CLEAR_TOP drops activities above an existing WelcomeActivity in the task
                        // so it comes to the front.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mCtx.startActivity(intent);
                    }

                    @Override
                    public void onError(String err) {
                    }
                });
            }

            @Override
            public void OnCancel(Context ctx) {

            }
        });
        // mCtx is this activity, so the cast holds; the dialog is anchored to the activity's root
        // view.
        dlg.show(Utils.getRootView((TabMeActivity) mCtx));

    }

    /**
     * Shows the credit rules as a full-width popup centred on the window.
     */
    void showCreditRule() {
        View layout = LayoutInflater.from(this).inflate(R.layout.popwin_credit_rule, null);
        final PopupWindow mPopwin = new PopupWindow(layout, Utils.getScreenWidth(this), WindowManager.LayoutParams.WRAP_CONTENT);
        // A background together with outside-touchable and focusable lets a tap outside or the
        // back key dismiss the popup.
        mPopwin.setBackgroundDrawable(new BitmapDrawable());
        mPopwin.setOutsideTouchable(true);
        mPopwin.setFocusable(true);
        mPopwin.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Handles MSG_CHECK_UPDATE by running the interactive update check through cb; other message
     * codes are ignored.
     */
    class MeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHECK_UPDATE:
                    HttpApi.httpCheckAppUpdate(mCtx, cb);
                    break;
            }
        }
    }
}
