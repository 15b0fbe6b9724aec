package com.obvalin.base.network.http.volley;

import java.util.Map;

/**
 * The answer to one request of the multi-party call SDK, on the main thread.
 */
public interface HttpListener<T> {

    /**
     * responseCode is a 2xx status, or 301/302 for a request with deliver302.
     */
    void onResponse(int responseCode, Map<String, String> headers, T result);

    /**
     * statusCode is the HTTP status, or one of HttpLocalErrorCode where no answer came.
     */
    void onFailedResposnse(int statusCode, String msg);
}
