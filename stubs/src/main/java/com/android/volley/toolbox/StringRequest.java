// Stand-in for the StringRequest of the modified Volley that the mail client (core.*) was written against (not
// served): an answer read as text in its charset, and the fork's form that also gives the request's headers and
// text body, whether its answer may be cached and whether its body goes gzip-compressed. Shadows the served
// Volley's StringRequest.
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class StringRequest extends Request<String> {

    private Response.Listener<String> mListener;
    private final Map<String, String> mHeaders;
    private final String mBody;

    public StringRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        mHeaders = null;
        mBody = null;
    }

    public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    /** headers and body may be null (the request's own then). */
    public StringRequest(int method, String url, Map<String, String> headers, String body,
                         Response.Listener<String> listener, Response.CommonListener listeners,
                         boolean shouldCache, boolean shouldPostGZip) {
        super(method, url, listeners);
        mListener = listener;
        mHeaders = headers;
        mBody = body;
        setShouldCache(shouldCache);
        setShouldPostGZip(shouldPostGZip);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        mListener = null;
    }

    @Override
    protected void deliverResponse(String response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (mBody == null) {
            return super.getBody();
        }
        try {
            return mBody.getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getBodyContent() {
        return mBody;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
