/*
 * Holds display data for one received inquiry row of the air, FCL or LCL kind. setPersonerInfo and
 * setCommonParam fill the shared fields, then setSeaFcl, setSeaLcl or setAirParam fills the fields
 * for that kind. Fields the chosen setter skips keep their defaults of 0, false or null.
 */
package com.valribex.model;

public class MyRecvInquiryAdapterItem {
	public int type;
	public String headUrl;
	public String start;
	public String dest;
	public String name;
	public String company;
	public int credit;
	public String posttime;
	public String remark;
	public int packageNum;
	public int weight;// for the air package and the lcl
	public int volume; // for the air package and the lcl
	public String goodname;

	public boolean quoted;
	public String readyDate;// for the fcl

	public int containerNum;
	public Object tag;

	public void setPersonerInfo(String headurl, String name, int credit,
			String company) {
		this.headUrl = headurl;
		this.name = name;
		this.credit = credit;
		this.company = company;
	}

	public void setCommonParam(int type, String start, String dest,
			String posttime, String remark, boolean quoted) {
		this.type = type;
		this.start = start;
		this.dest = dest;
		this.posttime = posttime;
		this.remark = remark;
		this.quoted = quoted;
	}

	public void setSeaFcl(int containerNum, String readyDate, String goodname) {
		this.readyDate = readyDate;
		this.goodname = goodname;
		this.containerNum = containerNum;
	}

	public void setSeaLcl(int weight, int volume, String goodname) {
		this.weight = weight;
		this.volume = volume;
		this.goodname = goodname;
	}

	/**
	 * Unlike setSeaLcl, this also stores packageNum.
	 */
	public void setAirParam(int packageNum, int weight, int volume,
			String goodname) {
		this.weight = weight;
		this.volume = volume;
		this.packageNum = packageNum;
		this.goodname = goodname;
	}

}
