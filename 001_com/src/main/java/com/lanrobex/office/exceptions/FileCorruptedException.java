package com.lanrobex.office.exceptions;

/**
 * The file's structure is broken: it can't be read.
 */
public class FileCorruptedException extends RuntimeException {
	public FileCorruptedException() {
	}

	public FileCorruptedException(Throwable cause) {
		// Keeps the failure that showed the damage as the cause.
		super(cause);
	}
}
