package com.huawei.tep.component.net.http;

/** A callback that takes 200 and 206 (a resumed range) and does nothing else; callers override. */
public class SimpleHttpCallback implements IHttpCallback {
    @Override
    public void onStart(IHttpRequest request) {
    }

    @Override
    public void onProcess(IHttpRequest request, long total, long cur) {
    }

    @Override
    public void onResponseCode(IHttpRequest request, IResponse response) throws UnsupportedHttpCodeException {
        // A Range request answered in full gives 200, a resumed one gives 206; both are taken.
        int code = response.getResponseCode();
        // Any other code is refused, other 2xx codes such as 204 included.
        if (code != 200 && code != 206) {
            throw new UnsupportedHttpCodeException(code);
        }
    }

    @Override
    public void onResult(IHttpRequest request, IResponse response) {
    }

    @Override
    public void onError(IHttpRequest request, Throwable error) {
    }

    @Override
    public void onFinish(IHttpRequest request) {
    }

    @Override
    public void onPause(IHttpRequest request) {
    }

    @Override
    public void onCancel(IHttpRequest request) {
    }
}
