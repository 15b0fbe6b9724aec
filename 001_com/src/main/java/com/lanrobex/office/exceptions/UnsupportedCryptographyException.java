package com.lanrobex.office.exceptions;

/**
 * The document is encrypted in a way that can't be decrypted here.
 */
public class UnsupportedCryptographyException extends RuntimeException {
	public UnsupportedCryptographyException() {
	}

	public UnsupportedCryptographyException(Throwable cause) {
		// Keeps the failure that showed the encryption can't be handled as the cause.
		super(cause);
	}
}
