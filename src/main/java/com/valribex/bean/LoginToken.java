package com.valribex.bean;

/** The login token: its text, the time it was received, and status 0 until the profile is first saved. */
public class LoginToken {
	private String token;
	private long expires;
	private int status;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getExpires() {
		return expires;
	}

	public void setExpires(long expires) {
		this.expires = expires;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
