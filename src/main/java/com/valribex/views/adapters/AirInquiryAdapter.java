/*
 * Lists the quotes received for an air inquiry, one row per AirInquiryItem in the caller's list,
 * showing the quoter's credit, name, header image and company with the quote's fare, airline,
 * flight, tt, validity and remarks. When the flag set through setType is true and a quote's
 * authority is not 1, the row gets an action button. That button reads verify when the validity
 * date is before today and order otherwise. Its tag carries the label's resource id and the row
 * position. onClick parses the tag, asks for confirmation in a PopwinDialog, then calls verify or
 * book, which send requests through HttpApi. A successful response records the item in mDone, and
 * notifyDataSetChanged rebinds the rows so that button becomes a disabled done label.
 */
package com.valribex.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.bean.AirInquiry;
import com.valribex.bean.AirInquiryItem;
import com.valribex.bean.HttpResp;
import com.valribex.bean.UserProfile;
import com.valribex.config.AppInfo;
import com.valribex.model.PersonalInfo;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.ui.activities.CommonUtils;
import com.valribex.ui.activities.UserInfoActivity;
import com.valribex.ui.windows.PopwinDialog;
import com.valribex.utils.CreditTool;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.MyLog;
import com.valribex.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter is also the click listener for every row's action button, so one onClick serves all
 * rows and tells them apart by the button tag.
 */
public class AirInquiryAdapter extends ArrayAdapter<AirInquiryItem> implements View.OnClickListener {
	private final String TAG = "AirInquiryAdapter";
	private Context mCtx;
	private int mResId;

	/**
	 * The caller's list, held by reference; super gets no items, so getCount and getItem read only
	 * this list, and changes to it show after notifyDataSetChanged.
	 */
	private List<AirInquiryItem> mList;
	/** Quotes whose verify or book went through, with the label (title_verified or title_ordered) their button keeps. */
	private final Map<AirInquiryItem, Integer> mDone = new HashMap<AirInquiryItem, Integer>();
	/**
	 * Open mode: when false, onClick ignores every tap and non-internal rows hide the action
	 * button; volatile makes a write from another thread visible to the next bind.
	 */
	private volatile boolean type = false;
	/**
	 * Shared app state, used for the image loader, the header image options and, through the
	 * forwarder, the current inquiry history that verify and book read.
	 */
	AppInfo gApp = AppInfo.getInstants();
	UserProfile profile = gApp.getForwarder().profile;
	public void setType(boolean isOpenflag) {
		this.type = isOpenflag;
	}

