package com.obvalin.base.network.http.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;

import org.apache.http.HttpResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The HTTP stack of the multi-party call SDK's queues: HttpURLConnection, where a request that
 * wants its redirect (BasicRequest.isDeliver302) gets it instead of its target.
 */
public class TTHurlStack extends HurlStack {

    private final Context mContext;
    /**
     * The flag is per thread, since one stack serves every network thread of a queue.
     * createConnection is not given the request, so the flag carries it over.
     */
    private final ThreadLocal<Boolean> mFollowRedirects = new ThreadLocal<Boolean>();

    public TTHurlStack(Context context) {
        mContext = context;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        boolean deliver302 = request instanceof BasicRequest && ((BasicRequest<?>) request).isDeliver302();
        mFollowRedirects.set(!deliver302);
        try {
            return super.performRequest(request, additionalHeaders);
        } finally {
            // Removed after each request, so a later request on the same thread never sees an old
            // flag.
            mFollowRedirects.remove();
        }
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = super.createConnection(url);
        Boolean follow = mFollowRedirects.get();
        // Without a flag, as for a connection made outside performRequest, redirects are followed.
        connection.setInstanceFollowRedirects(follow == null || follow);
        return connection;
    }
}
