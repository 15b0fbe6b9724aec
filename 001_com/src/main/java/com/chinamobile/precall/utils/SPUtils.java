package com.chinamobile.precall.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The caller-show SDK's preferences: values are stored and read back by the type of the value
 * (or of the default).
 */
public class SPUtils {

	public static final String FILE_NAME = "precall_share_data";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Any other type is stored as its toString, so a Double is read back only as a String.
	 */
	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = sp(context).edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			// A null value is stored as a null string, which removes the key.
			editor.putString(key, value == null ? null : value.toString());
		}
		// apply writes to disk in the background, but a read right after it already sees the new
		// value.
		editor.apply();
	}

	/**
	 * The default's type picks the getter, so reading an int key with a Long default throws
	 * ClassCastException. A null default reads a string.
	 */
	public static Object get(Context context, String key, Object defaultValue) {
		SharedPreferences sp = sp(context);
		if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		}
		return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
	}
}
