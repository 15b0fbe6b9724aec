/*
 * Gathers static crash-report helpers. Initialization only logs that reporting is not started, and
 * the user-id and report methods have empty bodies. The private helpers derive an encoded mobile
 * string and read a process name from /proc.
 */
package com.welravio.rcs.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class BuglyHelper {

	private static final String TAG = "BuglyHelper";

	private static final String BuglyAppId = "YOUR_BUGLY_APP_ID";

	private static boolean hasInit = false;

	public static void initCrashReport(Context context) {
		// 不初始化bugly
		LogF.d(TAG, "initCrashReport() BuildConfig.OPEN_BUGLY=false");
	}

	public static void setUserId(Context context) {
	}

	public static void reportThrowabel(String className, String describe, String throwable ) {
	}
	
	public static void reportThrowabel(String throwable ) {
	}
	
	/**
	 * Reverses the number, Base64-encodes it without padding, reverses that text, and
	 * Base64-encodes it again without padding. The input is logged before encoding and the result
	 * after.
	 */
	private static String encyptMobile(String mobile) {
		LogF.eSecureLog(TAG, "encyptMobile mobile:" + mobile);
		StringBuffer sb = new StringBuffer(mobile);
		sb.reverse();
		String base64 = android.util.Base64.encodeToString(sb.toString().getBytes(), android.util.Base64.NO_PADDING);
		sb = new StringBuffer(base64);
		sb.reverse();
		base64 = android.util.Base64.encodeToString(sb.toString().getBytes(), android.util.Base64.NO_PADDING);
		LogF.eSecureLog(TAG, "encypted mobile:" + base64);
		return base64;
	}

	/**
	 * 根据进程ID，返回该进程的名称
	 */
	private static String getProcessName(int p_id) {
		BufferedReader reader = null;
		try {
			// cmdline ends its arguments with NUL characters. readLine reads until a newline or
			// the end of the file, and trim removes the trailing NUL because trim strips
			// characters up to U+0020. An empty file makes readLine return null. Any error returns
			// null, and the finally block closes the reader in every case.
			reader = new BufferedReader(new FileReader("/proc/" + p_id + "/cmdline"));
			String processName = reader.readLine();
			if (!TextUtils.isEmpty(processName)) {
				processName = processName.trim();
			}
			return processName;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
		return null;
	}
}
