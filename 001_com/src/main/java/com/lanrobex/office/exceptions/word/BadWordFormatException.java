package com.lanrobex.office.exceptions.word;

/**
 * A Word file's structure is broken or of an unknown version.
 */
public class BadWordFormatException extends RuntimeException {
	public BadWordFormatException() {
	}

	public BadWordFormatException(String message) {
		// Unchecked; the message goes to RuntimeException as given.
		super(message);
	}
}
