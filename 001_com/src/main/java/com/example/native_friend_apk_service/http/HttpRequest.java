package com.example.native_friend_apk_service.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request of the service's actions to the friends server: address, method, headers, body,
 * timeouts and the listener of its answer.
 */
public class HttpRequest {

	public static final String METHOD_POST = "POST";

	/** The method of the friends server's requests. */
	public static final String REQUEST_METHOD = METHOD_POST;

	private final String url;
	private final String method;
	private byte[] body;
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private int connectTimeout;
	private int readTimeout;
	private HttpCallbacks.HttpResponseListener listener;

	public HttpRequest(String url, String method) {
		this(url, method, null);
	}

	public HttpRequest(String url, String method, byte[] body) {
		this.url = url;
		this.method = method;
		this.body = body;
	}

	public String getUrl() {
		return url;
	}

	public String getMethod() {
		return method;
	}

	public byte[] getBody() {
		return body;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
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

	public HttpCallbacks.HttpResponseListener getListener() {
		return listener;
	}

	public void setListener(HttpCallbacks.HttpResponseListener listener) {
		this.listener = listener;
	}

	public void setResponseListener(HttpCallbacks.HttpResponseListener listener) {
		setListener(listener);
	}

	@Override
	public String toString() {
		return method + " " + url;
	}
}
