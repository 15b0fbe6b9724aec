/*
 * Volley request that decodes the response body with the charset named in its headers, maps the
 * JSON onto the caller's class with Gson, and hands the object to the listener. Every instance
 * sends the same static header map, which setHeaderParams replaces as a whole. A request sends
 * whatever map is current when Volley asks for its headers, so set it before requests run.
 */
package com.obvalin.redpaper.network;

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
 * 请求GSON转换类
 */
public class GsonRequest<T> extends Request<T> {

    private static final String TAG = "RP_SDK_GsonRequest";
    private final Response.Listener<T> mListener;
    /**
     * serializeNulls only changes Gson output; this class only reads JSON, so it does not affect
     * parsing.
     */
    private Gson mGson = new GsonBuilder().serializeNulls().create();
    private Class<T> mClass;

    /**
     * Static, so it is shared by every GsonRequest, and it starts as an empty map.
     */
    private static Map<String, String> mHeader = new HashMap<String, String>();


    public GsonRequest(int method, String url, Class<T> pClass, Response.Listener<T> listener, Response.ErrorListener pErrorListener) {
        super(method, url, pErrorListener);
        mClass = pClass;
        mListener = listener;

        LogF.d(TAG, url);
    }

    public GsonRequest(String url, Class<T> pClass, Response.Listener<T> listener, Response.ErrorListener pErrorListener) {
        // Defaults to GET.
        this(Method.GET, url, pClass, listener, pErrorListener);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse pResponse) {

        Response<T> response;
        try {
            String json = new String(pResponse.data, HttpHeaderParser.parseCharset(pResponse.headers));
            LogF.d(TAG, json);

            // Any failure here, such as an unknown charset or JSON that does not fit mClass,
            // becomes a ParseError that Volley passes to the error listener.
            response = Response.success(mGson.fromJson(json, mClass), HttpHeaderParser.parseCacheHeaders(pResponse));
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.error(new ParseError(e));
        }
        return response;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeader;
    }

    @Override
    protected void deliverResponse(T pT) {
        mListener.onResponse(pT);
    }

    public static void setHeaderParams(Map<String, String> headers) {
        // Stores the caller's map itself rather than a copy, so later edits to that map change the
        // headers of every request.
        mHeader = headers;
    }
}
