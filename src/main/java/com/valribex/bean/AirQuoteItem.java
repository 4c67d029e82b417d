/*
 * Describes one inquiry as shown to a quoter. It holds the inquiry id, date, origin and
 * destination ids, cargo name, weight, volume, ready date and remarks, two int statuses, and the
 * inquirer's first name, company, credit and picture. It is Parcelable so it can be passed between
 * Android components. writeToParcel flattens the fields in one fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that order. The accessors store and
 * return values unchanged.
 */
package com.valribex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AirQuoteItem implements Parcelable {
    private int enquiry_id;
    /**
     * inquirer_id is not among the values writeToParcel writes, so a copy rebuilt from a parcel
     * has it at 0 whatever the original held.
     */
    private int inquirer_id;
    private String enquiry_date;
    private String pol_id;
    private String pod_id;
    private String cargo_name;
    private float gw;
    private float vol;
    private String cargo_ready_date;
    private String remarks;
    /**
     * Two separate int statuses are kept side by side, and this class never combines or compares
     * them.
     */
    private int enquiry_is_quoted;
    private int quotation_control_is_quoted;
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

    public void setPol_id(String pol_id) {
        this.pol_id = pol_id;
    }

    public void setPod_id(String pod_id) {
        this.pod_id = pod_id;
    }

    public void setCargo_name(String cargo_name) {
        this.cargo_name = cargo_name;
    }

    public void setGw(float gw) {
        this.gw = gw;
    }

    public void setVol(float vol) {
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

    public String getPol_id() {
        return pol_id;
    }

    public String getPod_id() {
        return pod_id;
    }

    public String getCargo_name() {
        return cargo_name;
    }

    public float getGw() {
        return gw;
    }

    public float getVol() {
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
        // Zero means the parcel carries no file descriptors; only ints, floats and strings are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are written by position only, so this sequence is the format, and the constructor
        // must read the same types in the same order. The sequence runs enquiry_id as an int, then
        // enquiry_date, pol_id and pod_id as strings, and so on. Swapping two string writes would
        // silently swap those fields on the other side, and a type mismatch would shift every
        // later read.
        dest.writeInt(this.enquiry_id);
        dest.writeString(this.enquiry_date);
        dest.writeString(this.pol_id);
        dest.writeString(this.pod_id);
        dest.writeString(this.cargo_name);
        // gw and vol go in as floats and must come back with readFloat; reading them as doubles
        // would take more bytes than were written and misalign every later read.
        dest.writeFloat(this.gw);
        dest.writeFloat(this.vol);
        dest.writeString(this.cargo_ready_date);
        dest.writeString(this.remarks);
        dest.writeInt(this.enquiry_is_quoted);
        dest.writeInt(this.quotation_control_is_quoted);
        dest.writeString(this.first_name);
        dest.writeString(this.company_name);
        dest.writeInt(this.enquiry_credit);
        dest.writeString(this.head_shot);
    }

    /**
     * Leaves the numeric fields at zero and the strings null until setters fill them.
     */
    public AirQuoteItem() {
    }

    protected AirQuoteItem(Parcel in) {
        // The read order matches writeToParcel exactly, and inquirer_id is skipped here just as it
        // is skipped there, which keeps the two methods in step.
        this.enquiry_id = in.readInt();
        this.enquiry_date = in.readString();
        this.pol_id = in.readString();
        this.pod_id = in.readString();
        this.cargo_name = in.readString();
        this.gw = in.readFloat();
        this.vol = in.readFloat();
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
     * Android finds this public static field by name to rebuild AirQuoteItem objects from a
     * parcel.
     */
    public static final Parcelable.Creator<AirQuoteItem> CREATOR = new Parcelable.Creator<AirQuoteItem>() {
        @Override
        public AirQuoteItem createFromParcel(Parcel source) {
            return new AirQuoteItem(source);
        }

        @Override
        public AirQuoteItem[] newArray(int size) {
            // Returns an array of nulls of the given size for the platform to fill.
            return new AirQuoteItem[size];
        }
    };
}
