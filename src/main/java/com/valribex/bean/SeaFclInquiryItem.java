/*
 * Holds one quote for an inquiry: the quotation and quoter ids, two prices, shipping line, cy_cls,
 * etd, tt, validate and remarks, plus the quoter's name, company, credit, authority and head_shot.
 * The fields are private, with plain accessors and no logic.
 */
package com.valribex.bean;

public class SeaFclInquiryItem {

    /**
     * quotation_Id and quoter_Id use a capital I, so a bean-property mapper expects keys spelled
     * exactly that way.
     */
    private int quotation_Id;
    private int quoter_Id;
    /**
     * Prices are ints, so only whole amounts are held.
     */
    private int price1;
    private int price2;
    private String shipping_line;
    private String cy_cls;
    private String etd;
    private int tt;
    /**
     * validate is only a stored string; nothing in this class validates anything.
     */
    private String validate;
    private String remarks;
    private int authority;
    private String name;
    private String company_name;
    /**
     * A plain int; no range is enforced.
     */
    private int quotation_credit;
    private String head_shot;

    public void setQuotation_Id(int quotation_Id) {
        this.quotation_Id = quotation_Id;
    }

    public void setQuoter_Id(int quoter_Id) {
        this.quoter_Id = quoter_Id;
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

    /**
     * Getters return the stored values; fields that were never set read as 0 or null.
     */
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
