/*
 * Reads and writes rows of the post-call mould provider table through the context's
 * ContentResolver, keyed by mould_url. insert adds a row, updateLocalPath sets local_path for one
 * url, getLocalPath reads it back, and getUrl returns the first row's url.
 */
package com.welravio.rcs.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.welravio.rcs.business.provider.Conversations;

public class PostCallMouldUtils {
	private static final String TAG = "PostCallMouldUtils";
	/**
	 * Returns true only when at least one row matched and was updated; a null path is stored as
	 * given, and a null key or context returns false without touching the provider.
	 */
	public static boolean updateLocalPath(Context context, String key, String path) {
		if (key == null || context == null) {
			return false;
		}

		String where = "mould_url=?";
		ContentValues values = new ContentValues();
		values.put("local_path", path);

		int id = context.getContentResolver().update(Conversations.PostCallMould.CONTENT_URI,
				values, where, new String[] { key });
		LogF.d(TAG, "updateLocalPath  sql: " + where + " id: " + id);
		return id > 0;
	}

	/**
	 * A null context or empty key returns null; otherwise returns local_path of the first matching
	 * row, or null when none matches, and the cursor is closed in finally.
	 */
	public static String getLocalPath(Context context, String key) {
		if (context == null || StringUtil.isEmpty(key)) {
			return null;
		}
		Cursor cursor = null;
		String path = null;
		String where = "mould_url=?";
		try {
			cursor = context.getContentResolver().query(Conversations.PostCallMould.CONTENT_URI,
					new String[] { "local_path" }, where, new String[] { key }, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					path = cursor.getString(0);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		LogF.d(TAG, "getLocalPath shopTel:" + key + ", path: " + path);
		return path;
	}

	/**
	 * With no selection, returns mould_url from whichever row the provider lists first, or null
	 * when the table is empty; context must not be null.
	 */
	public static String getUrl(Context context) {
		Cursor cursor = null;
		String value = null;
		try {
			cursor = context.getContentResolver().query(Conversations.PostCallMould.CONTENT_URI,
					new String[] { "mould_url" }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					value = cursor.getString(0);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		LogF.d(TAG, "getLocalPath shopTel:" + value);
		return value;
	}

	/**
	 * An empty string leaves that column out of the insert; null arguments throw
	 * NullPointerException at equals, and the assert only checks when assertions are enabled.
	 */
	public static Uri insert(Context context, String moduleUrl, String moduleType, String path) {
		assert (context != null);
		ContentValues values = new ContentValues();
		if (!moduleUrl.equals("")) {
			values.put("mould_url", moduleUrl);
		}
		if (!moduleType.equals("")) {
			values.put("mould_type", moduleType);
		}
		if (!path.equals("")) {
			values.put("local_path", path);
		}

		return context.getContentResolver().insert(Conversations.PostCallMould.CONTENT_URI, values);
	}
}