	public AirInquiryAdapter(Context context, int resource, List<AirInquiryItem> list) {
		super(context, resource);
		mCtx = context;
		mList = list;
		mResId = resource;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public AirInquiryItem getItem(int position) {
		return mList.get(position);
	}

	/**
	 * Reuses convertView and the holder kept in its tag, so views are looked up only when a row is
	 * first inflated; mCtx must be an Activity for the inflater cast.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		AirInquiryHolder holder;
		if (row == null) {
			LayoutInflater inflater = ((Activity) mCtx).getLayoutInflater();
			row = inflater.inflate(mResId, parent, false);
			holder = initHolderAirView(row);
			row.setTag(holder);
		} else {
			holder = (AirInquiryHolder) row.getTag();
		}
		setHolderAir(holder, position);
		return row;
	}

	/**
	 * Looks up each row view once; getView keeps the holder in the row tag for later binds.
	 */
	AirInquiryHolder initHolderAirView(View row) {
		AirInquiryHolder holderAir = new AirInquiryHolder();
		holderAir.person.credit = (ViewGroup) row.findViewById(R.id.quote_credit);
		holderAir.person.tvName = (TextView) row.findViewById(R.id.tv_name);
		holderAir.person.imgHeader = (RoundedImageView) row.findViewById(R.id.img_header);
		holderAir.person.company = (TextView) row.findViewById(R.id.tv_company);
		holderAir.tvQuoteType = (TextView) row.findViewById(R.id.quote_type);
		holderAir.tvFenpao = (TextView) row.findViewById(R.id.tv_fenpao);		
		holderAir.tvFare = (TextView) row.findViewById(R.id.tv_fare);
		holderAir.tvAirline = (TextView) row.findViewById(R.id.tv_airline);
		holderAir.tvFlight = (TextView) row.findViewById(R.id.tv_flight);
		holderAir.tvVoyage = (TextView) row.findViewById(R.id.tv_voyage);
		holderAir.tvExpiryDay = (TextView) row.findViewById(R.id.tv_expiry_day);
		holderAir.tvRemark = (TextView) row.findViewById(R.id.tv_remark);
		holderAir.btnAction = (TextView) row.findViewById(R.id.btn_action);

		return holderAir;
	}

	/**
	 * Sets every field from scratch because the row view may have shown another item before.
	 */
	void setHolderAir(AirInquiryHolder holder, final int pos) {
		MyLog.d(TAG, "pos=" + pos);
		final AirInquiryItem item = mList.get(pos);
		
		CreditTool.showCreditAsIcon(mCtx, item.getQuotation_credit(), holder.person.credit);
		holder.person.tvName.setText(item.getName());		
		gApp.imageLoader.displayImage(item.getHead_shot(), holder.person.imgHeader, gApp.mHeaderImgLoaderOpt);
		// A new listener on each bind captures this row's item, so a recycled header opens the
		// profile of the quoter now shown, passed as the userid extra.
		holder.person.imgHeader.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) { 
            	Intent intent = new Intent(mCtx,UserInfoActivity.class);
            	intent.putExtra("userid", item.getQuoter_Id());            	
            	mCtx.startActivity(intent);           	
            }  
		});
		holder.person.company.setText(item.getCompany_name());
		// fengpao is shown with a percent sign, so 12 becomes "12%".
		holder.tvFenpao.setText(String.valueOf(item.getFengpao()) + "%");
		
		holder.tvFare.setText(String.valueOf(item.getPrice()));
		holder.tvVoyage.setText(String.valueOf(item.getTt()));
		holder.tvExpiryDay.setText(String.valueOf(item.getValidate()));
		holder.tvRemark.setText(item.getRemarks());
		holder.tvAirline.setText(item.getAirline());
		holder.tvFlight.setText(item.getFlight());
		// Internal quotes show the quote-type label and, in open mode, offer no action button.
		if (item.getAuthority() == 1) { // 1/internal

			MyLog.d(TAG, "QUOTE_TYPE_INTERAL");
			holder.tvQuoteType.setVisibility(View.VISIBLE);
			if (this.type) {
				holder.btnAction.setVisibility(View.GONE);
			}
		} else {
			holder.tvQuoteType.setVisibility(View.GONE);
			if (this.type) {
				holder.btnAction.setVisibility(View.VISIBLE);
				// A verify or book on an earlier item greyed this button; this item starts with the
				// layout's background.
				holder.btnAction.setBackgroundResource(R.color.my_yellow);
				String dataFormat = "yyyy-MM-dd";
				// Compares the quote's validate date with today, both read in yyyy-MM-dd; the sign
				// of the result picks the verify or order label below.
				int result = Utils.compareDate(item.getValidate(), Utils.getCurrentDate(dataFormat), dataFormat);
				if (result < 0) {// Expired,we can't book it but can be validated.
					holder.btnAction.setText(mCtx.getResources().getText(R.string.title_verify));
					// The tag packs the label's resource id and the row position as "id:pos",
					// which onClick splits to find the action and the item; at position 4 the tag
					// ends in ":4".
					holder.btnAction.setTag(R.string.title_verify + ":" + pos);
				} else {
					holder.btnAction.setText(mCtx.getResources().getText(R.string.title_order));
					holder.btnAction.setTag(R.string.title_order + ":" + pos);
				}
				// On Android, setOnClickListener also makes the button clickable again, undoing a
				// disable left by a done row that used this view earlier.
				holder.btnAction.setOnClickListener(this);
				// A recorded result overrides the verify or order label just set, using the label
				// stored in mDone.
				Integer done = mDone.get(item);
				if (done != null) { // a verify or book of this quote went through
					CommonUtils.setViewBackground(mCtx, holder.btnAction, false);
					holder.btnAction.setClickable(false);
					holder.btnAction.setText(done);
				}
			} else {
				holder.btnAction.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(final View v) {
		// Taps are ignored unless open mode is on.
		if (this.type) {
			int id = v.getId();
			if (id == R.id.btn_action) {
				// val[0] is the resource id and val[1] the position written by setHolderAir; the
				// item is looked up at tap time, so it is whatever mList holds at that position
				// now.
				String[] val = ((String) v.getTag()).split(":");
				final AirInquiryItem item = mList.get(Integer.valueOf(val[1]));
				// Integer.valueOf is unboxed for the == test, so int values are compared, not
				// Integer objects.
				if (Integer.valueOf(val[0]) == R.string.title_verify) {
					// verify
					PopwinDialog dlg = new PopwinDialog(mCtx, mCtx.getResources().getString(R.string.verify_title), 
							mCtx.getResources().getString(R.string.verify_confirm_msg),
							new PopwinDialog.PopDlgListener() {

								@Override
								public void OnConfirm(Context ctx) {
									// Runs only after the user confirms; cancelling leaves
									// everything as it was.
									verify(item);
								}

								@Override
								public void OnCancel(Context ctx) {

								}

							});
					// The dialog is shown over the Activity's root view, so mCtx must be an
					// Activity here as well.
					dlg.show(Utils.getRootView((Activity) mCtx));

				} else if (Integer.valueOf(val[0]) == R.string.title_order) {
					// book
					PopwinDialog dlg = new PopwinDialog(mCtx, mCtx.getResources().getString(R.string.order_title), 
							mCtx.getResources().getString(R.string.order_cofirm_msg),
							new PopwinDialog.PopDlgListener() {
								@Override
								public void OnConfirm(Context ctx) {
									book(item);
								}

								@Override
								public void OnCancel(Context ctx) {
								}
							});
					dlg.show(Utils.getRootView((Activity) mCtx));
				}
			}
		}
	}

	/**
	 * Confirms the quote on the server, sending the quoter id and the id of the forwarder's
	 * current inquiry history; that history must be set before this is called.
	 */
	void verify(final AirInquiryItem item) {
		HttpApi.httpAirQuoteConfirm(mCtx, item.getQuoter_Id(), AppInfo.getInstants().getForwarder().airInquiryHistory.id, new IHttpCallBack() {
			
			@Override
			public void onStart() {
				
			}
			
			// An accepted verify turns the quote's button, whichever view shows it now, into a
			// disabled "verified" label. The server message is shown as a tip.
			@Override
			public void onSuccess(String result) {
				//change the button state
				HttpResp resp = FastJsonTools.createJsonBean(result, HttpResp.class);
				// The server message is shown whether or not the server accepted the request.
				Utils.showTip(mCtx, resp.getMsg(),true);
				if (resp.getSuccess())
					mDone.put(item, R.string.title_verified);
				// Rebinds every visible row so the row now holding this item picks up its mDone
				// entry.
				notifyDataSetChanged();
			}
			
			@Override
			public void onError(String errorMsg) {
				
			}
		});
		
	}
	
	/**
	 * Builds the booking from the forwarder's current air inquiry (cargo name, ready date,
	 * remarks, gw, vol) and the chosen quote (authority, quotation id, fengpao, price), then posts
	 * it as JSON; airInquiryHistory and its air must be set, or the reads below throw
	 * NullPointerException.
	 */
	void book(final AirInquiryItem item) {
		AirInquiry air = AppInfo.getInstants().getForwarder().airInquiryHistory.air;
		AirBook book = new AirBook();	
		book.setAuthority(item.getAuthority());
		book.setQuotationId(item.getQuotation_Id());
		book.setCargoName(air.getCargoName());
		book.setCargoReadyDate(air.getCargoReadyDate());
		book.setEnquiryRemark(air.getRemarks());
		book.setFengpao(item.getFengpao());
		book.setGw(air.getGw());	
		book.setPrice(item.getPrice());
		book.setVol(air.getVol());

		String json = FastJsonTools.createJsonString(book);
		HttpApi.httpAirInquiryBook(mCtx, json, new IHttpCallBack(){

			@Override
			public void onStart() {
				
			}

			// An accepted booking turns the quote's button into a disabled "ordered" label. The
			// server message is then shown.
			@Override
			public void onSuccess(String result) {
				HttpResp resp = FastJsonTools.createJsonBean(result, HttpResp.class);
				if (resp.getSuccess())
					mDone.put(item, R.string.title_ordered);
				notifyDataSetChanged();
				// Unlike verify, the tip is shown after the rows are rebound.
				Utils.showTip(mCtx, resp.getMsg(),true);
				
			}

			@Override
			public void onError(final String err) {
				// The order was not placed; the button stays open for another try.
				Utils.showTip(mCtx, mCtx.getString(R.string.tip_network_error), true);
			}
			
		});
	}
	
	/**
	 * Request body for a booking; only book fills it, and it is used only to build the JSON sent
	 * to the server.
	 */
	private class AirBook {
		private int authority;
		private String cargoName;
		private String cargoReadyDate;
		private String enquiryRemark;
		private int quotationId;
		private float price;
		private int fengpao;
		private float gw;
		private float vol;
		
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
		
		public void setEnquiryRemark(String enquiryRemark) {
			this.enquiryRemark = enquiryRemark;
		}
		
		public void setQuotationId(int quotationId) {
			this.quotationId = quotationId;
		}
		
		public void setPrice(float price) {
			this.price = price;
		}
		
		public void setFengpao(int fengpao) {
			this.fengpao = fengpao;
		}
		
		public void setAuthority(int authority) {
			this.authority = authority;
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
		
		public String getEnquiryRemark() {
			return enquiryRemark;
		}
		
		public int getQuotationId() {
			return quotationId;
		}
		
		public float getPrice() {
			return price;
		}
		
		public int getFengpao() {
			return fengpao;
		}
		
		public int getAuthority() {
			return authority;
		}	
	}
	
	/**
	 * Views of one row, found once and reused while the row view is recycled; person holds the
	 * quoter's credit, name, header and company views.
	 */
	class AirInquiryHolder {
    	PersonalInfo person = new PersonalInfo();
		TextView tvQuoteType;
		TextView tvFenpao;
		TextView tvFare;
		TextView tvAirline;
		TextView tvFlight;
		TextView tvVoyage;
		TextView tvExpiryDay;
		TextView tvRemark;
		TextView btnAction;
	}
}
