// Stand-in for the relocated Volley copy's VolleyError (com.chinamobile.volley, not on Maven Central): the
// served Volley's error, which it wraps.
package com.chinamobile.volley;

public class VolleyError extends com.android.volley.VolleyError {

    public VolleyError(com.android.volley.VolleyError cause) {
        super(cause.networkResponse);
        initCause(cause);
    }
}
