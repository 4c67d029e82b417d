/*
 * Lets the user pick a route type and a start/destination region pair, then saves it on the server
 * as a followed lane. The screen first shows a radio-group selection panel. Next swaps it for the
 * air, sea FCL or sea LCL panel that the radio group last pointed mSelectedView at, and that
 * panel's follow button calls saveFollowLane. Depending on isModify, the lane is sent either as an
 * update of a lane passed in through the intent or as a new follow. On success the lane goes back
 * to the caller as the activity result.
 */
package com.valribex.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.valribex.R;
import com.valribex.bean.FollowLane;
import com.valribex.bean.HttpResp;
import com.valribex.config.Constants;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowLaneActivity extends BaseActionBarActivity implements View.OnClickListener,
  RadioGroup.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {
  ViewGroup mRootView;
  View mSelectionView; //selection view include air and sea
  View mSelectedView; //selected pol and pod view
  View mFollowAir;
  View mFollowSeaFcl;
  View mFollowSeaLcl;
  /**
   * Cargo type sent to the server; onCreate and onCheckedChanged keep it in step with
   * mSelectedView.
   */
  int selectType;
  /**
   * Reassigned once per panel in initView, so it ends up holding the LCL button; clicks are routed
   * by the shared view id, not by this field.
   */
  View btnFollow;
  View btnNext;
  View btnSkip;
  View progressbar;
  Context mCtx;
  /**
   * True means the lane in lane is being edited and its id is sent on save; false means a new lane
   * is created on save.
   */
  boolean isModify;
  String[] pol;
  String[] pod;
  FollowLane lane = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mCtx = this;
    Intent intent = getIntent();
    // The default of true means a missing "type" extra also selects modify mode, which reads a
    // FollowLane from Constants.KEY_COMM.
    if (intent.getBooleanExtra("type", true)) {
      isModify = true;
      lane = (FollowLane) intent.getParcelableExtra(Constants.KEY_COMM);
    }
    // Only the view with id root from the inflated layout becomes the content, so the selection
    // panel and the route panels are added to and removed from it.
    mRootView = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_follow_route, null).findViewById(R.id.root);
    setContentView(mRootView);

    // set view RadioGroup
    mSelectionView = getLayoutInflater().inflate(R.layout.follow_selection, null);
    btnNext = mSelectionView.findViewById(R.id.btn_next);
    btnNext.setOnClickListener(this);
    btnSkip = mSelectionView.findViewById(R.id.btn_skip);
    btnSkip.setOnClickListener(this);

    initView();

    // Reads the initially checked button so selectType and mSelectedView match the radio group
    // before the listener takes over; any id other than air or FCL falls through to LCL.
    RadioGroup routeGroup = (RadioGroup) mSelectionView.findViewById(R.id.rg_route);
    int checkId = routeGroup.getCheckedRadioButtonId();
    if (checkId == R.id.rb_air) {
      mSelectedView = mFollowAir;
      selectType = Constants.TYPE_AIR;
    } else if (checkId == R.id.rb_fcl) {
      selectType = Constants.TYPE_SEA_FCL;
      mSelectedView = mFollowSeaFcl;
    } else {
      selectType = Constants.TYPE_SEA_LCL;
      mSelectedView = mFollowSeaLcl;
    }

    routeGroup.setOnCheckedChangeListener(this);
    mRootView.addView(mSelectionView);

  }

  /**
   * Inflates all three route panels up front, each with its own start and destination spinners;
   * air uses the air region arrays, while FCL and LCL both use the sea arrays pol and pod.
   */
  void initView() {
    pol = getResources().getStringArray(R.array.sea_start_region);
    pod = getResources().getStringArray(R.array.sea_dest_region);
    String[] airStart = getResources().getStringArray(R.array.air_start_region);
    String[] airDest = getResources().getStringArray(R.array.air_dest_region);

    progressbar = findViewById(R.id.progress);

    // air
    mFollowAir = getLayoutInflater().inflate(R.layout.follow_route_air, null);
    btnFollow = mFollowAir.findViewById(R.id.btn_follow);
    btnFollow.setOnClickListener(this);
    Spinner start = (Spinner) mFollowAir.findViewById(R.id.spinner_start);
    ArrayAdapter<String> mPolAdp = new ArrayAdapter<String>(this,
        android.R.layout.simple_spinner_item, airStart);
    mPolAdp.setDropDownViewResource(R.layout.spinner_item);
    start.setAdapter(mPolAdp);

    Spinner dest = (Spinner) mFollowAir.findViewById(R.id.spinner_dest);

    ArrayAdapter<String> mPodAdp = new ArrayAdapter<String>(this,
        android.R.layout.simple_spinner_item, airDest);
    mPodAdp.setDropDownViewResource(R.layout.spinner_item);
    dest.setAdapter(mPodAdp);

    //sea fcl
    mFollowSeaFcl = getLayoutInflater().inflate(R.layout.follow_route_fcl, null);
    btnFollow = mFollowSeaFcl.findViewById(R.id.btn_follow);
    btnFollow.setOnClickListener(this);
    Spinner start1 = (Spinner) mFollowSeaFcl.findViewById(R.id.spinner_start);
    ArrayAdapter<String> mPolAdp1 = new ArrayAdapter<String>(this,
        android.R.layout.simple_spinner_item, pol);
    mPolAdp1.setDropDownViewResource(R.layout.spinner_item);
    start1.setAdapter(mPolAdp1);

    Spinner dest1 = (Spinner) mFollowSeaFcl.findViewById(R.id.spinner_dest);
    ArrayAdapter<String> mPodAdp1 = new ArrayAdapter<String>(this,
        android.R.layout.simple_spinner_item, pod);
    mPodAdp1.setDropDownViewResource(R.layout.spinner_item);
    dest1.setAdapter(mPodAdp1);

    //lcl
    mFollowSeaLcl = getLayoutInflater().inflate(R.layout.follow_route_lcl, null);
    btnFollow = mFollowSeaLcl.findViewById(R.id.btn_follow);
    btnFollow.setOnClickListener(this);

    Spinner start2 = (Spinner) mFollowSeaLcl.findViewById(R.id.spinner_start);
    ArrayAdapter<String> mPolAdp2 = new ArrayAdapter<String>(this,
        android.R.layout.simple_spinner_item, pol);
    mPolAdp2.setDropDownViewResource(R.layout.spinner_item);
    start2.setAdapter(mPolAdp2);

    Spinner dest2 = (Spinner) mFollowSeaLcl.findViewById(R.id.spinner_dest);
    ArrayAdapter<String> mPodAdp2 = new ArrayAdapter<String>(this,
        android.R.layout.simple_spinner_item, pod);
    mPodAdp2.setDropDownViewResource(R.layout.spinner_item);
    dest2.setAdapter(mPodAdp2);
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (R.id.btn_next == id) {
      // Swaps the selection panel for the chosen route panel; the radio group is no longer shown
      // after this, so mSelectedView stays fixed.
      mRootView.removeView(mSelectionView);
      mRootView.addView(mSelectedView);
    } else if (R.id.btn_skip == id) {
      finish();
    } else if (R.id.btn_follow == id) {
      // All three panels give their follow button the same id, so this branch saves from whichever
      // panel is showing.
      saveFollowLane(mSelectedView);
    }
  }

  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
    // Ids other than the three route buttons leave the previous choice unchanged.
    switch (checkedId) {
      case R.id.rb_fcl:
        mSelectedView = mFollowSeaFcl;
        selectType = Constants.TYPE_SEA_FCL;
        break;
      case R.id.rb_lcl:
        mSelectedView = mFollowSeaLcl;
        selectType = Constants.TYPE_SEA_LCL;
        break;
      case R.id.rb_air:
        mSelectedView = mFollowAir;
        selectType = Constants.TYPE_AIR;
        break;
    }
  }

  /**
   * parent is the route panel on screen; the spinner ids repeat across panels, so these lookups
   * return that panel's own selections.
   */
  void saveFollowLane(View parent) {
    Spinner start = (Spinner) parent.findViewById(R.id.spinner_start);
    Spinner dest = (Spinner) parent.findViewById(R.id.spinner_dest);

    String polName = start.getSelectedItem().toString();
    String podName = dest.getSelectedItem().toString();

    JSONObject obj = new JSONObject();
    try {

      // Only an update carries the existing lane id; both branches then fill the same fields,
      // giving e.g. {"cargoType": selectType, "polRegion": ..., "podRegion": ...} plus "id" when
      // modifying.
      if (isModify) {
        obj.put("id", lane.getId());
        lane.setPolRegion(polName);
        lane.setPodRegion(podName);
      } else {
        lane = new FollowLane();
      }
      lane.setCargoType(selectType);
      lane.setPolRegion(polName);
      lane.setPodRegion(podName);

      obj.put("cargoType", selectType);
      obj.put("polRegion", polName);
      obj.put("podRegion", podName);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // If a put throws, the stack trace is printed and whatever fields were already added are still
    // sent.
    String json = obj.toString();

    IHttpCallBack cb = new IHttpCallBack() {

      @Override
      public void onStart() {

      }

      @Override
      public void onSuccess(String response) {
        HttpResp resp = FastJsonTools.createJsonBean(response, HttpResp.class);
        if (resp.getSuccess()) {
          // The server result becomes the lane id only when it is a non-empty numeric string, e.g.
          // "42" sets id 42; any other result keeps the lane's current id.
          String id = resp.getResult();
          if (!id.isEmpty() && Utils.isNumeric(id)) {
            lane.setId(Integer.valueOf(id));
          }
          Utils.showTip(mCtx, resp.getMsg(), true);
          Intent intent = new Intent();
          Bundle bundle = new Bundle();
          // The caller receives the lane under Constants.KEY_COMM and a "type" flag telling an
          // edit from a new follow, with result code 1000.
          bundle.putParcelable(Constants.KEY_COMM, lane);
          if (isModify) {
            bundle.putBoolean("type", true);
          } else {
            bundle.putBoolean("type", false);
          }
          intent.putExtras(bundle);
          setResult(1000, intent);
          ((Activity) mCtx).finish();

        }

      }

      // A failed request closes the screen without setting a result.
      @Override
      public void onError(String error) {
        ((Activity) mCtx).finish();
      }
    };

    // Update and create go to different endpoints but share the same callback.
    if (isModify) {
      HttpApi.httpLaneUpdate(mCtx, json, cb);
    } else {
      HttpApi.httpLaneFollow(this, json, cb);
    }
  }
}
