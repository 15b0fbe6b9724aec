package com.chinamobile.precall.entity;

/** A failed request as the caller-show requests hand it to their listeners: code and message. */
public class ErrorEntity {

	/**
	 * A plain holder: code stays 0 and message stays null until they are set.
	 */
	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
