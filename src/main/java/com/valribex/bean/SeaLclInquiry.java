/*
 * Holds eleven inquiry fields as plain mutable state, each with one setter and one getter. It is
 * not Parcelable and declares no constructor, so the strings start null and the two floats start
 * at 0.0.
 */
package com.valribex.bean;

public class SeaLclInquiry {

    private String polId;
    private String polName;
    private String polRegion;
    private String podId;
    private String podName;
    private String podRegion;
    private String cargoName;
    /**
     * gw and vol are floats, so a value such as 0.1 is stored only approximately, and sums of many
     * values can drift. Nothing here rejects negative values or NaN.
     */
    private float gw;
    private float vol;
    /**
     * cargoReadyDate is kept as a String, and its format is not checked.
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

    /**
     * Stores the value exactly as given, including 0, negative numbers and NaN.
     */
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
