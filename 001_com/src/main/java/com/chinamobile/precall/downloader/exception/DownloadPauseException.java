/*
 * Marks a download task that was interrupted. Each constructor passes its error code, message and
 * cause unchanged to DownloadException.
 */
package com.chinamobile.precall.downloader.exception;

/**
 * 任务被中断异常
 */
public class DownloadPauseException extends DownloadException {

	public DownloadPauseException(int errorCode) {
		super(errorCode);
	}

	public DownloadPauseException(int errorCode, String message) {
		super(errorCode, message);
	}

	public DownloadPauseException(int errorCode, String message, Throwable cause) {
		super(errorCode, message, cause);
	}

	public DownloadPauseException(int errorCode, Throwable cause) {
		super(errorCode, cause);
	}
}
