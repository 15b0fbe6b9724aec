package com.lanrobex.office.compound.exception;

import java.io.IOException;

/** The file's extension is not one of its document kind's. */
public class FileExtensionErrorException extends IOException {

	/**
	 * An IOException, so callers that catch IOException also catch this.
	 */
	private static final long serialVersionUID = 1L;

	public FileExtensionErrorException(String message) {
		super(message);
	}
}
