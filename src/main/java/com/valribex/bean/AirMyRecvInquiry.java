/*
 * Describes one received inquiry as a mutable bean. It holds the inquiry's own data: date, origin
 * and destination ids, cargo name, weight, volume, ready date and remarks. It also holds handling
 * status (ignored, quoted, quotation id, authority) and the inquirer's name, credit, picture and
 * company. Each setter stores its argument unchanged and each getter returns it, so no value is
 * checked or trimmed, and each keeps Java's default of 0, 0.0f or null until it is set.
 */
package com.valribex.bean;

public class AirMyRecvInquiry {
    /**
     * quotation_control_id and quotation_id are separate ints, and nothing in this class ties one
     * to the other.
     */
    private int quotation_control_id;
    private int enquiry_source;
    /**
     * Status values are kept as ints rather than booleans, so any number that is supplied, not
     * only 0 or 1, is stored as given.
     */
    private int is_ignored;
    private int is_quoted;
    private int enquiry_id;
    private int inquirer_id;
    /**
     * Dates are held as strings exactly as received; this class does no parsing or format
     * checking.
     */
    private String enquiry_date;
    /**
     * pol_id and pod_id are strings despite the id suffix, so they are compared and shown as text,
     * not numbers.
     */
    private String pol_id;
    private String pod_id;
    private String cargo_name;
    /**
     * gw and vol are floats. Whole numbers above 16,777,216 can't all be held exactly, and decimal
     * fractions such as 0.1 are stored only approximately.
     */
    private float gw;
    private float vol;
    private String cargo_ready_date;
    private String remarks;
    private int quotation_id;
    private int authority;
    private String name;
    private int enquiry_credit;
    private String head_shot;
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

    public void setPol_id(String pol_id) {
        this.pol_id = pol_id;
    }

    public void setPod_id(String pod_id) {
        this.pod_id = pod_id;
    }

    public void setCargo_name(String cargo_name) {
        this.cargo_name = cargo_name;
    }

    public void setGw(float gw) {
        this.gw = gw;
    }

    public void setVol(float vol) {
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

    public String getPol_id() {
        return pol_id;
    }

    public String getPod_id() {
        return pod_id;
    }

    public String getCargo_name() {
        return cargo_name;
    }

    public float getGw() {
        return gw;
    }

    public float getVol() {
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

    public int getEnquiry_credit() {
        return enquiry_credit;
    }

    public String getHead_shot() {
        return head_shot;
    }
}
