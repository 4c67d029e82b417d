/*
 * Holds one inquiry received from another user as a mutable record of twenty fields, combining
 * inquiry fields with name, company and credit fields. Each setter stores its argument and each
 * getter returns it unchanged, with no validation and no links between fields. It does not
 * implement Parcelable, so it cannot be placed in a Parcel directly, unlike the Parcelable beans
 * in this package.
 */
package com.valribex.bean;

/**
 * 别人给我的询价
 */

public class SeaLclMyRecvInquiry {
    /**
     * quotation_control_id and quotation_id are separate ints, and nothing here keeps them in
     * step.
     */
    private int quotation_control_id;
    private int enquiry_source;
    /**
     * is_ignored and is_quoted are plain ints with no range enforced, and an unset flag reads as
     * 0.
     */
    private int is_ignored;
    private int is_quoted;
    private int enquiry_id;
    private int inquirer_id;
    /**
     * Dates are kept as raw text, and nothing here parses or orders them.
     */
    private String enquiry_date;
    private String pol_name;
    private String pod_name;
    private String cargo_name;
    /**
     * gw and vol are doubles with no unit or sign check, so they return 0.0 when the caller never
     * set them.
     */
    private double gw;
    private double vol;
    private String cargo_ready_date;
    private String remarks;
    private int quotation_id;
    private int authority;
    private String name;
    private int enquiry_credit;
    private String head_shot;
    /**
     * The accessors for company sit first in the class, but that has no effect because nothing
     * here serialises the fields by position.
     */
    private String company;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setQuotation_control_id(int quotation_control_id) {
        this.quotation_control_id = quotation_control_id;
    }

    public void setEnquiry_source(int enquiry_source) {
        this.enquiry_source = enquiry_source;
    }

    public void setIs_ignored(int is_ignored) {
        this.is_ignored = is_ignored;
    }

    public void setIs_quoted(int is_quoted) {
        this.is_quoted = is_quoted;
    }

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

    public void setGw(double gw) {
        this.gw = gw;
    }

    public void setVol(double vol) {
        this.vol = vol;
    }

    public void setCargo_ready_date(String cargo_ready_date) {
        this.cargo_ready_date = cargo_ready_date;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setQuotation_id(int quotation_id) {
        this.quotation_id = quotation_id;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnquiry_credit(int enquiry_credit) {
        this.enquiry_credit = enquiry_credit;
    }

    public void setHead_shot(String head_shot) {
        this.head_shot = head_shot;
    }

    /**
     * Returns 0 if setQuotation_control_id was never called.
     */
    public int getQuotation_control_id() {

        return quotation_control_id;
    }

    public int getEnquiry_source() {
        return enquiry_source;
    }

    public int getIs_ignored() {
        return is_ignored;
    }

    public int getIs_quoted() {
        return is_quoted;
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

    public double getGw() {
        return gw;
    }

    public double getVol() {
        return vol;
    }

    public String getCargo_ready_date() {
        return cargo_ready_date;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getQuotation_id() {
        return quotation_id;
    }

    public int getAuthority() {
        return authority;
    }

    public String getName() {
        return name;
    }

    /**
     * enquiry_credit is an int, so a fractional value cannot be stored.
     */
    public int getEnquiry_credit() {
        return enquiry_credit;
    }

    public String getHead_shot() {
        return head_shot;
    }
}
