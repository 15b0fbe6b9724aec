/*
 * Static get overloads all forward their URL, optional params and handler to one shared client's a
 * method, and getClient hands out that same instance. Since all callers use one object, they share
 * its state.
 */
package cn.com.fennetec.shop.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class HttpUtils {
	private static AsyncHttpClient client = new AsyncHttpClient();

	// 初始化
	static {
		// Runs once at class load, after the field initializer above, so client is never null
		// here.
		client.a(20000);
	}

	public static void get(String url, AsyncHttpResponseHandler responseHandler) {
		client.a(url, responseHandler);
	}

	public static void get(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		client.a(url, params, responseHandler);
	}
	
	public static void get(String url, BaseJsonHttpResponseHandler responseHandler) {
		client.a(url, responseHandler);
	}
	
	public static void get(String url, RequestParams params,
			BaseJsonHttpResponseHandler responseHandler) {
		client.a(url, params, responseHandler);
	}
	
	public static void get(String url, JsonHttpResponseHandler responseHandler) {
		client.a(url, responseHandler);
	}
	
	/**
	 * Returns the shared instance itself, so anything changed through it affects every later get
	 * call.
	 */
	public static AsyncHttpClient getClient(){
		return client;
	}
}
