/*
 * Manages the user's membership of a company group. The push info cached in AppInfo decides
 * whether the screen shows the no-group panel, the joined-member panel or the manager panel, and
 * only the manager's screen loads the member list. Clicks on the panel actions call the server to
 * invite, create, dismiss or quit, or open the join dialog. Each request toggles the base class's
 * progress bar. On success, most of them ask app.actionDaemon to refresh the push info and then
 * switch panels, clear the list or close the screen.
 */
package com.valribex.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valribex.HFApplication;
import com.valribex.R;
import com.valribex.bean.GroupMemberItem;
import com.valribex.bean.GroupMemberResp;
import com.valribex.bean.HttpResp;
import com.valribex.bean.PushMsg;
import com.valribex.bean.UserProfile;
import com.valribex.config.AppInfo;
import com.valribex.config.Constants;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.ui.windows.GroupJoinActivityDialog;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.MyLog;
import com.valribex.utils.Utils;
import com.valribex.views.adapters.GroupMemberAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupManageActivity extends BaseActionBarActivity implements View.OnClickListener {
  Context mCtx;
  View mGroupManager;//enable group manage
  View mGroupNone;//no group view
  ListView listview;
  GroupMemberAdapter adapter;
  /**
   * Backing list for the adapter; only loadMember fills it, and it is emptied on dismiss or quit.
   */
  List<GroupMemberItem> mList = new ArrayList<GroupMemberItem>();
  View mGroupJoined;
  private View mTvInvite;
  private View mTvDismiss;
  private View mTvCreate;
  private View mTvJoin;
  private TextView mTvGroupMyName;
  private View mTvQuit;
  int type;//0:none group,1:group master,2:group worker

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mCtx = this;
    PushMsg pushMsg = AppInfo.getInstants().getForwarder().msg;

    // Without push info the screen shows a tip and returns before any layout is set, so none of
    // the view fields are assigned.
    if (pushMsg == null) {
      Utils.showTip(this, "初始化失败", true);
      return;
    }
    type = pushMsg.getCompanyMember();
    setContentView(R.layout.activity_group_manage);
    listview = (ListView) findViewById(R.id.lv_group_member);
    mGroupManager = findViewById(R.id.ll_group_manager);
    mGroupNone = findViewById(R.id.ll_group_none);
    mGroupJoined = findViewById(R.id.ll_group_joined);
    assignViews();
    // When the company code is empty, the group name label keeps its layout text.
    if (!pushMsg.getCompanyCode().isEmpty()) {
      mTvGroupMyName.setText(pushMsg.getCompanyCode());
    }

    // A type matching none of the three constants leaves all panels at their layout visibility.
    if (type == Constants.MEMBER_TYPE_JOINED) {
      doJoinedGroupView();
    } else if (type == Constants.MEMBER_TYPE_NONE) {
      doNoneGroupView();
    } else if (type == Constants.MEMBER_TYPE_MANAGER) {
      doManagerGroupView();
      loadMember();
    }

    //deal with list

    adapter = new GroupMemberAdapter(this, R.layout.listview_group_member_item, mList);
    listview.setAdapter(adapter);

  }

  /**
   * Each of the three panel methods shows exactly one of the manager, none and joined panels and
   * hides the other two.
   */
  void doNoneGroupView() {
    mGroupManager.setVisibility(View.GONE);
    mGroupNone.setVisibility(View.VISIBLE);
    mGroupJoined.setVisibility(View.GONE);
  }

  void doManagerGroupView() {
    mGroupManager.setVisibility(View.VISIBLE);
    mGroupNone.setVisibility(View.GONE);
    mGroupJoined.setVisibility(View.GONE);
  }

  void doJoinedGroupView() {
    mGroupManager.setVisibility(View.GONE);
    mGroupNone.setVisibility(View.GONE);
    mGroupJoined.setVisibility(View.VISIBLE);
  }

  /**
   * All five action views are wired to this activity's onClick; the name label gets no listener.
   */
  private void assignViews() {
    mTvInvite = findViewById(R.id.tv_invite);
    mTvInvite.setOnClickListener(this);
    mTvDismiss = findViewById(R.id.tv_dismiss);
    mTvDismiss.setOnClickListener(this);
    mTvCreate = findViewById(R.id.tv_create);
    mTvCreate.setOnClickListener(this);
    mTvJoin = findViewById(R.id.tv_join);
    mTvJoin.setOnClickListener(this);
    mTvGroupMyName = (TextView) findViewById(R.id.tv_group_my_name);
    mTvQuit = findViewById(R.id.tv_quit);
    mTvQuit.setOnClickListener(this);
  }

  void loadMember() {
    HttpApi.httpGroupGetMember(this, new IHttpCallBack() {
      @Override
      public void onStart() {
        showProgressBar(true);
      }

      @Override
      public void onSuccess(String response) {
        GroupMemberResp resp = FastJsonTools.createJsonBean(response, GroupMemberResp.class);
        showProgressBar(false);
        MyLog.d("badge", "set member");
        // Any response, even a failed one, clears the new-member count on the cached push info and
        // passes it to the observer.
        PushMsg msg = AppInfo.getInstants().getForwarder().msg;
        if (msg != null) {
          msg.setGotNewMember(0);
          HFApplication.getIns().pushmsgObserve.checkMsg(msg);
        }

        if (resp.isSuccess()) {
          List<GroupMemberItem> list = resp.getResultList();
          // An empty or missing list leaves the current rows unchanged.
          if (list == null || list.size() == 0) {
            return;
          }
          mList.addAll(list);
          adapter.notifyDataSetChanged();
        }
      }

      @Override
      public void onError(String error) {

        showProgressBar(false);
      }
    });
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (R.id.tv_invite == id) {
      sendInvite();
    } else if (R.id.tv_create == id) {
      sendCreate();
    } else if (R.id.tv_dismiss == id) {
      sendDismiss();
    } else if (R.id.tv_join == id) {
      Intent intent = new Intent(this, GroupJoinActivityDialog.class);
      startActivity(intent);
    } else if (R.id.tv_quit == id) {
      UserProfile profile = AppInfo.getInstants().getForwarder().profile;
      // Quitting sends the logged-in user's login as the member id to the shared deny/remove/quit
      // endpoint.
      sendQuit(profile.getLogin());
    }
  }

  void sendInvite() {

    HttpApi.httpGroupInviteMember(mCtx, new IHttpCallBack() {

      @Override
      public void onStart() {
        showProgressBar(true);
      }

      @Override
      public void onSuccess(String response) {
        // The invite response is not parsed; any success callback shows the check-email tip.
        Utils.showTip(mCtx, getString(R.string.tip_check_email), true);
        showProgressBar(false);
      }

      @Override
      public void onError(String error) {
        showProgressBar(false);
      }
    });
  }

  void sendCreate() {

    HttpApi.httpGroupCreate(mCtx, new IHttpCallBack() {

      @Override
      public void onStart() {
        showProgressBar(true);
      }

      @Override
      public void onSuccess(String response) {
        HttpResp resp = FastJsonTools.createJsonBean(response, HttpResp.class);
        // A refusal (e.g. already in a group) shows its message and leaves the panel as it is.
        if (!resp.getSuccess()) {
          Utils.showTip(mCtx, resp.getMsg(), true);
          showProgressBar(false);
          return;
        }
        // The result string of a successful create becomes the cached group id before the push
        // info is refreshed.
        AppInfo.getInstants().getForwarder().group.id = resp.getResult();
        app.actionDaemon.updatePushMsg();
        // onResume is called directly here and after quitting, then the manager panel is shown so
        // the creator can invite members.
        onResume();
        doManagerGroupView();
        Utils.showTip(mCtx, resp.getMsg(), true);

        showProgressBar(false);
      }

      @Override
      public void onError(String error) {

        showProgressBar(false);
      }
    });
  }

  void sendDismiss() {
    HttpApi.httpGroupDismiss(mCtx, new IHttpCallBack() {

      @Override
      public void onStart() {
        showProgressBar(true);
      }

      @Override
      public void onSuccess(String response) {
        HttpResp resp = FastJsonTools.createJsonBean(response, HttpResp.class);
        if (!resp.getSuccess()) {
          Utils.showTip(mCtx, resp.getMsg(), true);
          showProgressBar(false);
          return;
        }
        // The cached group id is cleared and the rows emptied, and then the screen closes.
        AppInfo.getInstants().getForwarder().group.id = null;
        app.actionDaemon.updatePushMsg();
        Utils.showTip(mCtx, resp.getMsg(), true);
        mList.clear();
        adapter.notifyDataSetChanged();
        showProgressBar(false);
        ((Activity) mCtx).finish();
      }

      @Override
      public void onError(String error) {
        showProgressBar(false);
      }
    });
  }

  void sendQuit(String memberId) {
    HttpApi.httpGroupDenyRemoveQuitMember(mCtx, memberId, new IHttpCallBack() {

      @Override
      public void onStart() {
        showProgressBar(true);
      }

      @Override
      public void onSuccess(String response) {
        HttpResp resp = FastJsonTools.createJsonBean(response, HttpResp.class);
        if (!resp.getSuccess()) {
          Utils.showTip(mCtx, resp.getMsg(), true);
          showProgressBar(false);
          return;
        }
        // After a successful quit the list is emptied and the no-group panel shown before the push
        // info is refreshed.
        mList.clear();
        adapter.notifyDataSetChanged();
        doNoneGroupView();
        app.actionDaemon.updatePushMsg();
        onResume();
        showProgressBar(false);
      }

      @Override
      public void onError(String error) {
        showProgressBar(false);
      }
    });
  }

}
