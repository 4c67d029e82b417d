package com.valribex.bean;

import java.util.List;

/** Response wrapper whose list holds SeaLclQuoteItem items. */
public class SeaLclQuoteResp {
	private Object result;
	private boolean success;
	private String msg;
	private List<SeaLclQuoteItem> resultList;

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

	public List<SeaLclQuoteItem> getResultList() {
		return resultList;
	}

	public void setResultList(List<SeaLclQuoteItem> resultList) {
		this.resultList = resultList;
	}

}
