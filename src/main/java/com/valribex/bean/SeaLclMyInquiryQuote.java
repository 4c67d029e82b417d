/*
 * Models one quote on an inquiry and passes it between Android components as a Parcelable. Setters
 * and getters store and return each field unchanged with no checks. writeToParcel writes the
 * fourteen fields with company last, and the protected Parcel constructor reads them in the same
 * order. CREATOR hands that constructor to Android when it rebuilds an instance.
 */
package com.valribex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 报价实体类
 */
public class SeaLclMyInquiryQuote implements Parcelable {

    /**
     * 报价ID
     */
    private int quotation_id;
    /**
     * 报价者ID
     */
    private int quoterId;
    /**
     * 价格
     */
    private int price;
    /**
     * 班期
     */
    private String cls;
    /**
     * 时间
     */
    private String etd;
    /**
     * 运输时间
     */
    private int tt;
    /**
     * 有效期
     */
    private String validate;
    /**
     * 备注
     */
    private String remarks;
    /**
     * 是否被订
     */
    private int is_booked;
    /**
     * 是否被评价
     */
    private int is_evaluated;
    /**
     * 报价者名字
     */
    private String name;
    /**
     * 积分
     */
    private int quotation_credit;

    /**
     * 头像
     */
    private String head_shot;

    /**
     * 公司
     */
    private String company;

    /**
     * company is the last value written and read, so a new field appended after it on both sides
     * leaves every earlier slot where it was.
     */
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

    /**
     * price is an int, so a fractional amount cannot be held; a value such as 99.5 must be rounded
     * or scaled by the caller before it reaches here.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public void setCls(String cls) {
        this.cls = cls;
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

    /**
     * is_booked and is_evaluated are plain ints with no range check, and the class gives them no
     * meaning of its own.
     */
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

    public int getPrice() {
        return price;
    }

    public String getCls() {
        return cls;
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
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ints and Strings in a fixed sequence. writeString accepts null, so an unset cls,
        // name or company comes back as null rather than failing.
        dest.writeInt(this.quotation_id);
        dest.writeInt(this.quoterId);
        dest.writeInt(this.price);
        dest.writeString(this.cls);
        dest.writeString(this.etd);
        dest.writeInt(this.tt);
        dest.writeString(this.validate);
        dest.writeString(this.remarks);
        dest.writeInt(this.is_booked);
        dest.writeInt(this.is_evaluated);
        dest.writeString(this.name);
        dest.writeInt(this.quotation_credit);
        dest.writeString(this.head_shot);
        dest.writeString(this.company);
    }

    public SeaLclMyInquiryQuote() {
    }

    protected SeaLclMyInquiryQuote(Parcel in) {
        // Reads must follow writeToParcel one for one. If, say, tt were read before etd, the int
        // would be taken from a String slot and every later field would be misaligned.
        this.quotation_id = in.readInt();
        this.quoterId = in.readInt();
        this.price = in.readInt();
        this.cls = in.readString();
        this.etd = in.readString();
        this.tt = in.readInt();
        this.validate = in.readString();
        this.remarks = in.readString();
        this.is_booked = in.readInt();
        this.is_evaluated = in.readInt();
        this.name = in.readString();
        this.quotation_credit = in.readInt();
        this.head_shot = in.readString();
        this.company = in.readString();
    }

    /**
     * Android finds this field by the exact name CREATOR, so it must stay public, static and named
     * as is.
     */
    public static final Creator<SeaLclMyInquiryQuote> CREATOR = new Creator<SeaLclMyInquiryQuote>() {
        @Override
        public SeaLclMyInquiryQuote createFromParcel(Parcel source) {
            return new SeaLclMyInquiryQuote(source);
        }

        @Override
        public SeaLclMyInquiryQuote[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new SeaLclMyInquiryQuote[size];
        }
    };
}
