/*
 * Collects an air-freight inquiry (ports, cargo, weight, volume, ready date, remark) in a
 * dialog-style activity that runs in one of three modes chosen by the "action" extra: 0 sends a
 * new inquiry, 1 confirms an existing one for quoterId, and 2 republishes one. Every send path
 * goes the same way: checkInputParam validates the widgets, initField copies their text into
 * string fields, and createInquriyItem parses those strings into an AirInquiry, which HttpApi
 * sends as JSON. A successful mode 1 or 2 request returns result 1000 with "pos". A successful
 * mode 0 request records the new id on the forwarder history and then closes through
 * checkMarketPrice with a market price query.
 */
package com.valribex.ui.windows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.valribex.HFApplication;
import com.valribex.R;
import com.valribex.bean.AirInquiry;
import com.valribex.bean.AirInquiryQuery;
import com.valribex.bean.AirMyInquiry;
import com.valribex.bean.HttpResp;
import com.valribex.bean.Port;
import com.valribex.config.Constants;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.ui.activities.DialogActivity;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.MyLog;
import com.valribex.utils.PortDataUtil;
import com.valribex.utils.Utils;
import com.valribex.utils.WidgetUtils;
import com.valribex.views.adapters.PortAdapter;

import java.util.List;

public class AirInquiryActivityDialog extends DialogActivity implements View.OnClickListener {

	private static final String TAG = "AirInquiryActivityDialog";
	/**
	 * Holds this activity, so the anonymous callbacks and the port adapters can reach it.
	 */
	Context mCtx;
	private EditText mEditDate;
	private EditText mEtAirGoodname;
	private EditText mEtAirWeight;
	private EditText mEtAirVolume;
	private EditText mEtAirRemark;
	private View mBtnSend;
	private View mBtnCancel;
	private View mBtnMarketPrice;
	AutoCompleteTextView atvStart;
	AutoCompleteTextView atvDest;
	View progressbar;
	/**
	 * Filled by LoadAirPort on a background thread, then passed to both adapters; it stays null in
	 * mode 2, where the task is not run.
	 */
	List<Port> airPortList;
	/**
	 * Snapshot of the widget texts taken by initField; createInquriyItem and checkMarketPrice read
	 * only these strings, so initField must run first.
	 */
	String pol;	
	String pod;
	String goodName;
	String weight;
	String volume;
	String date;
	String remark;
	/**
	 * Inquiry passed in "obj" in modes 1 and 2; republish sends its id. Locals named air in
	 * attempSendInquiry and checkMarketPrice hide this field.
	 */
	AirMyInquiry air;
	HFApplication app = HFApplication.getIns();
	int type;// 0 send inquiry
	// 1 verify air inquiry
	// 2 republish air inquiry
	int quoterId; // quoterId for change
	int pos; // list position returned to the caller

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCtx=this;
		Intent intent = getIntent();
		// Defaults to 0 when the extra is missing. Modes 1 and 2 inflate a different layout and
		// never wire a market price button.
		type = intent.getIntExtra("action", 0);
		if(type==0){
			setContentView(R.layout.activity_dialog_air_inquiry);
			initView(this);
			setDialogTitle(getString(R.string.dlg_title_air_inquiry));
		}else if(type==1){
			air=intent.getParcelableExtra("obj");
			// Read only in mode 1, where resendInquiry sends it with the confirm request.
			quoterId = intent.getIntExtra("id",0);
			pos = intent.getIntExtra("pos",0);
			setContentView(R.layout.activity_my_quote_change_air);
			initModifyAirView(air, true);
			setDialogTitle(getString(R.string.dlg_title_verify_inquiry));
		}else if(type == 2){
			air=intent.getParcelableExtra("obj");
			pos = intent.getIntExtra("pos",0);
			setContentView(R.layout.activity_my_quote_change_air);
			initModifyAirView(air, true);
			setDialogTitle(getString(R.string.dlg_title_resend_inquiry));}
		
		// Looked up after the branch above, so every layout used must contain progress, btn_send
		// and btn_cancel.
		progressbar = findViewById(R.id.progress);
		progressbar.setVisibility(View.GONE);
		mBtnSend = findViewById(R.id.btn_send);
		mBtnSend.setOnClickListener(this);
		mBtnCancel = findViewById(R.id.btn_cancel);
		mBtnCancel.setOnClickListener(this);
		
