package com.chinamobile.precall.downloader.exception;

/** A failed download of the caller-show SDK, with its error code. */
public class DownloadException extends Exception {

	private final int errorCode;

	/**
	 * Without a message or a cause, getMessage returns null.
	 */
	public DownloadException(int errorCode) {
		this.errorCode = errorCode;
	}

	public DownloadException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public DownloadException(int errorCode, String message, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	/**
	 * With only a cause, getMessage returns the cause's toString, or null when the cause is null.
	 */
	public DownloadException(int errorCode, Throwable cause) {
		super(cause);
		this.errorCode = errorCode;
	}
}
