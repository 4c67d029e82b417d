/*
 * Holds the editable profile fields as plain strings, each with a getter and a setter and no other
 * logic. Compared with UserProfile it has no user id, email or credit counts, and it has name
 * beside firstName, so copying one into the other needs those fields handled by hand.
 */
package com.valribex.bean;

/** The profile fields ProfileEditActivity sends to POST /api/account. */
public class SaveProfile {
	private String login;
	/**
	 * firstName and name are separate fields and neither setter touches the other, so a caller
	 * that wants both sent must set both.
	 */
	private String firstName;
	private String name;
	private String mobile;
	private String companyName;
	/**
	 * province, city and county are free strings; nothing here ties them to each other or to any
	 * region list.
	 */
	private String province;
	private String city;
	private String county;
	private String detailAdrs;
	private String telephone;
	private String fax;
	private String website;
	private String signature;
	private String headShot;

	/**
	 * Values are stored as given: null or empty input is neither rejected nor trimmed.
	 */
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getDetailAdrs() {
		return detailAdrs;
	}

	public void setDetailAdrs(String detailAdrs) {
		this.detailAdrs = detailAdrs;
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

}
