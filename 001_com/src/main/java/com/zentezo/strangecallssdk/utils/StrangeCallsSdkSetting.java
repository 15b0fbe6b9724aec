package com.zentezo.strangecallssdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own settings (location, versions of the number store, paths), kept in its preferences file. */
public class StrangeCallsSdkSetting {

	private final SharedPreferences sp;

	public StrangeCallsSdkSetting(Context context) {
		sp = context.getSharedPreferences("strange_calls_sdk_setting", Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		// A missing key reads as "", never null.
		return sp.getString(key, "");
	}

	public void putString(String key, String value) {
		// apply writes to disk in the background, and a read right after it already sees the new
		// value.
		sp.edit().putString(key, value).apply();
	}
}
