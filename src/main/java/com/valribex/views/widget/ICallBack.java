/*
 * Declares a single no-argument callback with no data passed.
 */
package com.valribex.views.widget;

public interface ICallBack {
	public void OnCallBack();
}
