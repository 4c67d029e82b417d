package com.valribex.utils;

import android.util.Log;

/** Debug logging over android.util.Log. */
public class MyLog {
	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
