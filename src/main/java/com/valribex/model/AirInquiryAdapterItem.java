/*
 * Holds display data for one air inquiry row, filled in three groups: person info; route, fare,
 * remark and fenpao; then airline fields, expiry, weight and voyage. It is Serializable, and every
 * field is a String or int, so an instance serializes as it stands.
 */
package com.valribex.model;

import java.io.Serializable;

public class AirInquiryAdapterItem implements Serializable{
	public String headImgUrl;
	public String name;
	public String company;
	public String airlines;
	public String airline;

	public int credit;
	public int fenpao;
	
	public String start;
	public String dest;
	public String remark;
	public String expiryDay;
	public String fare;
	public int weight;
	public int voyage;

	public void setPersonInfo(String imgUrl, String name, int credit,
			String company) {
		this.headImgUrl = imgUrl;
		this.name = name;
		this.credit = credit;
		this.company = company;
	}

	public void setParam_1(String start, String dest, String fare,
			String remark, int fenpao) {
		this.start = start;
		this.dest = dest;
		this.fare = fare;
		this.remark = remark;
		this.fenpao = fenpao;
	}

	/**
	 * The first argument goes to airline and the second to airlines, each stored in the field of
	 * the same name.
	 */
	public void setParam_2(String airline, String airlines, String expiryDay,
			int weight, int voyage) {
		this.airlines = airlines;
		this.airline = airline;
		this.expiryDay = expiryDay;
		this.weight = weight;
		this.voyage = voyage;
	}

}
