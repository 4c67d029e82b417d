/*
 * Static helpers with no shared state besides one private SharedPreferences file. The key methods
 * store typed values in that file, raw resources are copied to files or read as UTF-8 text, and
 * the rest check input, compare dates and read device and package facts.
 */
package com.valribex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valribex.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/** Preferences, files, dates, input checks and small screen helpers shared by the app. */
public class Utils {
	private static final String SP_NAME = "hf_config";

	/**
	 * Every preference method opens this same file, so all keys share one namespace. A key written
	 * as a string and then read as an int makes SharedPreferences throw ClassCastException.
	 */
	private static SharedPreferences sp(Context ctx) {
		return ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static String getKeyString(Context ctx, String key) {
		return sp(ctx).getString(key, null);
	}

	public static void setKeyString(Context ctx, String value, String key) {
		// commit writes synchronously and blocks the calling thread until the file is saved. Note
		// that these setters take the value before the key.
		sp(ctx).edit().putString(key, value).commit();
	}

	/** -1 when the key was never set. */
	public static int getKeyInt(Context ctx, String key) {
		return sp(ctx).getInt(key, -1);
	}

	public static void setKeyInt(Context ctx, int value, String key) {
		sp(ctx).edit().putInt(key, value).commit();
	}

	public static boolean getKeyBoolean(Context ctx, String key) {
		return sp(ctx).getBoolean(key, false);
	}

	public static void setKeyBoolean(Context ctx, boolean value, String key) {
		sp(ctx).edit().putBoolean(key, value).commit();
	}

	/** Copies a raw resource to file, unless the file is there already. */
	public static void copyResFile(Context ctx, File file, int resId) {
		// An existing file is kept even if the resource has changed, so a newer resource is copied
		// only after the old file is removed.
		if (file.exists()) {
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			copyRaw(ctx, resId, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String readTextFile(Context ctx, int resId) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copyRaw(ctx, resId, out);
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void copyRaw(Context ctx, int resId, OutputStream out) throws IOException {
		copy(ctx.getResources().openRawResource(resId), out);
	}

	/** Copies in to out, then closes in. */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		// Reads until read returns -1 at the end of the stream. out is left open, so the caller
		// must close it.
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
	}

	public static boolean isNetworkAvaliable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null ConnectivityManager and no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Shows msg as a toast, short or long. */
	public static void showTip(Context ctx, String msg, boolean isShort) {
		Toast.makeText(ctx, msg, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
	}

	/** Returns the field's text, or null after marking an empty field with error_field_required. */
	public static String checkTextIsEmpty(Context ctx, TextView view) {
		String text = view.getText().toString();
		// TextUtils.isEmpty only catches zero length, so a field that holds just spaces passes.
		if (TextUtils.isEmpty(text)) {
			view.setError(ctx.getString(R.string.error_field_required));
			view.requestFocus();
			return null;
		}
		return text;
	}

	public static String getCurrentDate(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	/** Negative when date1 is before date2, 0 when equal, positive when after; 0 when either does not parse. */
	public static int compareDate(String date1, String date2, String format) {
		SimpleDateFormat df = new SimpleDateFormat(format);
		try {
			// Date.compareTo gives -1, 0 or 1. SimpleDateFormat is lenient by default, so an
			// out-of-range month rolls into the next year instead of failing to parse.
			return df.parse(date1).compareTo(df.parse(date2));
		} catch (ParseException e) {
			return 0;
		}
	}

	public static boolean emailFormat(String email) {
		// A domain with no dot fails, because at least one dot-separated part must follow the
		// first label.
		return Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}

	public static boolean mobileFormat(String mobile) {
		// Exactly 11 digits beginning with 1; spaces, dashes or a leading plus sign make it fail.
		return Pattern.matches("^1\\d{10}$", mobile);
	}

	public static boolean isNumeric(String str) {
		// Empty text fails. Unlike isInt, any length passes here, so a 20-digit string is numeric
		// but is not an int.
		return Pattern.matches("\\d+", str);
	}

	/** True when str is a whole number that fits an int; false for empty text. */
	public static boolean isInt(String str) {
		try {
			// parseInt also accepts a leading minus sign, so -5 is an int even though isNumeric
			// rejects it. A null str also returns false.
			Integer.parseInt(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static View getRootView(Activity activity) {
		return activity.getWindow().getDecorView().findViewById(android.R.id.content);
	}

	public static int getVersionCode(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static int getScreenWidth(Context ctx) {
		// The width is in physical pixels for the current orientation, so it changes when the
		// screen rotates.
		return ctx.getResources().getDisplayMetrics().widthPixels;
	}
}
