package com.example.native_friend_apk_service.http;

/**
 * The answer of one request: the HTTP status (or a negative code of the client: -101 no network,
 * -102 the connection failed) and the body.
 */
public class HttpResponse2 {

	private final int statusCode;
	private final byte[] body;

	public HttpResponse2(int statusCode, byte[] body) {
		this.statusCode = statusCode;
		this.body = body == null ? new byte[0] : body;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public byte[] getBody() {
		return body;
	}
}
