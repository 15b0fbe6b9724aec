package com.welravio.rcs.util;

/**
 * The older client's string helpers: those of the running program
 * ({@link com.chinamobile.app.utils.StringUtil}) and the older client's own.
 */
public class StringUtil extends com.chinamobile.app.utils.StringUtil {

	/** A file's time as the file lists show it. */
	public static String formatFileTime(java.util.Date date) {
		return formatFileTime(date.getTime());
	}

	/** The number in the text, or the default where there is none. */
	public static long parseLong(String s, long defaultValue) {
		if (s == null) {
			return defaultValue;
		}
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/** Whether the text is null or only white space. */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}
}
