/*
 * Holds one received inquiry record as plain mutable fields with getters and setters. It
 * implements neither Parcelable nor Serializable, so it cannot be placed in an Intent or Bundle as
 * is. No constructor is declared, so Java supplies a no-argument one; every int starts at 0 and
 * every string at null.
 */
package com.valribex.bean;

/**
 * Field and accessor names keep their underscores, so anything that maps values onto this type by
 * name must use these exact spellings.
 */
public class SeaFclMyRecvInquiry {

    private int enquiry_id;
    private int inquirer_id;
    private String enquiry_date;
    private String pol_name;
    private String pod_name;
    private String cargo_name;
    private int ctn_num1;
    private String ctn_type1;
    private int ctn_num2;
    private String ctn_type2;
    private String cargo_ready_date;
    private String remarks;
    /**
     * quotation_id and quotation_control_id are separate ints with separate accessors; setting one
     * never changes the other.
     */
    private int quotation_id;
    private int authority;
    private String name;
    private int enquiry_credit;
    private String head_shot;

    /**
     * getCompany and setCompany use a field declared just below them; Java allows a method to
     * refer to a field declared later in the class.
     */
    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * A string like name and head_shot, null until setCompany runs.
     */
    private String company;

    /**
     * is_quoted and is_ignored are int flags, not booleans, and accept any value; nothing ties
     * them together, so both can be nonzero at once.
     */
    private int is_quoted;
    private int is_ignored;
    /**
     * enquiry_source is stored as an int with no range check.
     */
    private int enquiry_source;
    private int quotation_control_id;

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

    public void setCtn_num1(int ctn_num1) {
        this.ctn_num1 = ctn_num1;
    }

    public void setCtn_type1(String ctn_type1) {
        this.ctn_type1 = ctn_type1;
    }

    public void setCtn_num2(int ctn_num2) {
        this.ctn_num2 = ctn_num2;
    }

    public void setCtn_type2(String ctn_type2) {
        this.ctn_type2 = ctn_type2;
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
     * Returns whatever int was last set, or 0 if setQuotation_control_id was never called.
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

    public int getCtn_num1() {
        return ctn_num1;
    }

    public String getCtn_type1() {
        return ctn_type1;
    }

    public int getCtn_num2() {
        return ctn_num2;
    }

    public String getCtn_type2() {
        return ctn_type2;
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
