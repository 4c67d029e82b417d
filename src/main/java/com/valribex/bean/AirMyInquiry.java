/*
 * One record from the user's own inquiry list: its id, inquirer id and date, pol and pod ids,
 * names and regions, cargo, gw, vol, ready date, remarks, a quoted flag and a priority. Each field
 * has a plain getter and setter, and the class is Parcelable so a record can be handed between
 * components. writeToParcel and the protected Parcel constructor handle all sixteen fields in the
 * same order and with the same types; any mismatch makes every later field read the wrong bytes.
 */
package com.valribex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**空运我的询盘,http请求的
 * 对应查询结果记录*/
public class AirMyInquiry implements Parcelable{
    private int id;
    private int inquirerId;
    private String enquiryDate;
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
    /**
     * isQuoted is an int, not a boolean, and is written with writeInt; the values it takes are not
     * checked here.
     */
    private int isQuoted;//是否回复报价
    /**
     * Priority is stored as given; no range or ordering is applied in this class.
     */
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

    public int getIsQuoted() {
        return isQuoted;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is two ints, eight strings, two floats, two strings, then two ints; the
        // constructor below must match it exactly.
        dest.writeInt(this.id);
        dest.writeInt(this.inquirerId);
        // writeString and readString both carry null, so unset String fields come back as null.
        dest.writeString(this.enquiryDate);
        dest.writeString(this.polId);
        dest.writeString(this.polName);
        dest.writeString(this.polRegion);
        dest.writeString(this.podId);
        dest.writeString(this.podName);
        dest.writeString(this.podRegion);
        dest.writeString(this.cargoName);
        dest.writeFloat(this.gw);
        dest.writeFloat(this.vol);
        dest.writeString(this.cargoReadyDate);
        dest.writeString(this.remarks);
        dest.writeInt(this.isQuoted);
        dest.writeInt(this.priority);
    }

    public AirMyInquiry() {
    }

    /**
     * Used by CREATOR; it reads the fields in exactly the order writeToParcel wrote them.
     */
    protected AirMyInquiry(Parcel in) {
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
        this.gw = in.readFloat();
        this.vol = in.readFloat();
        this.cargoReadyDate = in.readString();
        this.remarks = in.readString();
        this.isQuoted = in.readInt();
        this.priority = in.readInt();
    }

    /**
     * Android needs a public static field with exactly this name to rebuild the class from a
     * Parcel; newArray only allocates the typed array.
     */
    public static final Parcelable.Creator<AirMyInquiry> CREATOR = new Parcelable.Creator<AirMyInquiry>() {
        @Override
        public AirMyInquiry createFromParcel(Parcel source) {
            return new AirMyInquiry(source);
        }

        @Override
        public AirMyInquiry[] newArray(int size) {
            return new AirMyInquiry[size];
        }
    };
}
