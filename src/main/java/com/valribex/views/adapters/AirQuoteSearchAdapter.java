/*
 * Shows air inquiries, one row per AirQuoteItem in the caller's list, with the inquirer's credit,
 * name, header image and company, plus the pol and pod route, cargo name, ready date, remarks, gw
 * and vol. Each bind sets the quote button's state. If the inquiry is already quoted, the button
 * reads quoted and is disabled. If the inquiry's quote count is above Constants.QUOTE_LIMITE, the
 * button is disabled. Otherwise it is enabled and tagged with the row position. A tap on an
 * enabled button opens AirQuoteActivity with the item. That activity is started from
 * TabAirActivity's quote fragment.
 */
package com.valribex.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.bean.AirQuoteItem;
import com.valribex.config.AppInfo;
import com.valribex.config.Constants;
import com.valribex.model.PersonalInfo;
import com.valribex.ui.activities.AirQuoteActivity;
import com.valribex.ui.activities.CommonUtils;
import com.valribex.ui.activities.TabAirActivity;
import com.valribex.ui.activities.UserInfoActivity;
import com.valribex.utils.CreditTool;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class AirQuoteSearchAdapter extends ArrayAdapter<AirQuoteItem> implements View.OnClickListener {
	private Context mCtx;
	private List<AirQuoteItem> mList;
	private int mResId;

	/**
	 * The caller's list is the only source of rows; super gets no items, so getCount and getItem
	 * read mList.
	 */
	public AirQuoteSearchAdapter(Context context, int resource, List<AirQuoteItem> list) {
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
	public AirQuoteItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		AirQuoteHolder holder;
		if (row == null) {
			LayoutInflater inflater = ((Activity) mCtx).getLayoutInflater();
			row = inflater.inflate(mResId, parent, false);
			holder = initHolderAirView(row);
			row.setTag(holder);
			// The row is disabled on both paths, so a recycled row never comes back enabled.
			row.setEnabled(false);
		} else {
			holder = (AirQuoteHolder) row.getTag();
			row.setEnabled(false);
		}

		setHolderAir(holder, position);
		return row;
	}

	AirQuoteHolder initHolderAirView(View row) {
		AirQuoteHolder holder = new AirQuoteHolder();
		holder.person.credit = (ViewGroup) row.findViewById(R.id.inquiry_credit);
		holder.person.tvName = (TextView) row.findViewById(R.id.tv_name);
		holder.person.imgHeader = (RoundedImageView) row.findViewById(R.id.img_header);
		holder.person.company = (TextView) row.findViewById(R.id.tv_company);
		holder.tvStartDest = (TextView) row.findViewById(R.id.tv_air_start_dest);
		holder.tvGoodname = (TextView) row.findViewById(R.id.tv_goodname);
		holder.tvReadyTime = (TextView) row.findViewById(R.id.tv_ready_date);
		holder.tvRemark = (TextView) row.findViewById(R.id.tv_remark);
		holder.tvWeight = (TextView) row.findViewById(R.id.tv_weight);
		holder.tvVolume = (TextView) row.findViewById(R.id.tv_volume);
		holder.tvQuotePrice = (TextView) row.findViewById(R.id.tv_quote_price);
		// Every row's quote button shares this adapter's onClick, which tells rows apart by the
		// tagged position.
		holder.tvQuotePrice.setOnClickListener(this);

		return holder;
	}

	/**
	 * Rebinds every field and the quote button's state, since the row view may have shown another
	 * inquiry before.
	 */
	void setHolderAir(final AirQuoteHolder holder, final int pos) {
		final AirQuoteItem item = mList.get(pos);
		AppInfo gApp = AppInfo.getInstants();

		holder.person.company.setText(item.getCompany_name());
		gApp.imageLoader.displayImage(item.getHead_shot(), holder.person.imgHeader, gApp.mHeaderImgLoaderOpt);
		// A new listener on each bind captures this row's item, so the header opens the current
		// inquirer's profile, passed as the userid extra.
		holder.person.imgHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mCtx, UserInfoActivity.class);
				intent.putExtra("userid", item.getInquirer_id());
				mCtx.startActivity(intent);
			}
		});

		CreditTool.showCreditAsIcon(mCtx, item.getEnquiry_credit(), holder.person.credit);
		holder.person.tvName.setText(item.getFirst_name());
		// The route is shown as the pol and pod ids joined by " -- ".
		holder.tvStartDest.setText(item.getPol_id() + " -- " + item.getPod_id());
		holder.tvGoodname.setText(item.getCargo_name());
		holder.tvReadyTime.setText(item.getCargo_ready_date());
		holder.tvRemark.setText(item.getRemarks());
		holder.tvVolume.setText(String.valueOf(item.getVol()));
		holder.tvWeight.setText(String.valueOf(item.getGw()));

		// A positive is_quoted control value marks the inquiry as already quoted, so the button
		// shows the quoted label, is greyed and takes no clicks.
		if (item.getQuotation_control_is_quoted() > 0) {
			holder.tvQuotePrice.setText(mCtx.getString(R.string.quoted_price));
			holder.tvQuotePrice.setClickable(false);
			CommonUtils.setViewBackground(mCtx, holder.tvQuotePrice, false);
		} else {
			holder.tvQuotePrice.setText(mCtx.getString(R.string.quote_price));
			// Only a count strictly greater than QUOTE_LIMITE disables quoting; a count equal to
			// the limit still allows it.
			if (item.getEnquiry_is_quoted() > Constants.QUOTE_LIMITE) {
				holder.tvQuotePrice.setClickable(false);
				CommonUtils.setViewBackground(mCtx, holder.tvQuotePrice, false);
			} else {
				CommonUtils.setViewBackground(mCtx, holder.tvQuotePrice,true);
				holder.tvQuotePrice.setClickable(true);
				// onClick reads this position; disabled buttons may keep an older tag but take no
				// clicks.
				holder.tvQuotePrice.setTag(pos);
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.tv_quote_price) {
			// The item is fetched by the tagged position at tap time.
			int pos = (Integer) view.getTag();
			AirQuoteItem item = getItem(pos);
			Intent intent = new Intent(mCtx, AirQuoteActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable(Constants.KEY_COMM, item);
			intent.putExtra(Constants.KEY_COMM, bundle);
			// The item goes in a Bundle under KEY_COMM, with type set to true and the row position
			// passed as extras.
			intent.putExtra("type", true);
			intent.putExtra("pos", pos);
			// started from the fragment so the result is delivered there
			((TabAirActivity)mCtx).getAirQuoteFragment().startActivityForResult(intent, Constants.REQ_CODE_QUOTE);
		}
	}
	
	/**
	 * Views of one row, found once and reused while the view is recycled; person holds the
	 * inquirer's credit, name, header and company views.
	 */
	class AirQuoteHolder {
		PersonalInfo person = new PersonalInfo();
		TextView tvGoodname;
		TextView tvStartDest;
		TextView tvReadyTime;
		TextView tvRemark;
		TextView tvWeight;
		TextView tvVolume;
		TextView tvQuotePrice;
	}
}
