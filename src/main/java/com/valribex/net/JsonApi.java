/*
 * Parses a JSON response string into an HttpResp bean with FastJsonTools, and returns null when
 * the string itself is null.
 */
package com.valribex.net;

import com.valribex.bean.HttpResp;
import com.valribex.utils.FastJsonTools;

public class JsonApi {
	private static final String TAG = "JsonApi";
	
    public static HttpResp getRegData(String jsonStr) {
    	HttpResp bean=null;
        if (jsonStr != null) {
        	bean = FastJsonTools.createJsonBean(jsonStr, HttpResp.class);
        }
        return bean;
    }

}
