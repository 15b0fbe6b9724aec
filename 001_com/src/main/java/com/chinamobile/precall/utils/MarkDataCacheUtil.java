/*
 * Persists one cache-version string in a private SharedPreferences file and reads it back,
 * returning an empty string when nothing has been saved yet.
 */
package com.chinamobile.precall.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MarkDataCacheUtil {

	private static final String FILE_NAME = "precall_mark_cache";
	private static final String CACHE_VERSION = "cache_version";

	public static void saveCacheVersion(Context context, String cacheVersion) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		// commit() writes to disk synchronously, so the caller waits until the value is stored.
		sp.edit().putString(CACHE_VERSION, cacheVersion).commit();
	}

	public static String getCacheVersion(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(CACHE_VERSION, "");
	}

}
