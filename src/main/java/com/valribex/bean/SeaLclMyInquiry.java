/*
 * Represents one of the user's own inquiries and moves it between Android components as a
 * Parcelable. Setters and getters store and return each field unchanged. writeToParcel writes all
 * sixteen fields in declaration order, and the protected Parcel constructor reads them back in
 * exactly that order. CREATOR is the entry point Android uses to rebuild instances, calling that
 * constructor for single objects and newArray for arrays.
 */
package com.valribex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的海运拼箱询价
 */

public class SeaLclMyInquiry implements Parcelable {
    private int id;//询价ID
    private int inquirerId;//询价者ID
    private String enquiryDate;//询价日期
    /**
     * Kept as a String, unlike the int id, so any id text is carried as is.
     */
    private String polId;
    private String polName;//起运港
    private String polRegion;//起运港所属地区
    private String podId;
    private String podName;//目的港
    private String podRegion;//目的港所属地区
    private String cargoName;//货名
    /**
     * gw and vol are doubles here, unlike the float pair in SeaLclInquiryQuery, so copying values
     * into that class narrows them to float and can lose precision.
     */
    private double gw;
    private double vol;
    private String cargoReadyDate;//货物准备好日期
    private String remarks;
    /**
     * Stored as a plain int with no range check, and a parcel round trip preserves whatever number
     * was set.
     */
    private int isQuoted;
    private int priority;//优先级

    public void setId(int id) {
        this.id = id;
    }

    public void setInquirerId(int inquirerId) {
        this.inquirerId = inquirerId;
    }

    public void setEnquiryDate(String enquiryDate) {
        this.enquiryDate = enquiryDate;
    }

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

    public void setGw(double gw) {
        this.gw = gw;
    }

    public void setVol(double vol) {
        this.vol = vol;
    }

    public void setCargoReadyDate(String cargoReadyDate) {
        this.cargoReadyDate = cargoReadyDate;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setIsQuoted(int isQuoted) {
        this.isQuoted = isQuoted;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getId() {
        return id;
    }

    public int getInquirerId() {
        return inquirerId;
    }

    public String getEnquiryDate() {
        return enquiryDate;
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

    public double getGw() {
        return gw;
    }

    public double getVol() {
        return vol;
    }

    public String getCargoReadyDate() {
        return cargoReadyDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getIsQuoted() {
        return isQuoted;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go through writeString, which accepts null, so unset text fields come back from
        // the round trip as null.
        dest.writeInt(this.id);
        dest.writeInt(this.inquirerId);
        dest.writeString(this.enquiryDate);
        dest.writeString(this.polId);
        dest.writeString(this.polName);
        dest.writeString(this.polRegion);
        dest.writeString(this.podId);
        dest.writeString(this.podName);
        dest.writeString(this.podRegion);
        dest.writeString(this.cargoName);
        dest.writeDouble(this.gw);
        dest.writeDouble(this.vol);
        dest.writeString(this.cargoReadyDate);
        dest.writeString(this.remarks);
        dest.writeInt(this.isQuoted);
        dest.writeInt(this.priority);
    }

    /**
     * Lets code build an empty instance and fill it through the setters; all fields start at 0 or
     * null.
     */
    public SeaLclMyInquiry() {
    }

    protected SeaLclMyInquiry(Parcel in) {
        // Reads are positional and carry no field tags, so this sequence must mirror writeToParcel
        // exactly. Swapping two reads such as gw and vol would silently exchange their values, and
        // swapping a String with an int would misread every later field.
        this.id = in.readInt();
        this.inquirerId = in.readInt();
        this.enquiryDate = in.readString();
        this.polId = in.readString();
        this.polName = in.readString();
        this.polRegion = in.readString();
        this.podId = in.readString();
        this.podName = in.readString();
        this.podRegion = in.readString();
        this.cargoName = in.readString();
        this.gw = in.readDouble();
        this.vol = in.readDouble();
        this.cargoReadyDate = in.readString();
        this.remarks = in.readString();
        this.isQuoted = in.readInt();
        this.priority = in.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling, so renaming it
     * or making it non-static breaks reconstruction.
     */
    public static final Creator<SeaLclMyInquiry> CREATOR = new Creator<SeaLclMyInquiry>() {
        @Override
        public SeaLclMyInquiry createFromParcel(Parcel source) {
            return new SeaLclMyInquiry(source);
        }

        @Override
        public SeaLclMyInquiry[] newArray(int size) {
            // Only allocates the array; its slots stay null until the caller fills them.
            return new SeaLclMyInquiry[size];
        }
    };
}
