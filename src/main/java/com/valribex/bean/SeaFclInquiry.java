/*
 * Holds one inquiry as entered: the pol and pod ends, each as id, name and region, plus the cargo
 * name, two container slots of count and type, a ready date and remarks. Every field has a plain
 * getter and setter with no checks.
 */
package com.valribex.bean;

public class SeaFclInquiry {

    /**
     * Id, name and region are separate fields, so changing a port means setting all three together
     * or they disagree.
     */
    private String polId;
    private String polName;
    private String polRegion;
    private String podId;
    private String podName;
    private String podRegion;
    private String cargoName;
    /**
     * Each slot pairs a count with a type string; a slot that was never set reads as 0 and null.
     */
    private int ctnNum1;
    private String ctnType1;
    private int ctnNum2;
    private String ctnType2;
    /**
     * Kept as a string; no date parsing or check is done here.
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

    public void setCtnNum1(int ctnNum1) {
        // A zero or negative count is stored as given.
        this.ctnNum1 = ctnNum1;
    }

    public void setCtnType1(String ctnType1) {
        this.ctnType1 = ctnType1;
    }

    public void setCtnNum2(int ctnNum2) {
        this.ctnNum2 = ctnNum2;
    }

    public void setCtnType2(String ctnType2) {
        this.ctnType2 = ctnType2;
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

    public int getCtnNum1() {
        return ctnNum1;
    }

    public String getCtnType1() {
        return ctnType1;
    }

    public int getCtnNum2() {
        return ctnNum2;
    }

    public String getCtnType2() {
        return ctnType2;
    }

    public String getCargoReadyDate() {
        return cargoReadyDate;
    }

    /**
     * Returns null when no remarks were set.
     */
    public String getRemarks() {
        return remarks;
    }
}
