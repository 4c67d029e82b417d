package com.valribex.bean;

import java.util.List;

/** Response wrapper whose list holds GroupMemberItem items. */
public class GroupMemberResp {
	private Object result;
	private boolean success;
	private String msg;
	private List<GroupMemberItem> resultList;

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

	public List<GroupMemberItem> getResultList() {
		return resultList;
	}

	public void setResultList(List<GroupMemberItem> resultList) {
		this.resultList = resultList;
	}

}
