package com.obvalin.base.network.http.volley;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.Request;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * One request of the multi-party call SDK (method 0 GET, 1 POST, 2 PUT, 3 DELETE) with its body,
 * headers and content type; the answer goes to an HttpListener with its status and headers, as
 * text here (ByteArrayRequest: as bytes). With deliver302 a redirect is handed over as the answer
 * instead of being followed.
 */
public class BasicRequest<T> extends Request<T> {

    private final HttpEntity mBody;
    private final String mContentType;
    private final boolean mDeliver302;
    private final HttpListener<T> mListener;
    private Map<String, String> mHeaders = new HashMap<String, String>();
    private int mStatusCode;
    private Map<String, String> mResponseHeaders;

    public BasicRequest(int method, String url, HttpEntity body, String contentType, boolean deliver302,
            HttpListener<T> listener) {
        super(method, url, null);
        mBody = body;
        mContentType = contentType;
        mDeliver302 = deliver302;
        mListener = listener;
        setShouldCache(false);
    }

    public void setHeader(Map<String, String> headers) {
        mHeaders = new HashMap<String, String>(headers);
    }

    public boolean isDeliver302() {
        return mDeliver302;
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    @Override
    public String getBodyContentType() {
        if (!TextUtils.isEmpty(mContentType)) {
            return mContentType;
        }
        if (mBody != null && mBody.getContentType() != null) {
            return mBody.getContentType().getValue();
        }
        return super.getBodyContentType();
    }

    @Override
    public byte[] getBody() {
        if (mBody == null) {
            return null;
        }
        try {
            return EntityUtils.toByteArray(mBody);
        } catch (IOException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    protected T parseBody(NetworkResponse response) throws UnsupportedEncodingException {
        return (T) new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            T result = parseBody(response);
            mStatusCode = response.statusCode;
            mResponseHeaders = response.headers;
            return Response.success(result, null);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(mStatusCode, mResponseHeaders, response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (mListener == null) {
            return;
        }
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            if (mDeliver302 && (response.statusCode == 301 || response.statusCode == 302)) {
                try {
                    mListener.onResponse(response.statusCode, response.headers, parseBody(response));
                    return;
                } catch (UnsupportedEncodingException e) {
                    // handed over as a failure below
                }
            }
            String msg = response.data == null ? null : new String(response.data);
            mListener.onFailedResposnse(response.statusCode, msg);
        } else if (error instanceof TimeoutError) {
            mListener.onFailedResposnse(HttpLocalErrorCode.TimeOut, error.getMessage());
        } else if (error instanceof NoConnectionError) {
            mListener.onFailedResposnse(HttpLocalErrorCode.NoConnection, error.getMessage());
        } else {
            mListener.onFailedResposnse(HttpLocalErrorCode.Unknown, error.getMessage());
        }
    }
}
