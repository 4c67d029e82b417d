/*
 * Carries a user's public details as plain fields with getters and setters and no logic. Unlike
 * UserProfile it keeps the address as one string rather than province, city, county and detail
 * parts, has no user id, and does not implement Parcelable.
 */
package com.valribex.bean;

/** Another user's public information, as UserInfoActivity shows it. */
public class UserInfo {
	private String login;
	private String firstName;
	/**
	 * address is a single string; nothing here splits or formats it.
	 */
	private String address;
	private String companyName;
	private String telephone;
	private String fax;
	private String mobile;
	private String email;
	private String website;
	private String signature;
	private String headShot;
	/**
	 * Both credit counts are ints, so a value that was never set reads as 0, the same as a real
	 * zero, and callers cannot tell the two apart.
	 */
	private int enquiryCredit;
	private int quotationCredit;

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getHeadShot() {
		return headShot;
	}

	public void setHeadShot(String headShot) {
		this.headShot = headShot;
	}

	public int getEnquiryCredit() {
		return enquiryCredit;
	}

	public void setEnquiryCredit(int enquiryCredit) {
		this.enquiryCredit = enquiryCredit;
	}

	public int getQuotationCredit() {
		return quotationCredit;
	}

	public void setQuotationCredit(int quotationCredit) {
		this.quotationCredit = quotationCredit;
	}

}
