/*
 * Holds one customer entry: a concern id, the inquirer's id, an approval status, a display name,
 * two credit values and a picture reference. Each is stored and returned by plain setters and
 * getters without checks, and numbers stay 0 and strings null until set.
 */
package com.valribex.bean;

public class CustomerItem {
    private int concern_id;
    private int inquirer_id;
    /**
     * is_approved is an int, not a boolean, so any value given is kept as it is.
     */
    private int is_approved;
    private String name;
    private int quotation_credit;
    /**
     * quotation_credit and enquiry_credit are independent ints, and nothing here derives one from
     * the other.
     */
    private int enquiry_credit;
    private String head_shot;

    public void setConcern_id(int concern_id) {
        this.concern_id = concern_id;
    }

    public void setInquirer_id(int inquirer_id) {
        this.inquirer_id = inquirer_id;
    }

    public void setIs_approved(int is_approved) {
        this.is_approved = is_approved;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuotation_credit(int quotation_credit) {
        this.quotation_credit = quotation_credit;
    }

    public void setEnquiry_credit(int enquiry_credit) {
        this.enquiry_credit = enquiry_credit;
    }

    public void setHead_shot(String head_shot) {
        this.head_shot = head_shot;
    }

    public int getConcern_id() {
        return concern_id;
    }

    public int getInquirer_id() {
        return inquirer_id;
    }

    public int getIs_approved() {
        return is_approved;
    }

    public String getName() {
        return name;
    }

    public int getQuotation_credit() {
        return quotation_credit;
    }

    public int getEnquiry_credit() {
        return enquiry_credit;
    }

    public String getHead_shot() {
        return head_shot;
    }
}
