package com.lanrobex.office.wio.convert.doc;

import java.io.IOException;

/**
 * Thrown when a read goes past the end of a .doc stream.
 */
public class EOFStreamException extends IOException {

	private static final long serialVersionUID = 1L;

	/**
	 * An IOException, so callers catching IOException also catch a short stream.
	 */
	public EOFStreamException() {
	}
}
