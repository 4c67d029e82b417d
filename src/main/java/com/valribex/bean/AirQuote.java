/*
 * Carries the data for one quote on an inquiry: the inquiry id, a price, carrier and flight text,
 * validity, remarks, authority and two further int fields. Each is held exactly as set, with no
 * checks.
 */
package com.valribex.bean;

public class AirQuote {
    private int enquiryId;
    /**
     * price45 is an int here, while AirQuoteHistory keeps the same-named value as a double. A
     * price such as 12.5 therefore can't be held in this class, and moving a value from there to
     * here drops its fraction.
     */
    private int price45;
    private int fengpao;
    private String airline;
    private String flight;
    private String validate;
    private String remarks;
    private int authority;
    private int tt;

    public void setEnquiryId(int enquiryId) {
        this.enquiryId = enquiryId;
    }

    public void setPrice45(int price45) {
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

    public void setValidate(String validate) {
        this.validate = validate;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public void setTt(int tt) {
        this.tt = tt;
    }

    public int getEnquiryId() {
        return enquiryId;
    }

    public int getPrice45() {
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

    public String getValidate() {
        return validate;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getAuthority() {
        return authority;
    }

    public int getTt() {
        return tt;
    }
}
