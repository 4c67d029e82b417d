/*
 * Holds one service message and carries it across a Parcel as type, text and flag, in that order.
 */
package com.valribex.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message to or from HfService: its type (an SrvCmd code), its text and a flag.
 */
public class SrvMsg implements Parcelable {
	private int type;
	private String msg;
	private boolean flag;

	public SrvMsg(int type, String msg, boolean flag) {
		this.type = type;
		this.msg = msg;
		this.flag = flag;
	}

	public int getType() {
		return type;
	}

	public String getMsg() {
		return msg;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(msg);
		// The flag travels as an int, 1 or 0, and the reader treats any nonzero value as true.
		dest.writeInt(flag ? 1 : 0);
	}

	public static final Parcelable.Creator<SrvMsg> CREATOR = new Parcelable.Creator<SrvMsg>() {
		@Override
		public SrvMsg createFromParcel(Parcel in) {
			// Java evaluates the arguments left to right, so the three reads happen in the order
			// they were written.
			return new SrvMsg(in.readInt(), in.readString(), in.readInt() != 0);
		}

		@Override
		public SrvMsg[] newArray(int size) {
			return new SrvMsg[size];
		}
	};
}
