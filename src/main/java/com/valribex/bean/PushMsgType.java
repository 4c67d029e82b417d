/*
 * Two public ints, num and type, with no methods or checks.
 */
package com.valribex.bean;

public class PushMsgType {
	public int num;
	public int type;
}
