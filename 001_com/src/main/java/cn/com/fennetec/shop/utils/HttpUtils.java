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
		client.a(20000);
	}

	public static void get(String paramString, AsyncHttpResponseHandler paramAsyncHttpResponseHandler) {
		client.a(paramString, paramAsyncHttpResponseHandler);
	}

	public static void get(String paramString, RequestParams paramRequestParams,
			AsyncHttpResponseHandler paramAsyncHttpResponseHandler) {
		client.a(paramString, paramRequestParams, paramAsyncHttpResponseHandler);
	}
	
	public static void get(String paramString, BaseJsonHttpResponseHandler paramBaseJsonHttpResponseHandler) {
		client.a(paramString, paramBaseJsonHttpResponseHandler);
	}
	
	public static void get(String paramString, RequestParams paramRequestParams,
			BaseJsonHttpResponseHandler paramBaseJsonHttpResponseHandler) {
		client.a(paramString, paramRequestParams, paramBaseJsonHttpResponseHandler);
	}
	
	public static void get(String paramString, JsonHttpResponseHandler paramJsonHttpResponseHandler) {
		client.a(paramString, paramJsonHttpResponseHandler);
	}
	
	public static AsyncHttpClient getClient(){
		return client;
	}
}
