// Stand-in for the relocated Volley copy's Response class under its shrunk name (com.chinamobile.volley.i):
// its answer listener (b) and error listener (a), which requests over the served Volley call.
package com.chinamobile.volley;

import org.json.JSONException;

public class i {

    /** Hears a request's answer. */
    public interface b<T> {
        void a(T response) throws JSONException;
    }

    /** Hears a request's failure. */
    public interface a {
        void a(VolleyError error);
    }
}
