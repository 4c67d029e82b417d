/*
 * Holds display data for one air quote-search row. Every field is public and also has a getter and
 * setter, so both styles reach the same state. Three bulk setters fill related groups: person
 * info, the common route, remark and quoted flag, and the air cargo values. Unlike
 * AirInquiryAdapterItem, it is not Serializable.
 */
package com.valribex.model;

public class AirQuoteSearchAdapterItem {
	public boolean quoted;
	public String start;
	public String dest;
	public int weight;
	public int volume;
	public String goodname;
	public String name;
	public String company;
	public int credit;
	public String headUrl;
	public String remark;
	public String readyDate;

	public void setReadyDate(String date) {
		readyDate = date;
	}

	public String getReadyDate() {
		return readyDate;
	}

	public void setVolume(int v) {
		volume = v;
	}

	public int getVolume() {
		return volume;
	}

	public void setQuoted(boolean quoted) {
		this.quoted = quoted;
	}

	/**
	 * This boolean getter uses a get prefix rather than is.
	 */
	public boolean getQuoted() {
		return quoted;
	}

	public void setGoodname(String goodname) {
		this.goodname = goodname;
	}

	public String getGoodname() {
		return goodname;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getStart() {
		return start;
	}

	public void setDest(String dest) {
		this.dest = dest;
	}

	public String getDest() {
		return dest;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public int getWeight() {
		return weight;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public int getCredit() {
		return credit;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCompany() {
		return company;
	}

	public void setHeadUrl(String url) {
		headUrl = url;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * Sets all four person fields in one call, in the same order as
	 * MyRecvInquiryAdapterItem.setPersonerInfo.
	 */
	public void setPersonerInfo(String headurl, String name, int credit,
			String company) {
		headUrl = headurl;
		this.name = name;
		this.credit = credit;
		this.company = company;
	}

	/**
	 * Sets the route ends, the remark and the quoted flag together.
	 */
	public void setCommonParam(String start, String dest, String remark,
			boolean quoted) {
		this.start = start;
		this.dest = dest;
		this.remark = remark;
		this.quoted = quoted;
	}

	public void setAirParam(int packageNum, int weight, int volume,
			String goodname) {
		this.weight = weight;
		this.volume = volume;
		this.goodname = goodname;
	}

}
