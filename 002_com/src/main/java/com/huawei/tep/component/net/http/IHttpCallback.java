package com.huawei.tep.component.net.http;

/** What a task tells about its request, on the client's thread. */
public interface IHttpCallback {
    /**
     * Called before the request is sent.
     */
    void onStart(IHttpRequest request);

    /**
     * Progress of the request: cur out of total.
     */
    void onProcess(IHttpRequest request, long total, long cur);

    /**
     * Throw UnsupportedHttpCodeException to refuse the response's code.
     */
    void onResponseCode(IHttpRequest request, IResponse response) throws UnsupportedHttpCodeException;

    void onResult(IHttpRequest request, IResponse response);

    void onError(IHttpRequest request, Throwable error);

    void onFinish(IHttpRequest request);

    void onPause(IHttpRequest request);

    void onCancel(IHttpRequest request);
}
