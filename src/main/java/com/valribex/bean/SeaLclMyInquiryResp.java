package com.valribex.bean;

import java.util.List;

/** Response wrapper whose list holds SeaLclMyInquiry items. */
public class SeaLclMyInquiryResp {
	private Object result;
	private boolean success;
	private String msg;
	private List<SeaLclMyInquiry> resultList;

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

	public List<SeaLclMyInquiry> getResultList() {
		return resultList;
	}

	public void setResultList(List<SeaLclMyInquiry> resultList) {
		this.resultList = resultList;
	}

}
