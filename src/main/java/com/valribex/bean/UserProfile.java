/*
 * Holds the signed-in user's account fields and lets them cross activity boundaries. writeToParcel
 * packs the fifteen strings into one string array followed by the two credit ints, and CREATOR
 * reads them back in that exact order. clone gives a copy that can be edited on its own.
 */
package com.valribex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The signed-in user's profile from GET /api/account; passed to ProfileEditActivity as a Parcelable. */
public class UserProfile implements Parcelable, Cloneable {
	private String userId;
	private String login;
	private String firstName;
	private String email;
	private String mobile;
	private String companyName;
	private String province;
	private String city;
	private String county;
	private String detailAdrs;
	private String telephone;
	private String fax;
	private String website;
	private String signature;
	private String headShot;
	private int enquiryCredit;
	private int quotationCredit;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	/**
	 * Object.clone copies the fields one by one, and since every field is a String or an int, the
	 * copy can be changed without affecting the original. The class implements Cloneable, so the
	 * declared CloneNotSupportedException is not thrown here, but callers must still catch or
	 * declare it.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public int describeContents() {
		// Returns 0 because nothing in the parcel is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Array position is the field's key: userId is 0, login 1 and so on up to headShot at 14.
		// createFromParcel relies on these same indexes.
		dest.writeStringArray(new String[] { userId, login, firstName, email, mobile, companyName, province, city,
				county, detailAdrs, telephone, fax, website, signature, headShot });
		// The ints follow the array, so the reader must take the array before the two ints, with
		// enquiryCredit first.
		dest.writeInt(enquiryCredit);
		dest.writeInt(quotationCredit);
	}

	/**
	 * Android finds the unmarshaller through this public static field, which must be named
	 * CREATOR.
	 */
	public static final Parcelable.Creator<UserProfile> CREATOR = new Parcelable.Creator<UserProfile>() {
		@Override
		public UserProfile createFromParcel(Parcel in) {
			UserProfile p = new UserProfile();
			// Adding, removing or reordering a string field means changing both this index list
			// and the array in writeToParcel. A shorter array from a mismatched writer throws
			// ArrayIndexOutOfBoundsException here.
			String[] s = in.createStringArray();
			p.userId = s[0];
			p.login = s[1];
			p.firstName = s[2];
			p.email = s[3];
			p.mobile = s[4];
			p.companyName = s[5];
			p.province = s[6];
			p.city = s[7];
			p.county = s[8];
			p.detailAdrs = s[9];
			p.telephone = s[10];
			p.fax = s[11];
			p.website = s[12];
			p.signature = s[13];
			p.headShot = s[14];
			p.enquiryCredit = in.readInt();
			p.quotationCredit = in.readInt();
			return p;
		}

		@Override
		public UserProfile[] newArray(int size) {
			return new UserProfile[size];
		}
	};
}
