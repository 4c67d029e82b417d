package com.valribex.bean;

import java.util.List;

/** Response wrapper of the list endpoints; each XxxResp names the type its list holds. */
public class ListResp<T> {
	private Object result;
	private boolean success;
	private String msg;
	private List<T> resultList;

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

	public List<T> getResultList() {
		return resultList;
	}

	public void setResultList(List<T> resultList) {
		this.resultList = resultList;
	}
}
