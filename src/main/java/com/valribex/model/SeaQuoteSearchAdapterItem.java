/*
 * Pairs an int type code with an untyped tag object for one row.
 */
package com.valribex.model;

public class SeaQuoteSearchAdapterItem {
	public int type;
	public Object tag;
}
