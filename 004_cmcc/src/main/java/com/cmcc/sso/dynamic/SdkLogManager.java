package com.cmcc.sso.dynamic;

import android.content.Context;

import com.cmcc.sso.utils.SpUtils;

import java.io.File;

/**
 * The SDK's log files, "sso_log_<n>.txt" in the app's files directory: a log period lasts seven
 * days, after which the files are removed; a full file is followed by the next number.
 */
public class SdkLogManager {
	/**
	 * 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms.
	 */
	private static final long LOG_PERIOD_MILLIS = 7L * 24 * 60 * 60 * 1000;
	private static final String KEY_LOG_INDEX = "logFileIndex";

	private static File logDir(Context context) {
		return new File(context.getFilesDir(), "cmcc_sso_log");
	}

	public static void init(Context context) {
		logDir(context).mkdirs();
	}

	public static String getLogFilePath(Context context) {
		// Index 0 until the first createNewLogFilePath, giving sso_log_0.txt.
		long index = SpUtils.get4Sp(context, KEY_LOG_INDEX, 0L);
		return new File(logDir(context), "sso_log_" + index + ".txt").getPath();
	}

	/** True while lastLogTime (milliseconds) lies less than a period back. */
	public static boolean isLogTimeValid(String lastLogTime) {
		try {
			// A null or non-numeric time counts as expired; a time ahead of the clock counts as
			// valid.
			return System.currentTimeMillis() - Long.parseLong(lastLogTime) < LOG_PERIOD_MILLIS;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static void resetLogFiles(Context context) {
		// Null when the directory doesn't exist; numbering still restarts at 0.
		File[] files = logDir(context).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
		SpUtils.save2Sp(context, KEY_LOG_INDEX, 0L);
	}

	public static String createNewLogFilePath(Context context) {
		// Increments the stored index before building the path, e.g. 2 gives sso_log_3.txt.
		SpUtils.save2Sp(context, KEY_LOG_INDEX, SpUtils.get4Sp(context, KEY_LOG_INDEX, 0L) + 1);
		return getLogFilePath(context);
	}
}
