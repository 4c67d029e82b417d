/*
 * Holds display fields for one of the user's inquiries; republish starts false, and tag carries
 * any extra object.
 */
package com.valribex.model;

public class MyInquiryAdapterItem {
	public int type;
	public String start;
	public String dest;

	public String posttime;
	public String goodname;
	public String containerType1;
	public String containerType2;

	public int replayNum;
	public int number1;
	public int number2;
	public boolean republish = false;

	public Object tag;

}
