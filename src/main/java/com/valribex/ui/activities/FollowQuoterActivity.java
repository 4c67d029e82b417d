/*
 * Shows the list of followed quoters, fetched once from the server when the screen opens, plus a
 * floating button that opens the dialog for adding one. loadData appends the server's result list
 * to mList, which the adapter reads directly, then refreshes the list view. The progress bar is
 * shown while the request runs.
 */
package com.valribex.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valribex.R;
import com.valribex.bean.FollowQuoter;
import com.valribex.bean.FollowQuoterResp;
import com.valribex.bean.UserProfile;
import com.valribex.config.AppInfo;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.ui.windows.FollowQuoterAddActivityDialog;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.Utils;
import com.valribex.views.adapters.FollowQuoterAdapter;
import com.valribex.views.widget.XListView;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class FollowQuoterActivity extends BaseActionBarActivity implements XListView.IXListViewListener {
  Context mCtx;
  /**
   * Backing list shared with the adapter; it is only ever appended to, so each loadData call adds
   * to the rows already there.
   */
  List<FollowQuoter> mList = new ArrayList<FollowQuoter>();
  FollowQuoterAdapter adapter;
  XListView listview;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mCtx = this;
    setContentView(R.layout.activity_follow_quoter);
    listview = (XListView) findViewById(R.id.xlv_group_member);
    listview.setXListViewListener(this);
    // Pull-to-load and pull-to-refresh are both off, so onRefresh and onLoadMore are left empty.
    listview.setPullLoadEnable(false);
    listview.setPullRefreshEnable(false);

    adapter = new FollowQuoterAdapter(this, R.layout.listview_follow_quoter_item, mList);
    listview.setAdapter(adapter);

    FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
    // Attaching the button to the list lets it react to list scrolling.
    fab.attachToListView(listview);
    fab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(mCtx, FollowQuoterAddActivityDialog.class);
        startActivity(intent);
      }
    });
    loadData(this);
  }

  @Override
  public void onRefresh() {

  }

  @Override
  public void onLoadMore() {

  }

  void loadData(Context ctx) {
    UserProfile profile = AppInfo.getInstants().getForwarder().profile;
    HttpApi.httpFollowQuoterGet(ctx, new IHttpCallBack() {
      @Override
      public void onStart() {
        showProgressBar(true);
      }

      @Override
      public void onSuccess(String response) {
        FollowQuoterResp resp = FastJsonTools.createJsonBean(response, FollowQuoterResp.class);
        showProgressBar(false);
        // A failed response and a successful one with no list both just show the server message;
        // otherwise the rows are added and the adapter notified.
        if (!resp.isSuccess()) {
          Utils.showTip(mCtx, resp.getMsg(), true);
        } else {
          if (resp.getResultList() == null) {
            Utils.showTip(mCtx, resp.getMsg(), true);
          } else {
            List<FollowQuoter> list = resp.getResultList();
            mList.addAll(list);
            adapter.notifyDataSetChanged();
          }

        }
      }

      @Override
      public void onError(String error) {
        showProgressBar(false);
      }
    });
  }

}
