/*
 * Command codes counted up from a base of 1000: set token is 1000, get token is 1001.
 */
package com.valribex.service;

public class SrvCmd {
	private static final int SRV_CMD_BASE = 1000;
	public static final int SRV_CMD_SET_TOKEN = SRV_CMD_BASE;
	public static final int SRV_CMD_GET_TOKEN = SRV_CMD_BASE+1;
}
