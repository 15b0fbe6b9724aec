package com.welravio.rcs.mms.utils;

import com.squareup.okhttp.Request;

import java.io.IOException;

/** The answer of an HTTP request of the older client: the result (a download's saved path), or the failure. */
public interface HttpResponseCallback {
    void onSuccess(String result);

    /**
     * The failed request comes with the I/O error.
     */
    void onFailure(Request request, IOException exception);
}
