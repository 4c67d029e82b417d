/*
 * Holds one quote record and carries it between Android components as a Parcelable. writeToParcel
 * writes the sixteen fields with company last, and the protected Parcel constructor, used by
 * CREATOR, reads them in the same order. The match is positional, so the two lists must change
 * together. Unset ints stay 0 and unset strings stay null through a round trip.
 */
package com.valribex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SeaFclMyInquiryQuote implements Parcelable {

    private int quotation_id;
    private int quoter_id;
    /**
     * price1 and price2 are ints, so a fractional amount cannot be stored, and nothing checks for
     * negative values.
     */
    private int price1;
    private int price2;
    private String shipping_line;
    private String cy_cls;
    private String etd;
    private int tt;
    private String validate;
    private String remarks;
    /**
     * is_booked and is_evaluated are plain ints, not booleans, so callers compare them against
     * whatever codes they use; any int is accepted.
     */
    private int is_booked;
    private int is_evaluated;
    private String name;
    private int quotation_credit;
    private String head_shot;

    /**
     * company is declared apart from the other fields but is still parcelled, as the final string
     * in both writeToParcel and the Parcel constructor.
     */
    private String company;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setQuotation_id(int quotation_id) {
        this.quotation_id = quotation_id;
    }

    public void setQuoter_id(int quoter_id) {
        this.quoter_id = quoter_id;
    }

    public void setPrice1(int price1) {
        this.price1 = price1;
    }

    public void setPrice2(int price2) {
        this.price2 = price2;
    }

    public void setShipping_line(String shipping_line) {
        this.shipping_line = shipping_line;
    }

    public void setCy_cls(String cy_cls) {
        this.cy_cls = cy_cls;
    }

    public void setEtd(String etd) {
        this.etd = etd;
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

    public int getQuoter_id() {
        return quoter_id;
    }

    public int getPrice1() {
        return price1;
    }

    public int getPrice2() {
        return price2;
    }

    public String getShipping_line() {
        return shipping_line;
    }

    public String getCy_cls() {
        return cy_cls;
    }

    public String getEtd() {
        return etd;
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
        // Returns 0 because nothing written is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.quotation_id);
        dest.writeInt(this.quoter_id);
        dest.writeInt(this.price1);
        dest.writeInt(this.price2);
        dest.writeString(this.shipping_line);
        dest.writeString(this.cy_cls);
        dest.writeString(this.etd);
        dest.writeInt(this.tt);
        dest.writeString(this.validate);
        dest.writeString(this.remarks);
        dest.writeInt(this.is_booked);
        dest.writeInt(this.is_evaluated);
        dest.writeString(this.name);
        dest.writeInt(this.quotation_credit);
        dest.writeString(this.head_shot);
        // Written last, so it must also be read last; a field added after it has to go after it in
        // both methods.
        dest.writeString(this.company);
    }

    public SeaFclMyInquiryQuote() {
    }

    /**
     * Reads fields back in write order. For example, the third read yields price1 only because
     * price1 was the third value written.
     */
    protected SeaFclMyInquiryQuote(Parcel in) {
        this.quotation_id = in.readInt();
        this.quoter_id = in.readInt();
        this.price1 = in.readInt();
        this.price2 = in.readInt();
        this.shipping_line = in.readString();
        this.cy_cls = in.readString();
        this.etd = in.readString();
        this.tt = in.readInt();
        this.validate = in.readString();
        this.remarks = in.readString();
        this.is_booked = in.readInt();
        this.is_evaluated = in.readInt();
        this.name = in.readString();
        this.quotation_credit = in.readInt();
        this.head_shot = in.readString();
        this.company=in.readString();
    }

    /**
     * Android looks up this field by name when unparcelling. createFromParcel delegates to the
     * constructor, and newArray returns an array of the given size with every slot null.
     */
    public static final Parcelable.Creator<SeaFclMyInquiryQuote> CREATOR = new Parcelable.Creator<SeaFclMyInquiryQuote>() {
        @Override
        public SeaFclMyInquiryQuote createFromParcel(Parcel source) {
            return new SeaFclMyInquiryQuote(source);
        }

        @Override
        public SeaFclMyInquiryQuote[] newArray(int size) {
            return new SeaFclMyInquiryQuote[size];
        }
    };
}
