package com.lanrobex.tempFiles;

import java.io.IOException;

/**
 * This exception can be thrown when you try to use a killed temp file package.
 * 
 */
public class TempFilesManagerDeadException extends java.io.IOException {

	/**
	 * Fixed serial version so serialized instances keep matching this class.
	 */
	private static final long serialVersionUID = 9151736813144624833L;

	public TempFilesManagerDeadException() {
	}

	public TempFilesManagerDeadException(String detailMessage) {
		super(detailMessage);
	}

}
