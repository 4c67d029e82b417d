/*
 * Carries the inquiry search filter: pol and pod ids, two container types, beginFrom and limit. It
 * implements Parcelable so it can travel in a Bundle or Intent, and writeToParcel and the Parcel
 * constructor must handle the same fields in the same order.
 */
package com.valribex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SeaFclInquiryQuery implements Parcelable {
	private String polId;
	private String podId;
	private String ctnType1;
	private String ctnType2;
	/**
	 * beginFrom and limit are passed as given; nothing checks for negative or zero values.
	 */
	private int beginFrom;
	private int limit;

	public void setPolId(String polId) {
		this.polId = polId;
	}

	public void setPodId(String podId) {
		this.podId = podId;
	}

	public void setCtnType1(String ctnType1) {
		this.ctnType1 = ctnType1;
	}

	public void setCtnType2(String ctnType2) {
		this.ctnType2 = ctnType2;
	}

	public void setBeginFrom(int beginFrom) {
		this.beginFrom = beginFrom;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public String getPolId() {
		return polId;
	}

	public String getPodId() {
		return podId;
	}

	public String getCtnType1() {
		return ctnType1;
	}

	public String getCtnType2() {
		return ctnType2;
	}

	public int getBeginFrom() {
		return beginFrom;
	}

	public int getLimit() {
		return limit;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.polId);
		dest.writeString(this.podId);
		dest.writeString(this.ctnType1);
		dest.writeString(this.ctnType2);
		dest.writeInt(this.beginFrom);
		dest.writeInt(this.limit);
	}

	public SeaFclInquiryQuery() {
	}

	/**
	 * Reads in the exact write order. Swapping two of these lines would silently exchange values,
	 * such as polId and podId, with no error.
	 */
	protected SeaFclInquiryQuery(Parcel in) {
		this.polId = in.readString();
		this.podId = in.readString();
		this.ctnType1 = in.readString();
		this.ctnType2 = in.readString();
		this.beginFrom = in.readInt();
		this.limit = in.readInt();
	}

	/**
	 * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<SeaFclInquiryQuery> CREATOR = new Parcelable.Creator<SeaFclInquiryQuery>() {
		@Override
		public SeaFclInquiryQuery createFromParcel(Parcel source) {
			return new SeaFclInquiryQuery(source);
		}

		@Override
		public SeaFclInquiryQuery[] newArray(int size) {
			return new SeaFclInquiryQuery[size];
		}
	};
}
