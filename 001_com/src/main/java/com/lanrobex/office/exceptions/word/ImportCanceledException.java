package com.lanrobex.office.exceptions.word;

/**
 * The import of a document was cancelled.
 */
public class ImportCanceledException extends RuntimeException {
	/**
	 * No message or cause; the type alone marks the cancel.
	 */
	public ImportCanceledException() {
	}
}
