/*
 * Pairs a row's text with a mutable selected flag, and the constructor sets both.
 */
package com.valribex.model;

/**
 * 用于选择多个item的单个item
 *
 */
public class MultSelectListviewAdapterItem {
	public boolean selected;
	public String text;

	public MultSelectListviewAdapterItem(String txt, boolean select) {
		text = txt;
		selected = select;
	}
}
