/*
 * Holds an int type with a SeaFclInquiryItem slot and a SeaLclInquiryItem slot.
 */
package com.valribex.model;

import com.valribex.bean.SeaFclInquiryItem;
import com.valribex.bean.SeaLclInquiryItem;

public class SeaInquiryAdapterItem {

	public int type;

	public SeaFclInquiryItem fcl;
	public SeaLclInquiryItem lcl;
}
