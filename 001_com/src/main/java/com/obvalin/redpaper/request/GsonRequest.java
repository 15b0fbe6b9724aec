/*
 * Volley request that decodes the response body as text and maps it with Gson into an instance of
 * the class given to the constructor, then hands that object to the listener. All instances send
 * the same header map, which is held in a static field and replaced through setHeaderParams.
 */
package com.obvalin.redpaper.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.obvalin.redpaper.utils.LogF;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * @ Description:
 *   主要是用来将好，网络返回的结果转换为 Java对象
 */
public class GsonRequest<T> extends Request<T> {

	private static final String TAG = "volley_request_redpaper";
	private Gson mGson = null;
	private Class<T> mClass;
	private final Response.Listener<T> mListener;// 接口监听类
 
	/**
	 * Static, so setHeaderParams changes the headers of every GsonRequest whose getHeaders runs
	 * afterwards, including requests already queued.
	 */
	private static Map<String, String> mHeader = new HashMap<String, String>();

	/**
	 *
	 * @param method  GET or POST
	 * @param url  请求地址
	 * @param clazz 反射来的类
	 * @param listener
	 * @param errorListener  错误监听类
	 */
	public GsonRequest(int method, String url, Class<T> clazz,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mGson = new GsonBuilder().serializeNulls().create();
		mClass = clazz;
		mListener = listener;
		LogF.d(TAG, url);
	}

	public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		this(Method.GET, url, clazz, listener, errorListener);
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String jsonString = null;
			// The charset comes from the Content-Type header, with Volley's default when none is
			// given. Any exception here, from decoding or from Gson, becomes a ParseError that
			// goes to the error listener instead of mListener.
			jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			LogF.d(TAG, jsonString);
			return Response.success(mGson.fromJson(jsonString, mClass), HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			e.printStackTrace();
			return Response.error(new ParseError(e));
		}
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Returns the shared map itself, so every request reads whatever map was set last.
		return mHeader;
	}

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}

	public static void setHeaderParams(Map<String, String> params) {
		mHeader = params;
	}

}
