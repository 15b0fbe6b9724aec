package com.obvalin.base.network.http.volley;

import com.android.volley.NetworkResponse;

import org.apache.http.HttpEntity;

import java.nio.ByteBuffer;

/**
 * A BasicRequest whose answer is handed over as bytes (a picture, a file).
 */
public class ByteArrayRequest extends BasicRequest<ByteBuffer> {

    public ByteArrayRequest(int method, String url, HttpEntity body, String contentType, boolean deliver302,
            HttpListener<ByteBuffer> listener) {
        super(method, url, body, contentType, deliver302, listener);
    }

    @Override
    protected ByteBuffer parseBody(NetworkResponse response) {
        // Wraps the response bytes without copying them, and no charset applies. A redirect handed
        // over with deliver302 arrives the same way.
        return ByteBuffer.wrap(response.data);
    }
}
