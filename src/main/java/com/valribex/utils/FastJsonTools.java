/*
 * Thin static wrappers over fastjson's JSON class. Two of them parse text into one bean or a list
 * of beans of the given class, and two turn any object or list into JSON text.
 */
package com.valribex.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/** JSON to beans and back, over fastjson. */
public class FastJsonTools {
	public static <T> T createJsonBean(String json, Class<T> cls) {
		return JSON.parseObject(json, cls);
	}

	public static <T> List<T> createJsonToListBean(String json, Class<T> cls) {
		return JSON.parseArray(json, cls);
	}

	public static String createJsonString(Object obj) {
		return JSON.toJSONString(obj);
	}

	public static String createJsonListString(List<?> list) {
		return JSON.toJSONString(list);
	}
}
