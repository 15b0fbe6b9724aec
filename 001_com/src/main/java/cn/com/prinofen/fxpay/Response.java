package cn.com.prinofen.fxpay;

import java.io.Serializable;

/** An answer of the pay SDK: a status (200 success, negative for the SDK's own errors), a message and its data. */
public class Response implements Serializable {
	private static final long serialVersionUID = 1L;
	private final int statusCode;
	private final String message;
	private final Object data;

	/**
	 * From HttpUtil, data is the body text on 200, null for any other HTTP status, and the
	 * IOException for -1.
	 */
	public Response(int statusCode, String message, Object data) {
		this.statusCode = statusCode;
		this.message = message;
		this.data = data;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getMessage() {
		return message;
	}

	public Object getData() {
		return data;
	}
}
