package com.loopj.android.http;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

/**
 * Response handler that decodes the response body to a String using the configured charset.
 */
public class TextHttpResponseHandler extends AsyncHttpResponseHandler {
	private static final String LOG_TAG = "TextHttpResponseHandler";

	/**
	 * Creates a new TextHttpResponseHandler, with the default charset "UTF-8" 
	 */
	public TextHttpResponseHandler() {
		// Without an argument, bodies are decoded as UTF-8.
		this("UTF-8");
	}

	/**
	 * Creates a new TextHttpResponseHandler with a user-supplied charset.
	 * @param charset The default charset to read http responses with
	 */
	public TextHttpResponseHandler(String charset) {
		super();
		// The charset set here is what getCharset() returns when the byte[] callbacks decode
		// bodies.
		setCharset(charset);
	}

	/**
	 * Fired when a request returns successfully, forwards to onSuccess(int, String)
	 * @param statusCode the status code of the response
	 * @param headers the headers of the response
	 * @param responseString the body of the HTTP response from the server
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		// Drops the headers; override this three-argument form instead to keep them.
		onSuccess(statusCode, responseString);
	}

	/**
	 * Fired when a request fails, forwards to onFailure(String, Throwable)
	 * @param statusCode the status code of the response
	 * @param headers The headers received from the server
	 * @param responseString  The response body, if any
	 * @param throwable the underlying cause of the failure
	 */
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// Drops the status code and headers before forwarding.
		onFailure(responseString, throwable);
	}
	
	/**
	 * Does nothing by default, so failures are ignored unless a subclass overrides one of the
	 * onFailure methods.
	 */
	public void onFailure(String responseString, Throwable throwable) {}
	/**
	 * Fired when a request returns successfully, decodes the body with the configured charset
	 * @param statusCode the status code of the response
	 * @param headers the headers of the HTTP response
	 * @param responseBody the body of the HTTP response from the server
	 */
	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
		try {
			// A null body is passed on as a null String, not as "". An unknown charset name throws
			// UnsupportedEncodingException.
			onSuccess(statusCode, headers, responseBody == null ? null : new String(responseBody, getCharset()));
		} catch (UnsupportedEncodingException e) {
			Log.v(LOG_TAG, "String encoding failed, calling onFailure(int, Header[], String, Throwable)");
			// The success is reported as a failure with status 0 and no body.
			onFailure(0, headers, (String) null, e);
		}
	}

	/**
	 * Fired when a request fails, decodes the body with the configured charset
	 * @param statusCode the status code of the response
	 * @param headers The headers received from the server
	 * @param responseBody  The response body, if any
	 * @param throwable the underlying cause of the failure
	 */
	@Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable throwable) {
		try {
			// Same decoding as the success path. If the charset is unknown, the original status
			// and throwable are replaced by status 0 and the encoding exception.
			onFailure(statusCode, headers, responseBody == null ? null : new String(responseBody, getCharset()), throwable);
		} catch (UnsupportedEncodingException e) {
			Log.v(LOG_TAG, "String encoding failed, calling onFailure(int, Header[], String, Throwable)");
			onFailure(0, headers, (String) null, e);
		}
	}
}
