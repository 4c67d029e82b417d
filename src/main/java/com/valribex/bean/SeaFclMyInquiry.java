/*
 * Holds one inquiry record as plain fields with setters and getters, and lets it pass between
 * Android components as a Parcelable. writeToParcel writes all nineteen fields in a fixed order,
 * and the protected Parcel constructor, reached through CREATOR, reads them back in that same
 * order. The two lists are tied only by position, so any field that is added, removed or retyped
 * must change in both at the same slot. Ints start at 0 and strings at null until a setter runs,
 * and those defaults survive a round trip.
 */
package com.valribex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Mutable and unsynchronized: each setter replaces a field in place, so an instance shared between
 * threads needs outside locking.
 */
public class SeaFclMyInquiry implements Parcelable {

    /**
     * Numeric fields are primitives, so an absent value cannot be told apart from 0.
     */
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
    /**
     * ctnNum1 pairs with ctnType1 and ctnNum2 with ctnType2 only by name and by their neighbouring
     * slots in the parcel; nothing here checks that a count has a type.
     */
    private int ctnNum1;
    private String ctnType1;
    private int ctnNum2;
    private String ctnType2;
    private String cargoReadyDate;
    private String remarks;
    /**
     * specialCtn, isQuoted and priority are ints with no range check; any value passed to a setter
     * is stored and parcelled unchanged.
     */
    private int specialCtn;
    private int isQuoted;
    private int priority;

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

    public void setCtnNum1(int ctnNum1) {
        this.ctnNum1 = ctnNum1;
    }

    public void setCtnType1(String ctnType1) {
        this.ctnType1 = ctnType1;
    }

    public void setCtnNum2(int ctnNum2) {
        this.ctnNum2 = ctnNum2;
    }

    public void setCtnType2(String ctnType2) {
        this.ctnType2 = ctnType2;
    }

    public void setCargoReadyDate(String cargoReadyDate) {
        this.cargoReadyDate = cargoReadyDate;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSpecialCtn(int specialCtn) {
        this.specialCtn = specialCtn;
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

    public int getCtnNum1() {
        return ctnNum1;
    }

    public String getCtnType1() {
        return ctnType1;
    }

    public int getCtnNum2() {
        return ctnNum2;
    }

    public String getCtnType2() {
        return ctnType2;
    }

    public String getCargoReadyDate() {
        return cargoReadyDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getSpecialCtn() {
        return specialCtn;
    }

    public int getIsQuoted() {
        return isQuoted;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        // ctnNum1 goes in as an int between two strings. Changing this writeInt to a writeString
        // without changing the reader would shift every later field.
        dest.writeInt(this.ctnNum1);
        dest.writeString(this.ctnType1);
        dest.writeInt(this.ctnNum2);
        dest.writeString(this.ctnType2);
        dest.writeString(this.cargoReadyDate);
        dest.writeString(this.remarks);
        dest.writeInt(this.specialCtn);
        dest.writeInt(this.isQuoted);
        dest.writeInt(this.priority);
    }

    /**
     * No-argument constructor for building an instance field by field through the setters.
     */
    public SeaFclMyInquiry() {
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. A read
     * out of step, such as readInt where a string sits, gives a wrong value for that field and for
     * every later one.
     */
    protected SeaFclMyInquiry(Parcel in) {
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
        this.ctnNum1 = in.readInt();
        this.ctnType1 = in.readString();
        this.ctnNum2 = in.readInt();
        this.ctnType2 = in.readString();
        this.cargoReadyDate = in.readString();
        this.remarks = in.readString();
        this.specialCtn = in.readInt();
        this.isQuoted = in.readInt();
        this.priority = in.readInt();
    }

    /**
     * Android looks up this public static final field by its exact name when unparcelling;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Parcelable.Creator<SeaFclMyInquiry> CREATOR = new Parcelable.Creator<SeaFclMyInquiry>() {
        @Override
        public SeaFclMyInquiry createFromParcel(Parcel source) {
            return new SeaFclMyInquiry(source);
        }

        @Override
        public SeaFclMyInquiry[] newArray(int size) {
            // Only allocates the array; every slot starts null until the caller fills it.
            return new SeaFclMyInquiry[size];
        }
    };
}
