/*
 * Carries search criteria made of two id strings, two float measures and two int counters between
 * Android components. writeToParcel flattens the six fields in a fixed order, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * lists must change together.
 */
package com.valribex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 航线查询条件
 */
public class SeaLclInquiryQuery implements Parcelable {
    private String polId;
    private String podId;
    private float gw;
    private float vol;
    /**
     * beginFrom and limit are stored as given with no range check, so negative or zero values pass
     * through unchanged.
     */
    private int beginFrom;
    private int limit;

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

    /**
     * Returns the float field widened to double, so a stored 1.1f comes back as 1.100000023841858
     * rather than 1.1.
     */
    public double getGw() {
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
        // 0 means the parcel carries no file descriptors.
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

    public SeaLclInquiryQuery() {
    }

    protected SeaLclInquiryQuery(Parcel in) {
        this.polId = in.readString();
        this.podId = in.readString();
        this.gw = in.readFloat();
        this.vol = in.readFloat();
        this.beginFrom = in.readInt();
        this.limit = in.readInt();
    }

    public static final Parcelable.Creator<SeaLclInquiryQuery> CREATOR = new Parcelable.Creator<SeaLclInquiryQuery>() {
        @Override
        public SeaLclInquiryQuery createFromParcel(Parcel source) {
            return new SeaLclInquiryQuery(source);
        }

        @Override
        public SeaLclInquiryQuery[] newArray(int size) {
            return new SeaLclInquiryQuery[size];
        }
    };
}
