package com.lanrobex.office.drawing.util;

/**
 * A drawing record whose bytes don't match its format.
 */
public class RecordFormatException extends RuntimeException {

	/**
	 * Unchecked, so record readers can throw it without declaring it.
	 */
	public RecordFormatException(String message) {
		super(message);
	}
}
