package com.welravio.rcs.template.view.utils;

import com.welravio.rcs.util.LogF;

/** The template engine's log: the client's debug log. */
public class LogUtil2 {
	public static void log(String tag, String message) {
		// Always logged at debug level, whatever the message.
		LogF.d(tag, message);
	}
}
