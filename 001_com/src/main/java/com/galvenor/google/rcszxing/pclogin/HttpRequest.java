package com.galvenor.google.rcszxing.pclogin;

import java.util.HashMap;
import java.util.Map;

/**
 * One request of the PC-login actions to the login server: address, method, headers, body, timeouts (0: the
 * client's own) and the listener of its answer. A request that failed is tried again while fewer tries than its
 * retry count were made (none by default).
 */
public class HttpRequest {

	private final String url;
	private final String requestMethod;
	private final byte[] body;
	/**
	 * getHeaders returns this map itself. A header added twice keeps only the last value.
	 */
	private final Map<String, String> headers = new HashMap<String, String>();
	private int connectTimeout;
	private int readTimeout;
	/**
	 * With a retry count of 0, isCanRetry is false from the start.
	 */
	private int retryCount;
	private int retryCountFlag;
	private boolean needStream;
	private NetworkManager.OnHttpResponse onHttpResponse;

	public HttpRequest(String url, String requestMethod, byte[] body) {
		this.url = url;
		this.requestMethod = requestMethod;
		this.body = body;
	}

	public String getUrl() {
		return url;
	}

	public String getRequestMethod() {
		return requestMethod;
	}

	public byte[] getBody() {
		return body;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void addHeader(String key, String value) {
		headers.put(key, value);
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	/** Whether the answer keeps its stream open instead of being read into bytes. */
	public boolean isNeedStream() {
		return needStream;
	}

	/**
	 * Call once per retry made. For example, with a retry count of 2, isCanRetry is true after 0
	 * or 1 ticks and false after 2.
	 */
	public void tickRetryCount() {
		retryCountFlag++;
	}

	public boolean isCanRetry() {
		return retryCountFlag < retryCount;
	}

	public NetworkManager.OnHttpResponse getOnHttpResponse() {
		return onHttpResponse;
	}

	public void setOnHttpResponse(NetworkManager.OnHttpResponse onHttpResponse) {
		this.onHttpResponse = onHttpResponse;
	}

	@Override
	public String toString() {
		// Method and URL only; headers and body are left out.
		return requestMethod + " " + url;
	}
}
