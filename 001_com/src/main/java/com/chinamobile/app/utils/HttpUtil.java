/*
 * Performs HTTP GETs through one static Apache HttpClient, shared by all callers.
 */
package com.chinamobile.app.utils;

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
	 * Each doGet call shuts down the previous shared client before replacing it.
	 */
	private static HttpClient httpClient;
	
	/**
	 * Shuts the shared client's connections and clears it; safe to call when no client exists.
	 */
	public static void disconnect() {
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
			httpClient = null;
		}
	}
	
	public static HttpResponse doGet(String urlstr) throws ClientProtocolException, IOException {
		disconnect();
		httpClient = new DefaultHttpClient();
		HttpGet get = new HttpGet(urlstr);
		HttpResponse response = httpClient.execute(get);
		return response;
	}
	
	/**
	 * 通过网络地址获取输入流
	 * @param urlstr
	 * @return InputStream
	 */
	public static InputStream getInputStreamFromURL(String urlstr) throws ClientProtocolException, IOException {
			HttpResponse response = doGet(urlstr);
		    InputStream is = null;
	        if (response != null && response.getStatusLine().getStatusCode() == 200) {  
	            HttpEntity entity = response.getEntity();  
	            is = entity.getContent();
	        } else if (response != null && response.getEntity() != null) {
	            // The body of a failed reply is read and discarded before returning null.
	            response.getEntity().consumeContent();
	        }
	    // Null for any non-200 status; the caller must close a returned stream.
	    return is;
	}
}
