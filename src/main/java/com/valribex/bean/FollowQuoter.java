/*
 * Holds one followed quoter: concern id, quoter id, approval status, name, two credit values and a
 * picture reference, all kept as plain fields behind unchecked setters and getters. It has the
 * same shape as CustomerItem, except that quoter_id stands where CustomerItem has inquirer_id.
 */
package com.valribex.bean;

public class FollowQuoter {
    private int concern_id;
    private int quoter_id;
    /**
     * is_approved is an int rather than a boolean, kept as given and 0 until set.
     */
    private int is_approved;
    private String name;
    private int quotation_credit;
    private int enquiry_credit;
    private String head_shot;

    public void setConcern_id(int concern_id) {
        this.concern_id = concern_id;
    }

    public void setQuoter_id(int quoter_id) {
        this.quoter_id = quoter_id;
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

    public int getQuoter_id() {
        return quoter_id;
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
