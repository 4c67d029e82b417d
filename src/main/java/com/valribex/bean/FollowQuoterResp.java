package com.valribex.bean;

import java.util.List;

/** Response wrapper whose list holds FollowQuoter items. */
public class FollowQuoterResp {
	private Object result;
	private boolean success;
	private String msg;
	private List<FollowQuoter> resultList;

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

	public List<FollowQuoter> getResultList() {
		return resultList;
	}

	public void setResultList(List<FollowQuoter> resultList) {
		this.resultList = resultList;
	}

}
