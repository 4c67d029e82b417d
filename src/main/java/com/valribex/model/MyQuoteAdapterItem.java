/*
 * Holds display data for one quote row, for both air and sea quotes. Every field is public and has
 * a getter and setter. Four bulk setters fill the groups: person info, the common quote values,
 * and either the air fields or the sea fields. setAirParam and setSeaParam both write voyage, so
 * whichever runs last decides its value. It is Serializable, and every field except tag is a
 * String, int or boolean.
 */
package com.valribex.model;

import java.io.Serializable;

public class MyQuoteAdapterItem implements Serializable {
	public String airline;
	// 报价的类型
	public int type;
	public int replayNum;
	public int fenpao;
	public boolean trade;
	public String remark;
	public String expiryDay;
	public String fare;
	public boolean rate;
	public boolean score;
	public String headImgUrl;
	public String company;
	public int credit;
	public String name;

	// sea FCL (shipCom, containertype, ETD, voyage)
	public String shipCompany;
	public String etd;
	public String clsVal;
	public int voyage;
	public String airlines;
	/**
	 * Untyped: the inquiry bean (a Parcelable) that MyQuoteAdapter hands to MyQuoteChangeActivity.
	 * When the item is serialized it must be null or Serializable, or NotSerializableException is
	 * thrown.
	 */
	public Object tag;

	public void setRate(boolean rate) {
		this.rate = rate;
	}

	/**
	 * The boolean getters here, getRate, getScore and getTrade, use a get prefix rather than is.
	 */
	public boolean getRate() {
		return rate;
	}

	public void setScore(boolean score) {
		this.score = score;
	}

	public boolean getScore() {
		return this.score;
	}

	public void setExpiryDay(String date) {
		this.expiryDay = date;
	}

	public String getExpiryDay() {
		return expiryDay;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setTrade(boolean trade) {
		this.trade = trade;
	}

	public boolean getTrade() {
		return trade;
	}

	public void setVoyage(int voyage) {
		this.voyage = voyage;
	}

	public int getVoyage() {
		return voyage;
	}

	public void setAirlines(String lines) {
		this.airlines = lines;
	}

	public String getAirlines() {
		return this.airlines;
	}

	public void setAirline(String line) {
		this.airline = line;
	}

	public String getAirline() {
		return airline;
	}

	public void setClsVal(String val) {
		this.clsVal = val;
	}

	public String getClsVal() {
		return this.clsVal;
	}

	public void setEtd(String date) {
		this.etd = date;
	}

	public String getEtd() {
		return this.etd;
	}

	public void setHeadImgUrl(String url) {
		headImgUrl = url;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCompany() {
		return company;
	}

	public void setFare(String fare) {
		this.fare = fare;
	}

	public String getFare() {
		return this.fare;
	}

	public void setShipCompany(String shipCompany) {
		this.shipCompany = shipCompany;
	}

	public String getShipCompany() {
		return this.shipCompany;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return this.type;
	}

	public void setReplayNum(int num) {
		this.replayNum = num;
	}

	public int getReplayNum() {
		return this.replayNum;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public int getCredit() {
		return this.credit;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setFenpao(int fenpao) {
		this.fenpao = fenpao;
	}

	public int getFenpao() {
		return fenpao;
	}

	/**
	 * Mind the argument order: airlines comes first and airline second, each stored in the field
	 * of the same name, and this also writes fenpao.
	 */
	public void setAirParam(String airlines, String airline, int voyage,
			int fenpao) {
		this.airline = airline;
		this.airlines = airlines;
		this.voyage = voyage;
		this.fenpao = fenpao;
	}

	/**
	 * The argument names differ from the fields: shipCom goes to shipCompany, cycsl to clsVal and
	 * endOfDate to etd.
	 */
	public void setSeaParam(String shipCom, String cycsl, String endOfDate,
			int voyage) {
		this.shipCompany = shipCom;
		this.clsVal = cycsl;
		this.voyage = voyage;
		this.etd = endOfDate;
	}

	/**
	 * Sets the eight fields shared by air and sea quotes; the replay argument goes to replayNum.
	 */
	public void setCommonParam(int type, String fare, int replay,
			String expiryDay, String remark, boolean trade, boolean rate,
			boolean score) {
		this.type = type;
		this.replayNum = replay;
		this.expiryDay = expiryDay;
		this.remark = remark;
		this.fare = fare;
		this.trade = trade;
		this.rate = rate;
		this.score = score;
	}

	public void setPersonInfo(String imgUrl, String name, int credit,
			String company) {
		this.headImgUrl = imgUrl;
		this.name = name;
		this.credit = credit;
		this.company = company;
	}

}
