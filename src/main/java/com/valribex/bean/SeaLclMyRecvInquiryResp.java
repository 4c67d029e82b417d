package com.valribex.bean;

import java.util.List;

/** Response wrapper whose list holds SeaLclMyRecvInquiry items. */
public class SeaLclMyRecvInquiryResp {
	private Object result;
	private boolean success;
	private String msg;
	private List<SeaLclMyRecvInquiry> resultList;

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}

	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<SeaLclMyRecvInquiry> getResultList() {
		return resultList;
	}

	public void setResultList(List<SeaLclMyRecvInquiry> resultList) {
		this.resultList = resultList;
	}

}
