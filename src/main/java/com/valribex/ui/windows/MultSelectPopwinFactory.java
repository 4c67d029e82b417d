/*
 * Declares integer popup type codes 1, 2 and 3, next to a factory method that accepts such a code.
 */
package com.valribex.ui.windows;

public class MultSelectPopwinFactory {
	public static final int POPWIN_TYPE_LIVE = 1;
	public static final int POPWIN_TYPE_VOD = 2;
	public static final int POPWIN_TYPE_PRO_SEQ = 3;

	
	public MultSelectPopwinFactory(){
		
	}
	
	public MultSelectPopwin createPopupWindow(int type){
		return null;
	}
}
