/*
 * Records one past quote as a mutable bean: its id and time, who quoted and for which inquiry, the
 * price, carrier details, validity, remarks, authority, and booked and evaluated flags. Its fields
 * use camelCase names, while AirMyInquiryQuote, which holds similar data, uses snake_case names.
 * Every accessor stores or returns its field unchanged.
 */
package com.valribex.bean;

public class AirQuoteHistory {
    private int id;
    private int quoterId;
    private int enquiryId;
    /**
     * quotationTime is a string kept as received; this class does no date parsing.
     */
    private String quotationTime;
    /**
     * Unlike AirQuote's int price45, this value is a double, so fractional prices such as 12.5
     * survive here.
     */
    private double price45;
    private int fengpao;
    private String airline;
    private String flight;
    private int tt;
    private String validate;
    private String remarks;
    private int authority;
    /**
     * isBooked and isEvaluated are ints rather than booleans, stored as given and 0 until set.
     */
    private int isBooked;
    private int isEvaluated;

    public void setId(int id) {
        this.id = id;
    }

    public void setQuoterId(int quoterId) {
        this.quoterId = quoterId;
    }

    public void setEnquiryId(int enquiryId) {
        this.enquiryId = enquiryId;
    }

    public void setQuotationTime(String quotationTime) {
        this.quotationTime = quotationTime;
    }

    public void setPrice45(double price45) {
        this.price45 = price45;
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

    public void setAuthority(int authority) {
        this.authority = authority;
    }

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

    public double getPrice45() {
        return price45;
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
