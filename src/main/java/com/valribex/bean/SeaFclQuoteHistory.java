/*
 * Holds one quote history entry as plain mutable fields, with a setter and a getter for each of
 * the seventeen fields. It is not Parcelable and declares no constructor, so ints stay at 0 and
 * strings at null until set. Field names mix camelCase and underscores, and the accessors follow
 * each spelling exactly.
 */
package com.valribex.bean;

public class SeaFclQuoteHistory {

    private int enquiryId;
    private int quotation_id;
    private int quoter_id;
    /**
     * price1 sits next to ctnType1 and price2 next to ctnType2, but the class does not link the
     * members of each pair, so a caller must keep them consistent.
     */
    private int price1;
    private String ctnType1;
    private int price2;
    private String ctnType2;
    private String shipping_line;
    private String cy_cls;
    private String etd;
    /**
     * tt is an int with no unit or range check.
     */
    private int tt;
    private String validate;
    /**
     * quotationTime, like etd and validate, is kept as a String, so no date parsing or validation
     * happens here.
     */
    private String quotationTime;
    private String remarks;
    private int is_booked;
    /**
     * authority, is_booked and is_evaluated are ints rather than booleans and accept any value.
     */
    private int authority;
    private int is_evaluated;

    public void setEnquiryId(int enquiryId) {
        this.enquiryId = enquiryId;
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

    public void setCtnType1(String ctnType1) {
        this.ctnType1 = ctnType1;
    }

    public void setPrice2(int price2) {
        this.price2 = price2;
    }

    public void setCtnType2(String ctnType2) {
        this.ctnType2 = ctnType2;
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

    public void setQuotationTime(String quotationTime) {
        this.quotationTime = quotationTime;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setIs_booked(int is_booked) {
        this.is_booked = is_booked;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public void setIs_evaluated(int is_evaluated) {
        this.is_evaluated = is_evaluated;
    }

    public int getEnquiryId() {
        return enquiryId;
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

    public String getCtnType1() {
        return ctnType1;
    }

    public int getPrice2() {
        return price2;
    }

    public String getCtnType2() {
        return ctnType2;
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

    public String getQuotationTime() {
        return quotationTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getIs_booked() {
        return is_booked;
    }

    public int getAuthority() {
        return authority;
    }

    public int getIs_evaluated() {
        return is_evaluated;
    }
}
