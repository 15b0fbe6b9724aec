package com.lanrobex.office.compound.exception;

/**
 * Thrown when a compound (OLE2) file can't be read as one.
 */
public class OliveException extends Exception {

	/**
	 * Checked, so callers must catch or declare it.
	 */
	private static final long serialVersionUID = 1L;

	public OliveException() {
	}

	public OliveException(String message) {
		super(message);
	}
}
