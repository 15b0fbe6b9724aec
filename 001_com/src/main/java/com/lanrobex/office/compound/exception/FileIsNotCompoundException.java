package com.lanrobex.office.compound.exception;

import java.io.IOException;

/** The file does not start with the compound file signature. */
public class FileIsNotCompoundException extends IOException {

	private static final long serialVersionUID = 1L;

	/**
	 * An IOException, so callers that catch IOException also catch this.
	 */
	public FileIsNotCompoundException(String message) {
		super(message);
	}
}
