package com.welravio.rcs.http.callback;

/**
 * Answer of a request to the charging platform ({@link com.welravio.rcs.http.RcsHttpClient}), told on the
 * main thread: the whole JSON body on success (HTTP 2xx and ResultCode "0"), else the platform's
 * Desc or the HTTP status. Screens override the failure under either of its two names.
 */
public abstract class HttpResponseListener {

    public abstract void onSuccess(String json);

    /**
     * Forwards to onFailure, so overriding either name catches failures; onFailure does nothing by
     * default.
     */
    public void onFail(String errorCode) {
        onFailure(errorCode);
    }

    public void onFailure(String errorCode) {
    }
}
