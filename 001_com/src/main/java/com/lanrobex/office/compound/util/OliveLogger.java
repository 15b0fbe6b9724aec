package com.lanrobex.office.compound.util;

/** A logger of the document engine: a message (or an exception) at a level. */
public abstract class OliveLogger {

	/**
	 * The levels are two apart, and the factory's logger files a level in between under the lower
	 * one.
	 */
	public static final int DEBUG = 1;
	public static final int INFO = 3;
	public static final int WARN = 5;
	public static final int ERROR = 7;
	public static final int FATAL = 9;

	public abstract void log(int level, Object obj);
}
