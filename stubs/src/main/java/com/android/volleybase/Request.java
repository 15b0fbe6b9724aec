// Stand-in for com.android.volleybase.Request: Volley relocated under another package (not served);
// hands on to the served Volley's Request.
package com.android.volleybase;

import com.android.volley.Response;

public abstract class Request<T> extends com.android.volley.Request<T> {

    public Request(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }
}
