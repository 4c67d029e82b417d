/*
 * Holds one quote given for an inquiry as a mutable bean. It carries the price, carrier and flight
 * details, validity, remarks and booking and evaluation flags, plus the quoting party's company,
 * name, credit and picture. It implements Android's Parcelable so it can be passed in an Intent or
 * Bundle. writeToParcel flattens all fifteen fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The accessors do no checks, so null
 * strings and zero numbers pass straight through.
 */
package com.valribex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AirMyInquiryQuote implements Parcelable {
    private int quotation_id;
    private int quoterId;
    /**
     * price is written with writeDouble and read with readDouble, so changing its type means
     * changing both calls to match.
     */
    private double price;
    private int fengpao;
    private String airline;
    private String flight;
    private int tt;
    private String validate;
    private String remarks;
    /**
     * is_booked and is_evaluated are ints, not booleans, and any value that is set is stored and
     * parcelled unchanged.
     */
    private int is_booked;
    private int is_evaluated;
    private String company;
    private String name;
    private int quotation_credit;
    private String head_shot;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setQuotation_id(int quotation_id) {
        this.quotation_id = quotation_id;
    }

    public void setQuoterId(int quoterId) {
        this.quoterId = quoterId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setFengpao(int fengpao) {
        this.fengpao = fengpao;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public void setFlight(String flight) {
        this.flight = flight;
    }

    public void setTt(int tt) {
        this.tt = tt;
    }

    public void setValidate(String validate) {
        this.validate = validate;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setIs_booked(int is_booked) {
        this.is_booked = is_booked;
    }

    public void setIs_evaluated(int is_evaluated) {
        this.is_evaluated = is_evaluated;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuotation_credit(int quotation_credit) {
        this.quotation_credit = quotation_credit;
    }

    public void setHead_shot(String head_shot) {
        this.head_shot = head_shot;
    }

    public int getQuotation_id() {
        return quotation_id;
    }

    public int getQuoterId() {
        return quoterId;
    }

    public double getPrice() {
        return price;
    }

    public int getFengpao() {
        return fengpao;
    }

    public String getAirline() {
        return airline;
    }

    public String getFlight() {
        return flight;
    }

    public int getTt() {
        return tt;
    }

    public String getValidate() {
        return validate;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getIs_booked() {
        return is_booked;
    }

    public int getIs_evaluated() {
        return is_evaluated;
    }

    public String getName() {
        return name;
    }

    public int getQuotation_credit() {
        return quotation_credit;
    }

    public String getHead_shot() {
        return head_shot;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel holds no file descriptors, which fits the ints,
        // double and strings written below.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are written by position, with no field names, so this sequence is the format. The
        // constructor must read the same types in the same order. A new field must go in at the
        // same place in both methods, or every later field is read from the wrong bytes.
        dest.writeInt(this.quotation_id);
        dest.writeInt(this.quoterId);
        dest.writeDouble(this.price);
        dest.writeInt(this.fengpao);
        dest.writeString(this.airline);
        dest.writeString(this.flight);
        dest.writeInt(this.tt);
        dest.writeString(this.validate);
        dest.writeString(this.remarks);
        dest.writeInt(this.is_booked);
        dest.writeInt(this.is_evaluated);
        dest.writeString(this.company);
        dest.writeString(this.name);
        dest.writeInt(this.quotation_credit);
        dest.writeString(this.head_shot);
    }

    public AirMyInquiryQuote() {
    }

    protected AirMyInquiryQuote(Parcel in) {
        // Mirrors writeToParcel step for step; for example quotation_id, quoterId and price are
        // read as int, int and double, exactly as they were written.
        this.quotation_id = in.readInt();
        this.quoterId = in.readInt();
        this.price = in.readDouble();
        this.fengpao = in.readInt();
        this.airline = in.readString();
        this.flight = in.readString();
        this.tt = in.readInt();
        this.validate = in.readString();
        this.remarks = in.readString();
        this.is_booked = in.readInt();
        this.is_evaluated = in.readInt();
        this.company = in.readString();
        this.name = in.readString();
        this.quotation_credit = in.readInt();
        this.head_shot = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild instances, so it must keep this
     * name and stay static.
     */
    public static final Parcelable.Creator<AirMyInquiryQuote> CREATOR = new Parcelable.Creator<AirMyInquiryQuote>() {
        @Override
        public AirMyInquiryQuote createFromParcel(Parcel source) {
            return new AirMyInquiryQuote(source);
        }

        @Override
        public AirMyInquiryQuote[] newArray(int size) {
            return new AirMyInquiryQuote[size];
        }
    };
}
