package com.lanrobex.office.compound.util;

import android.util.Log;

/** Gives each class a logger that writes to Android's log under the class's simple name. */
public class OliveLogFactory {

	private OliveLogFactory() {
	}

	public static OliveLogger getLogger(Class<?> cls) {
		final String tag = cls.getSimpleName();
		return new OliveLogger() {
			@Override
			public void log(int level, Object obj) {
				// A level between the constants logs as the one below it: 4 as INFO, 8 as ERROR;
				// FATAL also logs as ERROR.
				int priority = level >= ERROR ? Log.ERROR : level >= WARN ? Log.WARN : level >= INFO ? Log.INFO
						: Log.DEBUG;
				String message = obj instanceof Throwable ? Log.getStackTraceString((Throwable) obj)
						: String.valueOf(obj);
				Log.println(priority, tag, message);
			}
		};
	}
}
