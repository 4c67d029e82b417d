package com.valribex.bean;

import java.util.List;

/** Response wrapper whose list holds CustomerItem items. */
public class CustomerItemResp {
	private Object result;
	private boolean success;
	private String msg;
	private List<CustomerItem> resultList;

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}

	public boolean isSuccess() {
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

	public List<CustomerItem> getResultList() {
		return resultList;
	}

	public void setResultList(List<CustomerItem> resultList) {
		this.resultList = resultList;
	}

}
