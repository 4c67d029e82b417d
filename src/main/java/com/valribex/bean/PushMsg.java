/*
 * Holds the push-message counters and credits; LoginForwarder stores a clone of the parsed result
 * in the shared forwarder's msg. Every field is an int except companyCode, and each has a plain
 * getter and setter.
 */
package com.valribex.bean;

/**
 * Implementing Cloneable is what lets super.clone copy the object instead of throwing
 * CloneNotSupportedException.
 */
public class PushMsg implements Cloneable{
	private int quotationCredit;
	private int enquiryCredit;
	private int gotnewQuotation;
	private int gotNewEnquiry;
	private int gotNewBooking;
	private int companyMember;
	/**
	 * The only non-int field: when unset it reads as null, while the counters read as 0.
	 */
	private String companyCode;
	private int memberNum;
	private int gotNewMember;
	/**
	 * Its getter is getGetNewClient, so a bean-property mapper knows it by the key getNewClient.
	 */
	private int getNewClient;
	private int gotNewMsg;
	private int clientsCount;

	public void setQuotationCredit(int quotationCredit) {
		this.quotationCredit = quotationCredit;
	}

	public void setEnquiryCredit(int enquiryCredit) {
		this.enquiryCredit = enquiryCredit;
	}

	public void setGotnewQuotation(int gotnewQuotation) {
		this.gotnewQuotation = gotnewQuotation;
	}

	public void setGotNewEnquiry(int gotNewEnquiry) {
		this.gotNewEnquiry = gotNewEnquiry;
	}

	public void setGotNewBooking(int gotNewBooking) {
		this.gotNewBooking = gotNewBooking;
	}

	public void setCompanyMember(int companyMember) {
		this.companyMember = companyMember;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public void setMemberNum(int memberNum) {
		this.memberNum = memberNum;
	}

	public void setGotNewMember(int gotNewMember) {
		this.gotNewMember = gotNewMember;
	}

	public void setGetNewClient(int getNewClient) {
		this.getNewClient = getNewClient;
	}

	public void setGotNewMsg(int gotNewMsg) {
		this.gotNewMsg = gotNewMsg;
	}

	public void setClientsCount(int clientsCount) {
		this.clientsCount = clientsCount;
	}

	public int getQuotationCredit() {
		return quotationCredit;
	}

	public int getEnquiryCredit() {
		return enquiryCredit;
	}

	public int getGotnewQuotation() {
		return gotnewQuotation;
	}

	public int getGotNewEnquiry() {
		return gotNewEnquiry;
	}

	public int getGotNewBooking() {
		return gotNewBooking;
	}

	public int getCompanyMember() {
		return companyMember;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public int getMemberNum() {
		return memberNum;
	}

	public int getGotNewMember() {
		return gotNewMember;
	}

	public int getGetNewClient() {
		return getNewClient;
	}

	public int getGotNewMsg() {
		return gotNewMsg;
	}

	public int getClientsCount() {
		return clientsCount;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// A shallow field copy. Since the fields are ints and an immutable String, the copy shares
		// no mutable state with the original, and later changes to one never show in the other.
		return super.clone();
	}
}
