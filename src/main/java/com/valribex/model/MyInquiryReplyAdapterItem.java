/*
 * Holds a reply row's type code, a verify flag and an untyped tag.
 */
package com.valribex.model;

public class MyInquiryReplyAdapterItem {
	public int type;

	public boolean isVerify;

	public Object tag;
}
