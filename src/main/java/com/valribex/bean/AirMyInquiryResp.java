/*
 * Wraps one server reply: a success flag, a message and a result, both typed as Object so that any
 * parsed shape fits, and a list of AirMyInquiry records. All four are set and read through plain
 * accessors with no checks.
 */
package com.valribex.bean;

import java.util.List;

public class AirMyInquiryResp {
    private Object result;
    private boolean success;
    private Object msg;
    private List<AirMyInquiry> resultList;

    public void setResult(Object result) {
        this.result = result;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public void setResultList(List<AirMyInquiry> resultList) {
        this.resultList = resultList;
    }

    public Object getResult() {
        return result;
    }

    /**
     * Returns the raw flag, which is false until setSuccess runs; resultList likewise stays null
     * until setResultList is called.
     */
    public boolean getSuccess() {
        return success;
    }

    public Object getMsg() {
        return msg;
    }

    public List<AirMyInquiry> getResultList() {
        return resultList;
    }

    public static class ResultListEntity {
    }
}
