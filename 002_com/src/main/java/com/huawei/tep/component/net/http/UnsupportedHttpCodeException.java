package com.huawei.tep.component.net.http;

/** A response code that the callback doesn't take. */
public class UnsupportedHttpCodeException extends Exception {
    private final int mHttpCode;

    /**
     * The code is kept so callers can tell, e.g., 404 from 500.
     */
    public UnsupportedHttpCodeException(int httpCode) {
        super("Unsupported http code: " + httpCode);
        mHttpCode = httpCode;
    }

    public int getHttpCode() {
        return mHttpCode;
    }
}
