/*
 * Envelope of the push-count reply: a success flag, a PushMsg result, and an untyped resultList
 * and msg. LoginForwarder copies the result only when isSuccess is true.
 */
package com.valribex.bean;

public class PushMsgResp {
    private PushMsg result;
    private Object resultList;
    private boolean success;
    private Object msg;

    public void setResult(PushMsg result) {
        this.result = result;
    }

    public void setResultList(Object resultList) {
        this.resultList = resultList;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public PushMsg getResult() {
        return result;
    }

    public Object getResultList() {
        return resultList;
    }

    /**
     * False when never set, since a boolean field defaults to false.
     */
    public boolean isSuccess() {
        return success;
    }

    public Object getMsg() {
        return msg;
    }


}
