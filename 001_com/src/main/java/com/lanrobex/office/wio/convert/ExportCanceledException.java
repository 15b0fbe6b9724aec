package com.lanrobex.office.wio.convert;

/**
 * Thrown when an export is cancelled before it ends.
 */
public class ExportCanceledException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * A checked exception, so callers of an export must handle cancellation.
	 */
	public ExportCanceledException() {
	}
}
