/*
 * Holds one group member: member id, approval status, name, two credit values and a picture
 * reference, each set and read through plain accessors that do no checking. It matches
 * CustomerItem and FollowQuoter without their concern id and other-party id.
 */
package com.valribex.bean;

public class GroupMemberItem {
    private int member_id;
    /**
     * Stored as an int rather than a boolean, and 0 until set.
     */
    private int is_approved;
    private String name;
    private int quotation_credit;
    private int enquiry_credit;
    private String head_shot;

    public void setMember_id(int member_id) {
        this.member_id = member_id;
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

    public int getMember_id() {
        return member_id;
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
