package cn.com.fennetec.shop.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.b;
import com.loopj.android.http.c;
import com.loopj.android.http.d;
import com.loopj.android.http.f;

public class HttpUtils {
	/**
	 * One client shared by every caller of this class and by getClient, so a change made through
	 * getClient affects every get.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	// 初始化
	static {
		// Runs once at class load, before any get can reach the client.
		client.a(20000);
	}

	public static void get(String paramString, b paramAsyncHttpResponseHandler) {
		client.a(paramString, paramAsyncHttpResponseHandler);
	}

	public static void get(String paramString, f paramRequestParams,
			b paramAsyncHttpResponseHandler) {
		client.a(paramString, paramRequestParams, paramAsyncHttpResponseHandler);
	}
	
	/**
	 * Overloads differ only by handler type, so which client method runs follows the static type
	 * of the argument.
	 */
	public static void get(String paramString, d paramBaseJsonHttpResponseHandler) {
		client.a(paramString, paramBaseJsonHttpResponseHandler);
	}
	
	public static void get(String paramString, f paramRequestParams,
			d paramBaseJsonHttpResponseHandler) {
		client.a(paramString, paramRequestParams, paramBaseJsonHttpResponseHandler);
	}
	
	public static void get(String paramString, c paramJsonHttpResponseHandler) {
		client.a(paramString, paramJsonHttpResponseHandler);
	}
	
	public static AsyncHttpClient getClient(){
		return client;
	}
}
