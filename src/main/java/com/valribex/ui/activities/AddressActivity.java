/*
 * Screen for picking a province, city and area from three chained spinners plus a typed street
 * address, returned to the caller as one string. onCreate starts LoadAddressTask, which loads
 * Region data off the UI thread and then fills only the province spinner. After that, each
 * selection builds the next spinner's adapter from the lists the task stored, and the chosen
 * items' texts are kept in strProv, strCity and strArea. Saving joins those texts with spaces,
 * appends the detail text, and finishes with result code 9999 and the edit id that was passed in.
 */
package com.valribex.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valribex.HFApplication;
import com.valribex.R;
import com.valribex.bean.Region;
import com.valribex.config.Constants;
import com.valribex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends SaveButtonActionBarActivity implements AdapterView.OnItemSelectedListener{
	
    HFApplication app=HFApplication.getIns();
	Context mCtx;
	
	private Spinner mSpinnerProvince;
	private Spinner mSpinnerCity;
	private Spinner mSpinnerArea;
	private EditText mEtDetailAddr;
	
	Region region=new Region();
	
	List<Region.Province>mProvList=new ArrayList<Region.Province>();
	List<Region.City>mCityList=new ArrayList<Region.City>();
	List<Region.Area>mAreaList=new ArrayList<Region.Area>();
	
	/**
	 * Filled by doInBackground and read on the UI thread by onPostExecute and onItemSelected. Each
	 * AddressCity pairs a provId with its city list l, and each AddressArea pairs a cityId with
	 * its area list l.
	 */
	List<Region.Province>provinceDbList;
	List<Region.AddressCity>cityAddrList;
	List<Region.AddressArea>areaAddrList;
	
	ArrayAdapter adpProv;
	ArrayAdapter adpCity;
	ArrayAdapter adpArea;
	
	String strProv;
	String strCity;
	String strArea;
	
	int id;
	
	private void assignViews() {
    	mSpinnerProvince=(Spinner)findViewById(R.id.spinner_province);
    	mSpinnerProvince.setOnItemSelectedListener(this);
    	
    	mSpinnerCity=(Spinner)findViewById(R.id.spinner_city);
    	mSpinnerCity.setOnItemSelectedListener(this);
    	
    	mSpinnerArea=(Spinner)findViewById(R.id.spinner_area);
    	mSpinnerArea.setOnItemSelectedListener(this);
        
    	mEtDetailAddr=(EditText)findViewById(R.id.et_detail_addr);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCtx=this;
		setContentView(R.layout.activity_address);
		
		// Id of the field being edited; it defaults to 0 and is echoed back unchanged in the
		// result.
		id=getIntent().getIntExtra(Constants.KEY_EDIT_ID, 0);
		
		assignViews();
		
		setOnSaveListener(new IOnSaveClickListener() {
			@Override
			public void OnSave() {
				// Saves only when checkTextIsEmpty returns non-null for the detail field. For
				// example, province A, city B, area C and detail "No. 5" yield "A B C No. 5".
				if (Utils.checkTextIsEmpty(mCtx, mEtDetailAddr) != null) {
					Intent data = new Intent();
					data.putExtra(Constants.KEY_EDIT_ID, id);
					data.putExtra(Constants.KEY_EDIT_VALUE, strProv + " " + strCity + " " + strArea + " " + mEtDetailAddr.getText().toString());
                    setResult(9999, data);
                    ((Activity) mCtx).finish();
                }
			}
		});    
		LoadAddressTask task=new LoadAddressTask();
		task.execute();
	}

	private class LoadAddressTask extends AsyncTask {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The inputs stay disabled until the region data has loaded, so no selection can run
			// against the lists before doInBackground sets them.
			showProgressBar(true);
			mSpinnerProvince.setEnabled(false);
			mSpinnerCity.setEnabled(false);
			mSpinnerArea.setEnabled(false);
			mEtDetailAddr.setFocusableInTouchMode(false);
		}

		@Override
		protected void onPostExecute(Object o) {
			super.onPostExecute(o);
			// Only the province spinner gets an adapter here; the city and area spinners are
			// filled later by onItemSelected as selections cascade down.
			adpProv=new ArrayAdapter(AddressActivity.this, android.R.layout.simple_spinner_item, provinceDbList);
	    	adpProv.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    	mSpinnerProvince.setAdapter(adpProv);
	    	
	    	showProgressBar(false);
	    	mSpinnerProvince.setEnabled(true);
			mSpinnerCity.setEnabled(true);
			mSpinnerArea.setEnabled(true);
			mEtDetailAddr.setFocusableInTouchMode(true);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			showProgressBar(false);
			mSpinnerProvince.setEnabled(false);
			mSpinnerCity.setEnabled(false);
			mSpinnerArea.setEnabled(false);
			mEtDetailAddr.setFocusableInTouchMode(false);
		}

		@Override
		protected Object doInBackground(Object[] objects) {
			region.initAddress(mCtx);
			provinceDbList=region.getProvinceList();
			cityAddrList=region.getCityAddrList();
			areaAddrList=region.getAreaAddrList();
			return null;
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		// The view is the selected row's TextView from simple_spinner_item, restyled to black
		// 12-size text on every pick.
		TextView tvSelected = (TextView) view;
		tvSelected.setTextColor(Color.BLACK);
		tvSelected.setTextSize(12);
		
		if(adapterView.getId()==mSpinnerProvince.getId()) {
			Region.Province prov = (Region.Province)adapterView.getSelectedItem();	
			strProv =  adapterView.getSelectedItem().toString();
			Log.d("spinner","province="+strProv);
			// Uses the first city group whose provId equals the province id. If no group matches,
			// the city spinner keeps whatever adapter it had before.
			for(Region.AddressCity city:cityAddrList) {
				if(city.provId==prov.getId()) {
					adpCity=new ArrayAdapter(this, android.R.layout.simple_spinner_item, city.l);
					adpCity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					mSpinnerCity.setAdapter(adpCity);
					break;
				}
			}
		}
		
		else if(adapterView.getId()==mSpinnerCity.getId()) {			
			Region.City city = (Region.City)adapterView.getSelectedItem();
			strCity =  adapterView.getSelectedItem().toString();
			Log.d("spinner","city="+strCity);
			// Same lookup one level down: the first area group whose cityId equals the selected
			// city's id becomes the area spinner's data.
			for(Region.AddressArea area:areaAddrList) {
				if(area.cityId==city.getId()) {
					adpArea=new ArrayAdapter(this,android.R.layout.simple_spinner_item,area.l);
					adpArea.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					mSpinnerArea.setAdapter(adpArea);
					break;
				}
			}
		}
				
		else if(adapterView.getId()==mSpinnerArea.getId()) {			
			strArea =  adapterView.getSelectedItem().toString();
			Log.d("spinner","area="+strArea);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
		
	}
	
}
