// Stand-in for the Response of the modified Volley that the mail client (core.*) was written against (not
// served; the served Volley's Response lacks its progress listener): a parsed answer or its error, and the
// listeners. An error listener may also hear of a request's progress; CommonListener is the mail client's name
// for a listener of both. Shadows the served Volley's Response, whose other classes use it unchanged.
package com.android.volley;

public class Response<T> {

    /** Hears of a parsed answer. */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** Hears of an error, and of the progress of the answer and of the body sent (by default not). */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);

        default void onProccessResponse(int progress) {
        }

        default void onProccessPost(int read, int total) {
        }
    }

    /** A listener of the progress and of the error of a request. */
    public interface CommonListener extends ErrorListener {
    }

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, cacheEntry, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(null, null, error);
    }

    public final T result;

    public final Cache.Entry cacheEntry;

    public final VolleyError error;

    /** True when a later answer (the network's, after the cache's) follows this one. */
    public boolean intermediate = false;

    private Response(T result, Cache.Entry cacheEntry, VolleyError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }
}
