// Stand-in for the relocated Volley copy's Response (com.chinamobile.volley, under its own name): the
// answer and error listeners that requests over the served Volley call.
package com.chinamobile.volley;

/**
 * Volley's Response is the generic Response<T>, with its result, cache entry, error and the
 * success() and error() factories; this stub is not generic and has only the two listener
 * interfaces.
 */
public class Response {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
