/*
 * Holds one quote on an inquiry: the quotation and quoter ids, price, fengpao count, airline,
 * flight, tt, validity and remarks, plus the quoter's authority, name, company, credit and head
 * shot. Every field has a plain getter and setter with no checks.
 */
package com.valribex.bean;

public class AirInquiryItem {
	/**
	 * Field names keep their underscores, and each accessor name follows its field, as in
	 * getQuotation_Id.
	 */
	private int quotation_Id;//: Id of this enquiry,
	private int quoter_Id;//: Id who is quoting,
	/**
	 * price is an int, so it holds only whole amounts.
	 */
	private int price;//: price
	private    int     fengpao; //：<the number of 封泡 (raise the bid behavior)>
	private    String airline;// ：<the name of the airline>
	private    String flight;//：航班
	private    int     tt;//：TransitTime
	/**
	 * The validity period is a String, stored as given with no date parsing.
	 */
	private String validate; //：有效期
	private String remarks;// ：备注
	/**
	 * setAuthority stores any int; the 0-5 range noted here is not checked.
	 */
	private int authority;// ：等级:： 0-5
	private String name; //：名字
	private String company_name;// ：公司名字
	private int quotation_credit;//：诚信值
	/**
	 * Stored as a plain String; nothing here loads or checks it.
	 */
	private String head_shot;//：头像

	public void setQuotation_Id(int quotation_Id) {
		this.quotation_Id = quotation_Id;
	}

	public void setQuoter_Id(int quoter_Id) {
		this.quoter_Id = quoter_Id;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setFengpao(int fengpao) {
		this.fengpao = fengpao;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

	public void setFlight(String flight) {
		this.flight = flight;
	}

	public void setTt(int tt) {
		this.tt = tt;
	}

	public void setValidate(String validate) {
		this.validate = validate;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setAuthority(int authority) {
		this.authority = authority;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public void setQuotation_credit(int quotation_credit) {
		this.quotation_credit = quotation_credit;
	}

	public void setHead_shot(String head_shot) {
		this.head_shot = head_shot;
	}

	public int getQuotation_Id() {
		return quotation_Id;
	}

	public int getQuoter_Id() {
		return quoter_Id;
	}

	public int getPrice() {
		return price;
	}

	public int getFengpao() {
		return fengpao;
	}

	public String getAirline() {
		return airline;
	}

	public String getFlight() {
		return flight;
	}

	public int getTt() {
		return tt;
	}

	public String getValidate() {
		return validate;
	}

	public String getRemarks() {
		return remarks;
	}

	public int getAuthority() {
		return authority;
	}

	public String getName() {
		return name;
	}

	public String getCompany_name() {
		return company_name;
	}

	public int getQuotation_credit() {
		return quotation_credit;
	}

	public String getHead_shot() {
		return head_shot;
	}
}
