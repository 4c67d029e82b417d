/*
 * Holds one quote-list item for an inquiry and passes it between Android components as a
 * Parcelable. writeToParcel writes eighteen of the nineteen fields, and the protected Parcel
 * constructor, called by CREATOR, reads the same eighteen in the same order. inquirer_id is in
 * neither list, so a copy rebuilt from a parcel has inquirer_id 0 whatever the source held. Any
 * change to the parcelled fields must keep both lists in step by position.
 */
package com.valribex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Mutable: every field has a public setter, and nothing is validated on the way in.
 */
public class SeaFclQuoteItem implements Parcelable {

    private int enquiry_id;
    /**
     * Read and written only through its accessors. Code that calls getInquirer_id on a copy
     * rebuilt from a parcel sees 0 and cannot tell it from a real 0.
     */
    private int inquirer_id;
    private String enquiry_date;
    private String pol_name;
    private String pod_name;
    private String cargo_name;
    private int ctn_num1;
    private String ctn_type1;
    private int ctn_num2;
    private String ctn_type2;
    private String cargo_ready_date;
    private String remarks;
    private int special_ctn;
    /**
     * enquiry_is_quoted and quotation_control_is_quoted are two separate int flags. Both are
     * parcelled, one after the other, and neither constrains the other.
     */
    private int enquiry_is_quoted;
    private int quotation_control_is_quoted;
    /**
     * first_name and company_name are strings parcelled after the flags; null values survive the
     * round trip because Parcel.writeString accepts null.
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

    public void setCtn_num1(int ctn_num1) {
        this.ctn_num1 = ctn_num1;
    }

    public void setCtn_type1(String ctn_type1) {
        this.ctn_type1 = ctn_type1;
    }

    public void setCtn_num2(int ctn_num2) {
        this.ctn_num2 = ctn_num2;
    }

    public void setCtn_type2(String ctn_type2) {
        this.ctn_type2 = ctn_type2;
    }

    public void setCargo_ready_date(String cargo_ready_date) {
        this.cargo_ready_date = cargo_ready_date;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSpecial_ctn(int special_ctn) {
        this.special_ctn = special_ctn;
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

    public int getCtn_num1() {
        return ctn_num1;
    }

    public String getCtn_type1() {
        return ctn_type1;
    }

    public int getCtn_num2() {
        return ctn_num2;
    }

    public String getCtn_type2() {
        return ctn_type2;
    }

    public String getCargo_ready_date() {
        return cargo_ready_date;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getSpecial_ctn() {
        return special_ctn;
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
        // Returns 0 because no written value is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // enquiry_id is followed directly by enquiry_date, so the parcel's second value is a
        // string, not inquirer_id.
        dest.writeInt(this.enquiry_id);
        dest.writeString(this.enquiry_date);
        dest.writeString(this.pol_name);
        dest.writeString(this.pod_name);
        dest.writeString(this.cargo_name);
        dest.writeInt(this.ctn_num1);
        dest.writeString(this.ctn_type1);
        dest.writeInt(this.ctn_num2);
        dest.writeString(this.ctn_type2);
        dest.writeString(this.cargo_ready_date);
        dest.writeString(this.remarks);
        dest.writeInt(this.special_ctn);
        dest.writeInt(this.enquiry_is_quoted);
        dest.writeInt(this.quotation_control_is_quoted);
        dest.writeString(this.first_name);
        dest.writeString(this.company_name);
        dest.writeInt(this.enquiry_credit);
        dest.writeString(this.head_shot);
    }

    public SeaFclQuoteItem() {
    }

    /**
     * Mirrors writeToParcel value for value. Reading one extra int here, say for inquirer_id,
     * would take enquiry_date's slot and shift every later field.
     */
    protected SeaFclQuoteItem(Parcel in) {
        this.enquiry_id = in.readInt();
        this.enquiry_date = in.readString();
        this.pol_name = in.readString();
        this.pod_name = in.readString();
        this.cargo_name = in.readString();
        this.ctn_num1 = in.readInt();
        this.ctn_type1 = in.readString();
        this.ctn_num2 = in.readInt();
        this.ctn_type2 = in.readString();
        this.cargo_ready_date = in.readString();
        this.remarks = in.readString();
        this.special_ctn = in.readInt();
        this.enquiry_is_quoted = in.readInt();
        this.quotation_control_is_quoted = in.readInt();
        this.first_name = in.readString();
        this.company_name = in.readString();
        this.enquiry_credit = in.readInt();
        this.head_shot = in.readString();
    }

    /**
     * Android requires this field under this exact name; createFromParcel delegates to the
     * protected constructor, and newArray returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<SeaFclQuoteItem> CREATOR = new Parcelable.Creator<SeaFclQuoteItem>() {
        @Override
        public SeaFclQuoteItem createFromParcel(Parcel source) {
            return new SeaFclQuoteItem(source);
        }

        @Override
        public SeaFclQuoteItem[] newArray(int size) {
            return new SeaFclQuoteItem[size];
        }
    };
}
