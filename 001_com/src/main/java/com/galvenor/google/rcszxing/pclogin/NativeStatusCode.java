/*
 * Negative status codes for local failures (timeout, disconnection, send failure, full queue),
 * distinct from any HTTP status, plus a check that is true only for these four values.
 */
package com.galvenor.google.rcszxing.pclogin;

public class NativeStatusCode {

	public static final int NC_NETWORK_TIMEOUT = -100;
	public static final int NC_NETWORK_DISCONNECTED = -101;
	public static final int NC_REQUEST_SEND_FAILED = -102;
	public static final int NC_REQUEST_QUEUE_FULLED = -104;
	
	public static boolean isNativeStatusCode(int statusCode) {
		return (NC_NETWORK_TIMEOUT == statusCode)
				|| (NC_NETWORK_DISCONNECTED == statusCode)
				|| (NC_REQUEST_SEND_FAILED == statusCode)
				|| (NC_REQUEST_QUEUE_FULLED == statusCode);
	}
	
}
