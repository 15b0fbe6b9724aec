/*
 * Performs blocking HTTP GET requests with Apache HttpClient and keeps the last client in a static
 * field so that disconnect can shut it down; getInputStreamFromURL returns the body only for
 * status 200.
 */
package com.welravio.rcs.util;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtil {
	/**
	 * Shared static client; each doGet call shuts down the previous one before replacing it.
	 */
	private static HttpClient httpClient;
	public static void disconnect() {
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
			httpClient = null;
		}
	}
	public static HttpResponse doGet(String url) throws ClientProtocolException,
			IOException {
		// Invalidates any stream from the previous call, so read that stream fully before the next
		// request.
		disconnect();
		httpClient = new DefaultHttpClient();
		HttpGet hget = new HttpGet(url);
		HttpResponse response = httpClient.execute(hget);
		return response;
	}
	public static InputStream getInputStreamFromURL(String url)
			throws ClientProtocolException, IOException {
		HttpResponse response = doGet(url);
		if (response != null && response.getStatusLine().getStatusCode() == 200) {
			HttpEntity entity = response.getEntity();
			return entity.getContent();
		} else if (response != null && response.getEntity() != null) {
			// Other statuses release the connection by consuming the body and then return null.
			response.getEntity().consumeContent();
		}
		return null;
	}
}
