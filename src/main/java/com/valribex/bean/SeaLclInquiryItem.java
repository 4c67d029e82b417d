/*
 * Holds one quote row as a mutable record in which each private field has one setter and one
 * getter that store and return it unchanged, with no validation, conversion or shared state. It
 * does not implement Parcelable, so unlike the Parcelable beans beside it, an instance cannot go
 * into a Parcel as is. Fields that were never set keep Java defaults: 0 for the int fields and
 * null for the String fields.
 */
package com.valribex.bean;

public class SeaLclInquiryItem {
    private int quotation_Id;
    private int quoter_Id;
    /**
     * Kept as a whole int, so a fractional amount cannot be stored; setPrice(120) makes getPrice()
     * return exactly 120.
     */
    private int price;
    private String cls;
    private String etd;
    private int tt;
    /**
     * Held as free text, and nothing here parses or checks it as a date.
     */
    private String validate;
    private String remarks;
    private int authority;
    private String name;
    private String company_name;
    private int quotation_credit;
    private String head_shot;

    public void setQuotation_Id(int quotation_Id) {
        this.quotation_Id = quotation_Id;
    }

    public void setQuoter_Id(int quoter_Id) {
        this.quoter_Id = quoter_Id;
    }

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

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setQuotation_credit(int quotation_credit) {
        this.quotation_credit = quotation_credit;
    }

    public void setHead_shot(String head_shot) {
        this.head_shot = head_shot;
    }

    public int getQuotation_Id() {

        return quotation_Id;
    }

    public int getQuoter_Id() {
        return quoter_Id;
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

    public int getAuthority() {
        return authority;
    }

    public String getName() {
        return name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public int getQuotation_credit() {
        return quotation_credit;
    }

    public String getHead_shot() {
        return head_shot;
    }
}
