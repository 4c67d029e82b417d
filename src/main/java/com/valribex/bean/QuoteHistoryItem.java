/*
 * Pairs a public int type with an untyped tag object; nothing checks either one.
 */
package com.valribex.bean;

public class QuoteHistoryItem {
    public int type;
    public Object tag;
}
