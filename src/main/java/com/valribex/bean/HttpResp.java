/*
 * Keeps a server reply in raw form: a success flag and a message, plus a result and a result list
 * held as strings rather than typed objects. The strings stay null and success stays false until
 * set.
 */
package com.valribex.bean;

public class HttpResp {
    private String result;
    private boolean success;
    private String msg;
    private String resultList;

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultList(String resultList) {
        this.resultList = resultList;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    public String getResultList() {
        return resultList;
    }

    public boolean getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
