// Stand-in for the AsyncHttpResponseHandler of the Android Asynchronous Http Client (com.loopj) build that the
// code was linked against (not served; later releases lack the String callbacks that TextHttpResponseHandler
// overrides): the charset its subclasses decode with and the callbacks they override.
package com.loopj.android.http;

import org.apache.http.Header;

public abstract class AsyncHttpResponseHandler {
	private String charset = "UTF-8";

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public String getCharset() {
		return charset == null ? "UTF-8" : charset;
	}

	public void onSuccess(int statusCode, String content) {
	}

	public void onSuccess(int statusCode, Header[] headers, String content) {
		onSuccess(statusCode, content);
	}

	public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

	public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