		// Mode 1 still loads airports although its port fields are disabled; mode 2 skips the load
		// entirely.
		if(type!=2){
		LoadAirPort loadAirPortTask = new LoadAirPort();
		loadAirPortTask.execute();
		}

	}

	/**
	 * Needs a dlg_title view in the current layout, so it is called only after setContentView.
	 */
	void setDialogTitle(String title){
		TextView mTvTitle = (TextView)findViewById(R.id.dlg_title);
		mTvTitle.setText(title);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Mode 0 only: binds the empty fields and wires the date and market price clicks; the port
	 * fields stay editable so the autocomplete can fill them.
	 */
	void initView(Context ctx) {
		atvStart = (AutoCompleteTextView) findViewById(R.id.atv_air_start);
		atvDest = (AutoCompleteTextView) findViewById(R.id.atv_air_dest);
		mEtAirGoodname = (EditText) findViewById(R.id.et_goodname);
		mEtAirWeight = (EditText) findViewById(R.id.et_weight);
		mEtAirVolume = (EditText) findViewById(R.id.et_volume);
		mEditDate = (EditText) findViewById(R.id.et_date);
		mEditDate.setOnClickListener(this);
		mBtnMarketPrice = findViewById(R.id.btn_market_price);
		mBtnMarketPrice.setOnClickListener(this);
		mEtAirRemark = (EditText) findViewById(R.id.et_air_remark);
	}
	
	/**
	 * Like initView, but fills every field from a fixed sample AirInquiry and stores that sample
	 * as the forwarder's current air inquiry history.
	 */
	void initViewTest(Context ctx) {
		AirInquiry item=new AirInquiry();
		item.setPolId("pol");
		item.setPodId("pod");
		item.setPolRegion("华南");
		item.setPodRegion("亚洲");
		item.setCargoReadyDate("2015-09-28");
		item.setCargoName("ip6s");
		item.setVol(20);
		item.setGw(123);
		item.setPolName("polname");
		item.setPodName("podname");
		item.setRemarks("remarks testste");
	    app.getForwarder().airInquiryHistory.air=item;
		
		atvStart = (AutoCompleteTextView) findViewById(R.id.atv_air_start);
		atvStart.setText(item.getPolId()+"-"+item.getPolName()+"-"+item.getPolRegion());
		atvDest = (AutoCompleteTextView) findViewById(R.id.atv_air_dest);
		atvDest.setText(item.getPodId()+"-"+item.getPodName()+"-"+item.getPodRegion());
		mEtAirGoodname = (EditText) findViewById(R.id.et_goodname);
		mEtAirGoodname.setText(item.getCargoName());
		mEtAirWeight = (EditText) findViewById(R.id.et_weight);
		mEtAirWeight.setText(String.valueOf(item.getGw()));
		mEtAirVolume = (EditText) findViewById(R.id.et_volume);
		mEtAirVolume.setText(String.valueOf(item.getVol()));
		mEditDate = (EditText) findViewById(R.id.et_date);
		mEditDate.setText(item.getCargoReadyDate());
		mEditDate.setOnClickListener(this);
		mEtAirRemark = (EditText) findViewById(R.id.et_air_remark);
		mBtnMarketPrice = findViewById(R.id.btn_market_price);
		mBtnMarketPrice.setOnClickListener(this);
		mEtAirRemark.setText(item.getRemarks());
	}
	
	/**
	 * Port text is rebuilt as "id-name-region", e.g. "PVG-Pudong-East", so createInquriyItem can
	 * split it back; flag true disables both port fields, which every caller here passes.
	 */
	void initModifyAirView(AirMyInquiry item, boolean flag) {		
		atvStart = (AutoCompleteTextView) findViewById(R.id.atv_air_start);
		atvStart.setText(item.getPolId()+"-"+item.getPolName()+"-"+item.getPolRegion());
		if(flag){
			atvStart.setEnabled(false);
		}
		
		atvDest = (AutoCompleteTextView) findViewById(R.id.atv_air_dest);
		atvDest.setText(item.getPodId()+"-"+item.getPodName()+"-"+item.getPodRegion());
		if(flag){
			atvDest.setEnabled(false);
		}
		
		mEtAirGoodname = (EditText) findViewById(R.id.et_goodname);
		mEtAirGoodname.setText(item.getCargoName());
		mEtAirWeight = (EditText) findViewById(R.id.et_weight);
		mEtAirWeight.setText(String.valueOf(item.getGw()));
		mEtAirVolume = (EditText) findViewById(R.id.et_volume);
		mEtAirVolume.setText(String.valueOf(item.getVol()));
		mEditDate = (EditText) findViewById(R.id.et_date);
		mEditDate.setText(item.getCargoReadyDate());
		mEditDate.setOnClickListener(this);
		mEtAirRemark = (EditText) findViewById(R.id.et_air_remark);
		mEtAirRemark.setText(item.getRemarks());
	}

	@Override
	public void onClick(View v) {

		// btn_send is dispatched by mode; any other type value does nothing.
		switch (v.getId()) {
		case R.id.btn_send:
			if (type == 0)
				attempSendInquiry(mCtx);
			else if(type==1)
				resendInquiry(mCtx);
			else if(type == 2)
				republish(mCtx);
			break;
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_market_price:
			// Passes false so the goods name is not required for a price check; the dialog closes
			// with the query as its result.
			checkMarketPrice(0,false);
			break;
		case R.id.et_date:
			WidgetUtils.createDialog(this, WidgetUtils.DATE_DIALOG, new WidgetUtils.WidgetCallBack() {

				@Override
				public void callBack(Object year, Object month, Object day) {
					// The three values are joined as given, with no padding added here.
					mEditDate.setText(year + "-" + month + "-" + day);
				}

			}).show();
			break;
		}
	}

	/**
	 * Reads only widget text; weight and volume are later parsed with Float.valueOf, so they must
	 * be numeric text such as "12.5".
	 */
	void initField() {
		pol = atvStart.getText().toString();
		pod = atvDest.getText().toString();
		goodName = mEtAirGoodname.getText().toString();
		weight = mEtAirWeight.getText().toString();
		volume = mEtAirVolume.getText().toString();
		date = mEditDate.getText().toString();
		remark = mEtAirRemark.getText().toString();
	}
	/**
	 * Each port text must split on "-" into at least three parts. For example, "CAN -
	 * Baiyun-South" gives id "CAN", name " Baiyun" and region "South"; only the id has its spaces
	 * removed. Fewer parts throw ArrayIndexOutOfBoundsException (attempSendInquiry checks first;
	 * the edit modes keep the prefilled ports locked), and a "-" inside the name shifts the region.
	 */
	AirInquiry createInquriyItem() {
		AirInquiry air=new AirInquiry();
		String tmp[] = pol.split("-");
		String polId = tmp[0].replaceAll(" ", "");
		air.setPolId(polId);
		air.setPolName(tmp[1]);
		air.setPolRegion(tmp[2]);
		
		tmp = pod.split("-");
		String podId = tmp[0].replaceAll(" ", "");
		air.setPodId(podId);
		air.setPodName(tmp[1]);
		air.setPodRegion(tmp[2]);
		air.setCargoName(goodName);
		air.setCargoReadyDate(date);
		air.setVol(Float.valueOf(volume));
		air.setGw(Float.valueOf(weight));
		air.setRemarks(remark);
		return air;
	}
	
	/**
	 * The parameter type hides the mode field: true also requires the goods name. Checks run
	 * start, destination, goods, weight, volume, and the first null from Utils.checkTextIsEmpty
	 * stops the flow; date and remark are never checked.
	 */
	boolean checkInputParam(Context ctx, boolean type){
		if (Utils.checkTextIsEmpty(this, atvStart) == null) {
			return false;
		}
		if (Utils.checkTextIsEmpty(this, atvDest) == null) {
			return false;
		}
		if(type){
			if (Utils.checkTextIsEmpty(this, mEtAirGoodname) == null) {
				return false;
			}
		}		

		if (Utils.checkTextIsEmpty(this, mEtAirWeight) == null) {
			return false;
		}
		if (Utils.checkTextIsEmpty(this, mEtAirVolume) == null) {
			return false;
		}
		return true;
	}
	void attempSendInquiry(Context ctx) {
		if (!checkInputParam(ctx,true))
			return;
		initField();
		// A port typed by hand, without picking a suggestion, is not "id-name-region".
		for (AutoCompleteTextView atv : new AutoCompleteTextView[] { atvStart, atvDest })
			if (atv.getText().toString().split("-").length < 3) {
				// Shows the message on the field and moves focus there so the user can pick a
				// suggestion.
				atv.setError(getString(R.string.error_pick_port));
				atv.requestFocus();
				return;
			}
		final AirInquiry air=createInquriyItem();

		HttpApi.httpAirInquirySend(this,
				FastJsonTools
						.createJsonString(air),
				new IHttpCallBack() {

					@Override
					public void onStart() {
						progressbar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onSuccess(String response) {
						MyLog.d(TAG, response);
						// A response without success shows its message and leaves the dialog open
						// for another try.
						HttpResp resp=FastJsonTools.createJsonBean(response, HttpResp.class);
						if(!resp.getSuccess()){
							Utils.showTip(mCtx, resp.getMsg(), true);
							progressbar.setVisibility(View.GONE);
							return;
						}
						// The result is expected to be the new inquiry id as decimal text, e.g.
						// "1042".
						int id=Integer.valueOf(resp.getResult());
						app.getForwarder().airInquiryHistory.id=id;
						app.getForwarder().airInquiryHistory.air=air;
						// Progress is hidden first because checkMarketPrice finishes the activity
						// instead of returning here.
						progressbar.setVisibility(View.GONE);
						
						// check market price
						checkMarketPrice(0,true);
						
					}

					@Override
					public void onError(String error) {
						// Only the progress is hidden; the form keeps its input for a retry.
						progressbar.setVisibility(View.GONE);
					}

				});

	}
	void resendInquiry(Context ctx) {
		// initField runs before validation here, which is harmless because it only reads text.
		initField();
		if(!checkInputParam(ctx,true))return;
		AirInquiry air=createInquriyItem();
		
		HttpApi.httpMyAirInquiryConfirm(ctx,quoterId,FastJsonTools.createJsonString(air),  new IHttpCallBack() {

			@Override
			public void onStart() {
				progressbar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String response) {
				HttpResp resp = FastJsonTools.createJsonBean(response, HttpResp.class);
				// The server message is shown whether or not the request succeeded.
				Utils.showTip(mCtx, resp.getMsg(), true);
				progressbar.setVisibility(View.GONE);
				if (!resp.getSuccess())
					return;
				
				Intent intent = new Intent();
				intent.putExtra("pos", pos);
				// Result 1000 with "pos" lets the caller refresh the matching list row.
				setResult(1000, intent);
				((Activity) mCtx).finish();
			}

			@Override
			public void onError(String error) {
				progressbar.setVisibility(View.GONE);
			}
			
		});
	
	}
	
	void republish(Context ctx){
		initField();
		if (!checkInputParam(ctx,true))
			return;
		// The fields are copied into RepublishAirInquiry so the request also carries the original
		// inquiry's id.
		AirInquiry inq=createInquriyItem();
		RepublishAirInquiry obj=new RepublishAirInquiry();
		// air comes from the "obj" extra, so this mode depends on it having been passed.
		obj.setId(air.getId());
		obj.cargoName=inq.getCargoName();
		obj.cargoReadyDate=inq.getCargoReadyDate();
		obj.gw=inq.getGw();
		obj.vol=inq.getVol();
		obj.polId=inq.getPolId();
		obj.polName=inq.getPolName();
		obj.polRegion=inq.getPolRegion();
		obj.podId=inq.getPodId();
		obj.podName=inq.getPodName();
		obj.podRegion=inq.getPodRegion();
		obj.remarks=inq.getRemarks();
		String json=FastJsonTools.createJsonString(obj);
		HttpApi.httpMyAirInquiryResend(mCtx, json, new IHttpCallBack(){

			@Override
			public void onStart() {
				progressbar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String response) {
				HttpResp resp=FastJsonTools.createJsonBean(response, HttpResp.class);
				Utils.showTip(mCtx, resp.getMsg(), true);
				if (!resp.getSuccess()) {
					progressbar.setVisibility(View.GONE);
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("pos", pos);
				setResult(1000, intent);
				progressbar.setVisibility(View.GONE);
				((Activity) mCtx).finish();
			}

			@Override
			public void onError(String error) {
				progressbar.setVisibility(View.GONE);
			}
			
		});
	}
	/**
	 * Builds a market price query from the snapshot and ends the dialog with it instead of sending
	 * a request. type is passed on as the "type" extra: true after a successful send, false from
	 * the button.
	 */
	void checkMarketPrice(final int from,boolean type) {
		 if (!checkInputParam(this,type))
		 return;
		 initField();
		final AirInquiryQuery air=new AirInquiryQuery();
		// Only the first part of each split is read, so a port with no "-" still works here; its
		// whole text becomes the id, e.g. "PVG -Pudong-East" gives "PVG".
		String tmp[] = pol.split("-");
		String polId = tmp[0].replaceAll(" ", "");
		air.setPolId(polId);
		tmp = pod.split("-");
		String podId = tmp[0].replaceAll(" ", "");
		air.setPodId(podId);
		air.setVol(Float.valueOf(volume));
		air.setGw(Float.valueOf(weight));
		air.setBeginFrom(from);
		// from sets the paging start (0 from both callers) and Constants.QUERY_SIZE the page size.
		air.setLimit(Constants.QUERY_SIZE);
		
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		bundle.putParcelable(Constants.KEY_COMM, air);
		intent.putExtras(bundle);
		// The query travels as a Parcelable under Constants.KEY_COMM; the same result code 1000 is
		// used by the other modes, so the caller tells them apart by the extras.
		intent.putExtra("type", type);
		setResult(1000, intent);
		finish();
	
	}
	/**
	 * Loads the airport list off the UI thread and blocks touch focus on the port fields until the
	 * adapters are in place.
	 */
	private class LoadAirPort extends AsyncTask {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressbar.setVisibility(View.VISIBLE);
			// Without touch focus the user cannot type into the port fields before suggestions
			// exist.
			atvStart.setFocusableInTouchMode(false);
			atvDest.setFocusableInTouchMode(false);
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Two adapters over the same list, so each field filters its suggestions on its own.
			PortAdapter<Port> mStartAdp = new PortAdapter<Port>(mCtx,
					R.layout.autotextview_item, airPortList);
			atvStart.setAdapter(mStartAdp);
			PortAdapter<Port> mDestAdp = new PortAdapter<Port>(mCtx,
					R.layout.autotextview_item, airPortList);
			atvDest.setAdapter(mDestAdp);
			progressbar.setVisibility(View.GONE);
			atvStart.setFocusableInTouchMode(true);
			atvDest.setFocusableInTouchMode(true);

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// A cancelled load leaves both port fields without touch focus.
			atvStart.setFocusableInTouchMode(false);
			atvDest.setFocusableInTouchMode(false);
			progressbar.setVisibility(View.GONE);
		}

		/**
		 * The file read runs on the background thread; the result goes through the airPortList
		 * field rather than the return value, and onPostExecute reads it on the UI thread.
		 */
		@Override
		protected Object doInBackground(Object[] params) {
			// Airports
			airPortList = PortDataUtil.readAirPort(mCtx);
			return null;
		}

	}
	
	/**
	 * Request body for republish: the inquiry fields plus the id of the inquiry being republished.
	 * republish assigns most fields directly, which Java allows from the enclosing class.
	 */
	private static class RepublishAirInquiry{
		private int id;
		private String polId;
		private String polName;
		private String polRegion;
		private String podId;
		private String podName;
		private String podRegion;
		private String cargoName;
		private float gw;
		private float vol;
		private String cargoReadyDate;
		
		private String remarks;
		public void setPolId(String polId) {
			this.polId = polId;
		}

		public void setPolName(String polName) {
			this.polName = polName;
		}

		public void setPolRegion(String polRegion) {
			this.polRegion = polRegion;
		}

		
		
		public void setPodId(String podId) {
			this.podId = podId;
		}

		public void setPodName(String podName) {
			this.podName = podName;
		}

		public void setPodRegion(String podRegion) {
			this.podRegion = podRegion;
		}

		public void setCargoName(String cargoName) {
			this.cargoName = cargoName;
		}

		public void setGw(float gw) {
			this.gw = gw;
		}

		public void setVol(float vol) {
			this.vol = vol;
		}

		public void setCargoReadyDate(String cargoReadyDate) {
			this.cargoReadyDate = cargoReadyDate;
		}

		public void setRemarks(String remarks) {
			this.remarks = remarks;
		}

		public String getPolId() {
			return polId;
		}

		public String getPolName() {
			return polName;
		}

		public String getPolRegion() {
			return polRegion;
		}

		public String getPodId() {
			return podId;
		}

		public String getPodName() {
			return podName;
		}

		public String getPodRegion() {
			return podRegion;
		}

		public String getCargoName() {
			return cargoName;
		}

		public float getGw() {
			return gw;
		}

		public float getVol() {
			return vol;
		}

		public String getCargoReadyDate() {
			return cargoReadyDate;
		}

		public String getRemarks() {
			return remarks;
		}
		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}
	}

}
