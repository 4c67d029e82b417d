/*
 * Records one past quote as a mutable bean with thirteen private fields, each written by one
 * setter and read back unchanged by one getter, with no validation or derived values. It does not
 * implement Parcelable, so it cannot go into a Parcel directly.
 */
package com.valribex.bean;

/**
 * 历史报价实体类
 */
public class SeaLclQuoteHistory {
    /**
     * 报价ID
     */
    private int id;

    /**
     * 报价者ID
     */
    private int quoterId;
    /**
     * 询价ID
     */
    private int enquiryId;
    /**
     * 报价时间
     */
    private String quotationTime;
    /**
     * 价格
     */
    private int price0;
    /**
     * 班期
     */
    private String cls;
    /**
     * 开船日期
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
     * 权限
     */
    private int authority;
    /**
     * 是否被订
     */
    private int isBooked;
    /**
     * 是否被评价
     */
    private int isEvaluated;

    public void setId(int id) {
        this.id = id;
    }

    public void setQuoterId(int quoterId) {
        this.quoterId = quoterId;
    }

    /**
     * enquiryId is an independent int, and nothing here checks that it refers to an existing
     * inquiry.
     */
    public void setEnquiryId(int enquiryId) {
        this.enquiryId = enquiryId;
    }

    /**
     * Stored as text with no parsing, so any format the caller passes is kept as is.
     */
    public void setQuotationTime(String quotationTime) {
        this.quotationTime = quotationTime;
    }

    /**
     * price0 is a whole int, so 120 comes back as exactly 120 and fractions cannot be stored.
     */
    public void setPrice0(int price0) {
        this.price0 = price0;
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

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    /**
     * isBooked and isEvaluated are ints, not booleans, and accept any number; an unset one reads
     * as 0.
     */
    public void setIsBooked(int isBooked) {
        this.isBooked = isBooked;
    }

    public void setIsEvaluated(int isEvaluated) {
        this.isEvaluated = isEvaluated;
    }

    public int getId() {

        return id;
    }

    public int getQuoterId() {
        return quoterId;
    }

    public int getEnquiryId() {
        return enquiryId;
    }

    public String getQuotationTime() {
        return quotationTime;
    }

    public int getPrice0() {
        return price0;
    }

    public String getCls() {
        return cls;
    }

    public String getEtd() {
        return etd;
    }

    /**
     * Returns tt unchanged, or 0 when it was never set.
     */
    public int getTt() {
        return tt;
    }

    public String getValidate() {
        return validate;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getAuthority() {
        return authority;
    }

    public int getIsBooked() {
        return isBooked;
    }

    public int getIsEvaluated() {
        return isEvaluated;
    }
}
