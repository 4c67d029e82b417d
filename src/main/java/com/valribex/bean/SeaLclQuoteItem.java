/*
 * Carries one inquiry list entry between Android components as a Parcelable. Setters and getters
 * store and return each of the sixteen fields unchanged. writeToParcel flattens fields in a fixed
 * order, and the protected Parcel constructor reads them back in that same order. CREATOR supplies
 * that constructor to Android when an instance or array is rebuilt.
 */
package com.valribex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 海运拼箱询价报价列表条目
 */
public class SeaLclQuoteItem implements Parcelable {
    private int enquiry_id;
    private int inquirer_id;
    private String enquiry_date;
    private String pol_name;
    private String pod_name;
    private String cargo_name;
    /**
     * gw and vol are doubles and round-trip through writeDouble and readDouble without loss, so
     * 3.25 comes back as 3.25.
     */
    private double gw;
    private double vol;
    private String cargo_ready_date;
    private String remarks;
    /**
     * Two separate quoted ints are kept, one named for the enquiry and one for the quotation
     * control. They are set independently, and nothing here reconciles them.
     */
    private int enquiry_is_quoted;
    private int quotation_control_is_quoted;
    /**
     * first_name stands where other beans in this package use name, so accessor names do not carry
     * over between these classes.
     */
    private String first_name;
    private String company_name;
    private int enquiry_credit;
    private String head_shot;

    public void setEnquiry_id(int enquiry_id) {
        this.enquiry_id = enquiry_id;
    }

    public void setInquirer_id(int inquirer_id) {
        this.inquirer_id = inquirer_id;
    }

    public void setEnquiry_date(String enquiry_date) {
        this.enquiry_date = enquiry_date;
    }

    public void setPol_name(String pol_name) {
        this.pol_name = pol_name;
    }

    public void setPod_name(String pod_name) {
        this.pod_name = pod_name;
    }

    public void setCargo_name(String cargo_name) {
        this.cargo_name = cargo_name;
    }

    public void setGw(double gw) {
        this.gw = gw;
    }

    public void setVol(double vol) {
        this.vol = vol;
    }

    public void setCargo_ready_date(String cargo_ready_date) {
        this.cargo_ready_date = cargo_ready_date;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setEnquiry_is_quoted(int enquiry_is_quoted) {
        this.enquiry_is_quoted = enquiry_is_quoted;
    }

    public void setQuotation_control_is_quoted(int quotation_control_is_quoted) {
        this.quotation_control_is_quoted = quotation_control_is_quoted;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setEnquiry_credit(int enquiry_credit) {
        this.enquiry_credit = enquiry_credit;
    }

    public void setHead_shot(String head_shot) {
        this.head_shot = head_shot;
    }

    public int getEnquiry_id() {
        return enquiry_id;
    }

    public int getInquirer_id() {
        return inquirer_id;
    }

    public String getEnquiry_date() {
        return enquiry_date;
    }

    public String getPol_name() {
        return pol_name;
    }

    public String getPod_name() {
        return pod_name;
    }

    public String getCargo_name() {
        return cargo_name;
    }

    public double getGw() {
        return gw;
    }

    public double getVol() {
        return vol;
    }

    public String getCargo_ready_date() {
        return cargo_ready_date;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getEnquiry_is_quoted() {
        return enquiry_is_quoted;
    }

    public int getQuotation_control_is_quoted() {
        return quotation_control_is_quoted;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public int getEnquiry_credit() {
        return enquiry_credit;
    }

    public String getHead_shot() {
        return head_shot;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write claims the next slot. Strings may be null because writeString accepts null,
        // and readString then returns null for that field.
        dest.writeInt(this.enquiry_id);
        dest.writeString(this.enquiry_date);
        dest.writeString(this.pol_name);
        dest.writeString(this.pod_name);
        dest.writeString(this.cargo_name);
        dest.writeDouble(this.gw);
        dest.writeDouble(this.vol);
        dest.writeString(this.cargo_ready_date);
        dest.writeString(this.remarks);
        // The two quoted ints travel as consecutive slots in this order, so the constructor must
        // read enquiry_is_quoted before quotation_control_is_quoted or the values swap silently.
        dest.writeInt(this.enquiry_is_quoted);
        dest.writeInt(this.quotation_control_is_quoted);
        dest.writeString(this.first_name);
        dest.writeString(this.company_name);
        dest.writeInt(this.enquiry_credit);
        dest.writeString(this.head_shot);
    }

    public SeaLclQuoteItem() {
    }

    protected SeaLclQuoteItem(Parcel in) {
        // Reads mirror writeToParcel slot for slot, so adding a field means adding its write and
        // its read at the same position, or every following field shifts.
        this.enquiry_id = in.readInt();
        this.enquiry_date = in.readString();
        this.pol_name = in.readString();
        this.pod_name = in.readString();
        this.cargo_name = in.readString();
        this.gw = in.readDouble();
        this.vol = in.readDouble();
        this.cargo_ready_date = in.readString();
        this.remarks = in.readString();
        this.enquiry_is_quoted = in.readInt();
        this.quotation_control_is_quoted = in.readInt();
        this.first_name = in.readString();
        this.company_name = in.readString();
        this.enquiry_credit = in.readInt();
        this.head_shot = in.readString();
    }

    /**
     * Must stay a public static field named CREATOR, since Android looks it up by that name to
     * rebuild instances.
     */
    public static final Creator<SeaLclQuoteItem> CREATOR = new Creator<SeaLclQuoteItem>() {
        @Override
        public SeaLclQuoteItem createFromParcel(Parcel source) {
            return new SeaLclQuoteItem(source);
        }

        @Override
        public SeaLclQuoteItem[] newArray(int size) {
            // Allocates an array of the requested size whose entries are all null.
            return new SeaLclQuoteItem[size];
        }
    };
}
