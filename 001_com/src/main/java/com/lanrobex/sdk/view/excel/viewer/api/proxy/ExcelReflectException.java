/*
 * Unchecked exception that wraps the reflection failures raised while the spreadsheet view is
 * built from a separately loaded class.
 */
package com.lanrobex.sdk.view.excel.viewer.api.proxy;

public class ExcelReflectException extends RuntimeException {
	private static final long serialVersionUID = -516709383926534982L;

	public ExcelReflectException() {
		super();
	}

	public ExcelReflectException(Throwable cause) {
		super(cause);
	}
}
