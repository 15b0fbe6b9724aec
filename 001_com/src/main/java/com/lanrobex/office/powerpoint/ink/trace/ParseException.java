package com.lanrobex.office.powerpoint.ink.trace;

/**
 * Thrown when the text of an ink trace is not a list of points.
 */
public class ParseException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * The message gives the text that failed and its offset, or the I/O error's message.
	 */
	public ParseException(String message) {
		super(message);
	}
}
