package com.lanrobex.office.compound.exception;

/** A document is encrypted and can't be read without its (right) password. */
public class EncryptedDocumentException extends RuntimeException {

	/**
	 * Unchecked, so it can come out of any reading call without a throws clause.
	 */
	public EncryptedDocumentException(String message) {
		super(message);
	}
}
