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
 * A request that parses the JSON response into an object of the given class with Gson.
 */
public class GsonRequest<T> extends Request<T> {

    private static final String TAG = "volley_request_redpaper";
    /**
     * Headers are static and shared by every GsonRequest; setHeaderParams swaps the map for all
     * later requests at once.
     */
    private static Map<String, String> mHeader = new HashMap<String, String>();
    private Class<T> mClass;
    private final Response.Listener<T> mListener;
    /**
     * serializeNulls only affects output from Gson; parsing here is unaffected.
     */
    private Gson mGson = new GsonBuilder().serializeNulls().create();

    /**
     * Make a request and return a parsed object from JSON.
     *
     * @param method        HTTP method of the request
     * @param url           URL of the request to make
     * @param clazz         Relevant class object, for Gson's reflection
     * @param listener      Listener for the parsed response
     * @param errorListener Listener for errors
     */
    public GsonRequest(int method, String url, Class<T> clazz,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mClass = clazz;
        this.mListener = listener;
        LogF.d(TAG, url);
    }

    public GsonRequest(String url, Class<T> clazz,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, clazz, listener, errorListener);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded with the charset from Content-Type; Volley falls back to
            // ISO-8859-1 when none is given.
            String json = new String(
                    response.data, HttpHeaderParser.parseCharset(response.headers));
            LogF.d(TAG, json);
            return Response.success(mGson.fromJson(json, mClass),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeader;
    }

    public static void setHeaderParams(Map<String, String> header) {
        mHeader = header;
    }

    @Override
    protected void deliverResponse(T response) {
        // Called by Volley on the delivery thread, usually the main thread, only after a
        // successful parse.
        mListener.onResponse(response);
    }

}
