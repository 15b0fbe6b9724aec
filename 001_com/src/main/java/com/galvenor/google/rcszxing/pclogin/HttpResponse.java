package com.galvenor.google.rcszxing.pclogin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * The login server's answer to an HttpRequest: the HTTP status (or a negative code of the client: -100 timed out,
 * -101 no network, -102 cancelled), the body as bytes or as an open stream, its length and the headers.
 */
public class HttpResponse {

	/**
	 * After the empty constructor every field is null or 0 until its setter runs.
	 */
	private Map<String, List<String>> headerFields;
	private int responseCode;
	private byte[] bytes;
	private InputStream inputStream;
	private int contentLength;

	public HttpResponse() {
	}

	/**
	 * This constructor leaves the stream null and the content length 0, so this answer holds the
	 * body as bytes.
	 */
	public HttpResponse(Map<String, List<String>> headerFields, int responseCode, byte[] bytes) {
		this.headerFields = headerFields;
		this.responseCode = responseCode;
		this.bytes = bytes;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	/**
	 * Stored as given; it is not worked out from the bytes or the stream.
	 */
	public void setContentLength(int contentLength) {
		this.contentLength = contentLength;
	}

	public void setHeaderFields(Map<String, List<String>> headerFields) {
		this.headerFields = headerFields;
	}
}
