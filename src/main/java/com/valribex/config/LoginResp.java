/*
 * Holds a login reply: a success flag, a message, an untyped resultList, and a ResultEntity
 * carrying login, priority, token and hId, each behind a plain getter and setter.
 */
package com.valribex.config;

import com.valribex.bean.LoginToken;

/**
 * http 登录返回结构体
 *
 */
public class LoginResp {

	/**
	 * Declared static nested, so it can be created without a LoginResp instance; priority is a
	 * boxed Integer and can be null.
	 */
	public static class ResultEntity {
		private String login;
		private Integer priority;
		private LoginToken token;
		private String hId;

		public String getLogin() {
			return login;
		}

		public void setLogin(String login) {
			this.login = login;
		}

		public Integer getPriority() {
			return priority;
		}

		public void setPriority(Integer priority) {
			this.priority = priority;
		}

		public void setToken(LoginToken token) {
			this.token = token;
		}

		public void setHId(String hId) {
			this.hId = hId;
		}

		public LoginToken getToken() {
			return token;
		}

		public String getHId() {
			return hId;
		}

	}

	private ResultEntity result;
	private Object resultList;
	/**
	 * Stays false until setSuccess is called.
	 */
	private boolean success;
	private String msg;

	public void setResult(ResultEntity result) {
		this.result = result;
	}

	public void setResultList(Object resultList) {
		this.resultList = resultList;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public ResultEntity getResult() {
		return result;
	}

	public Object getResultList() {
		return resultList;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}
}
