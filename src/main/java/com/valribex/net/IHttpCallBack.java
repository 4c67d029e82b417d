/*
 * Callback contract through which an HTTP request reports start, response text or error.
 */
package com.valribex.net;

public interface IHttpCallBack {
    public void onStart();
    public void onSuccess(String str);
    public void onError(String err);
}
