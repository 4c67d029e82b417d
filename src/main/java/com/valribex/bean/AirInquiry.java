/*
 * Holds the fields of one air inquiry: an id, name and region under pol and under pod, the cargo
 * name, gw and vol, a ready date and remarks, each with a plain getter and setter. Unlike
 * AirInquiryQuery and AirMyInquiry it is not Parcelable.
 */
package com.valribex.bean;

public class AirInquiry {
	private String polId;
	private String polName;
	private String polRegion;
	private String podId;
	private String podName;
	private String podRegion;
	private String cargoName;
	/**
	 * gw and vol default to 0.0f until set; the setters accept any float, negatives included.
	 */
	private float gw;
	private float vol;
	/**
	 * The date is kept as a plain String; no format is checked here.
	 */
	private String cargoReadyDate;
	private String remarks;

	public void setPolId(String polId) {
		this.polId = polId;
	}

	public void setPolName(String polName) {
		this.polName = polName;
	}

	public void setPolRegion(String polRegion) {
		this.polRegion = polRegion;
	}

	public void setPodId(String podId) {
		this.podId = podId;
	}

	public void setPodName(String podName) {
		this.podName = podName;
	}

	public void setPodRegion(String podRegion) {
		this.podRegion = podRegion;
	}

	public void setCargoName(String cargoName) {
		this.cargoName = cargoName;
	}

	public void setGw(float gw) {
		this.gw = gw;
	}

	public void setVol(float vol) {
		this.vol = vol;
	}

	public void setCargoReadyDate(String cargoReadyDate) {
		this.cargoReadyDate = cargoReadyDate;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getPolId() {
		return polId;
	}

	public String getPolName() {
		return polName;
	}

	public String getPolRegion() {
		return polRegion;
	}

	public String getPodId() {
		return podId;
	}

	public String getPodName() {
		return podName;
	}

	public String getPodRegion() {
		return podRegion;
	}

	public String getCargoName() {
		return cargoName;
	}

	public float getGw() {
		return gw;
	}

	public float getVol() {
		return vol;
	}

	public String getCargoReadyDate() {
		return cargoReadyDate;
	}

	public String getRemarks() {
		return remarks;
	}
}
