// Stand-in for com.android.volleybase.RequestQueue: Volley relocated under another package (not served);
// hands on to the served Volley's RequestQueue.
package com.android.volleybase;

import com.android.volley.Cache;
import com.android.volley.Network;

public class RequestQueue extends com.android.volley.RequestQueue {

    /** Picks the requests that cancelAll(RequestFilter) cancels. */
    public interface RequestFilter {
        boolean apply(Request<?> request);
    }

    public RequestQueue(Cache cache, Network network) {
        super(cache, network);
    }

    public void cancelAll(final RequestFilter filter) {
        cancelAll(new com.android.volley.RequestQueue.RequestFilter() {
            @Override
            public boolean apply(com.android.volley.Request<?> request) {
                return request instanceof Request && filter.apply((Request<?>) request);
            }
        });
    }
}
