/*
 * Carries search filters for air inquiries (pol and pod ids, gw and vol) plus paging values, and
 * can be passed between components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the six fields in one fixed order, so a new field must be added at the same position in
 * both, or every later field is read wrongly.
 */
package com.valribex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**空运询盘查询对象*/
public class AirInquiryQuery implements Parcelable {
    private String polId;
    private String podId;
    private float gw;
    private float vol;
    /**
     * beginFrom is the record to start from and limit the number of records; both default to 0
     * when unset.
     */
    private int beginFrom;//	-        从哪一条记录开始查起
    private int limit;//	-        限制条数

    public void setPolId(String polId) {
        this.polId = polId;
    }

    public void setPodId(String podId) {
        this.podId = podId;
    }

    public void setGw(float gw) {
        this.gw = gw;
    }

    public void setVol(float vol) {
        this.vol = vol;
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

    public float getGw() {
        return gw;
    }

    public float getVol() {
        return vol;
    }

    public int getBeginFrom() {
        return beginFrom;
    }

    public int getLimit() {
        return limit;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.polId);
        dest.writeString(this.podId);
        dest.writeFloat(this.gw);
        dest.writeFloat(this.vol);
        dest.writeInt(this.beginFrom);
        dest.writeInt(this.limit);
    }

    public AirInquiryQuery() {
    }

    protected AirInquiryQuery(Parcel in) {
        this.polId = in.readString();
        this.podId = in.readString();
        this.gw = in.readFloat();
        this.vol = in.readFloat();
        this.beginFrom = in.readInt();
        this.limit = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild the object from a
     * Parcel; newArray only allocates the typed array.
     */
    public static final Parcelable.Creator<AirInquiryQuery> CREATOR = new Parcelable.Creator<AirInquiryQuery>() {
        @Override
        public AirInquiryQuery createFromParcel(Parcel source) {
            return new AirInquiryQuery(source);
        }

        @Override
        public AirInquiryQuery[] newArray(int size) {
            return new AirInquiryQuery[size];
        }
    };
}
