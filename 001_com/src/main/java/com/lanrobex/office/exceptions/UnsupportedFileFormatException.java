package com.lanrobex.office.exceptions;

/**
 * The file is not of a format that can be opened.
 */
public class UnsupportedFileFormatException extends RuntimeException {
	public UnsupportedFileFormatException() {
	}

	public UnsupportedFileFormatException(String message) {
		// Unchecked; the message goes to RuntimeException as given.
		super(message);
	}
}
