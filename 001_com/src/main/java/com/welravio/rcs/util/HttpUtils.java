/*
 * Routes GET and POST calls through one AsyncHttpClient, shared by the whole process and set up in
 * the static initializer. Each overload passes its arguments unchanged to the client's a method
 * and returns nothing; the handler is handed on with the other arguments.
 */
package com.welravio.rcs.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class HttpUtils {
	private static AsyncHttpClient client = new AsyncHttpClient();
	static {
		// Runs once, when the class is first used, before any request below.
		client.a(20000);
	}

	public static void get(String urlString, AsyncHttpResponseHandler res) // 用一个完整url请求
	{
		client.a(urlString, res);
	}
	public static void get(String urlString, RequestParams params, AsyncHttpResponseHandler res) // 带参数
	{
		client.a(urlString, params, res);
	}
	public static void post(Context context, String url, HttpEntity entity,
			String contentType, AsyncHttpResponseHandler res) {
		client.a(context, url, entity, contentType, res);
	}
	public static void post(Context context, String url, Header[] headers,
			HttpEntity entity, String contentType, AsyncHttpResponseHandler res) {
		client.a(context, url, headers, entity, contentType, res);
	}
	public static void get(String urlString, BaseJsonHttpResponseHandler res) // 不带参数
	{
		client.a(urlString, res);
	}
	public static void get(String urlString, RequestParams params, BaseJsonHttpResponseHandler res) // 带参数
	{
		client.a(urlString, params, res);
	}
	public static void get(String urlString, JsonHttpResponseHandler res)
	{
		client.a(urlString, res);
	}
	/**
	 * Exposes the shared instance, so changes made through it apply to every method here.
	 */
	public static AsyncHttpClient getClient() {
		return client;
	}
}
