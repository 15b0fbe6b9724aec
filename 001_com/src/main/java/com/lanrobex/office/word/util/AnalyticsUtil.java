/*
 * Sends user and other events to the analytics service under the Word category, or writes them to
 * the debug log when the app runs under the package that initFromContext checks for.
 * initFromContext must run first. Until then sContext is null, and recordUserOperation,
 * recordOther and recordFileSize drop every event without reporting it. recordFileSize turns a
 * document format and a byte size into a bucketed event name and then goes through recordOther.
 * The four lifecycle methods pass the activity straight to Analytics.
 */
package com.lanrobex.office.word.util;

import android.app.Activity;
import android.content.Context;

import com.lanrobex.office.analytics.Analytics;
import com.lanrobex.office.wio.convert.Recognizer;

import java.util.HashMap;

/**
 * 事件统计
 */
public class AnalyticsUtil {

	// 文件工具栏--查找替换
	public static final String OPERATION_TOOLBAR_FIND_REPLACE_FIND = "toolbar-find/replace-find";

	public static final String OPERATION_TOOLBAR_FIND_REPLACE_REPLACE = "toolbar-find/replace-replace";

	public static final String OPERATION_TOOLBAR_FIND_REPLACE_CANCEL = "toolbar-find/replace-cancel";
	// 工具栏首选项
	public static final String OPERATION_OTHER_SETTING = "other-settings";

	/**
	 * Stays false until initFromContext runs. When true, sendEvent logs through DUtils.e and sends
	 * nothing to Analytics.
	 */
	private static boolean DEBUG = false;

	private static Context sContext;

	/**
	 * DEBUG is true only for the package "com.lanrobex.office.word"; in that build events are
	 * logged instead of tracked. Only the application context is kept, so no activity is held
	 * after it ends.
	 */
	public static void initFromContext(Context context) {
		DEBUG = context.getPackageName().equals("com.lanrobex.office.word");
		sContext = context.getApplicationContext();
	}
	
	public static void recordUserOperation(String event) {
		if (sContext != null) {
			sendEvent(sContext, Analytics.Event.WordUser, event);
		}
	}

	public static void recordOther(String event) {
		if (sContext != null) {
			sendEvent(sContext, Analytics.Event.WordOther, event);
		}
	}

	public static void recordFileSize(Recognizer.Format format, int size) {
		if (sContext != null) {
			// Null and UNKNOWN formats are skipped. Any format other than DOCX or DOC, such as
			// PLAIN_TEXT, gets the "mem-txt-" prefix.
			if (format != null && format != Recognizer.Format.UNKNOWN) {
				String event = null;
				if (format == Recognizer.Format.DOCX) {
					event = "mem-docx-" + getFileSizeName(size);
				} else if (format == Recognizer.Format.DOC) {
					event = "mem-doc-" + getFileSizeName(size);
				} else {
					event = "mem-txt-" + getFileSizeName(size);
				}
				recordOther(event);
			}
		}
	}

	/**
	 * Picks the last threshold that size strictly exceeds. For 150 * 1024 = 153600, the sizes 0,
	 * 51200 and 102400 are exceeded but 204800 is not, so rst = 2 and the result is "2(100-200k)".
	 * A size of exactly 51200 stays in bucket 0, and so does a size of zero or less.
	 */
	private static String getFileSizeName(int size) {
		int[] map = { 0, 50 * 1024, 100 * 1024, 200 * 1024, 500 * 1024, 1024 * 1024, 5 * 1024 * 1024,
				10 * 1024 * 1024 };
		String[] names = new String[] { "0(50k-)", "1(50-100k)", "2(100-200k)", "3(200-500k)", "4(500k-1m)", "5(1-5m)",
				"6(5-10m)", "7(10m+)" };
		int rst = 0;
		for (int i = 0; i < map.length; i++) {
			if (size > map[i]) {
				rst = i;
			}
		}
		return names[rst];
	}

	private static void sendEvent(Context context, Analytics.Event category, String event) {
		if (DEBUG) {
			DUtils.e(category + " " + event);
		} else {
			// Each event is sent as a single-entry map whose key is "TAG".
			HashMap<String, String> tagMap = new HashMap<String, String>();
			tagMap.put("TAG", event);
			Analytics.trackEvent(context, Analytics.Category.Word, category, tagMap);
		}
	}

	public static void onStart(Activity activity) {
		Analytics.onStart(activity);
	}

	public static void onResume(Activity activity) {
		Analytics.onResume(activity);
	}

	public static void onStop(Activity activity) {
		Analytics.onStop(activity);
	}

	public static void onPause(Activity activity) {
		Analytics.onPause(activity);
	}

}
