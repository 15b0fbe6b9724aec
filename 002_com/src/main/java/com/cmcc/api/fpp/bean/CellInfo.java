package com.cmcc.api.fpp.bean;

/**
 * Holds only an error message, null until set.
 */
public class CellInfo {
	private String errorMessage;

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
