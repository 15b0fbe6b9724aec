package com.chinamobile.todoview.request;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.chinamobile.volley.VolleyError;
import com.chinamobile.volley.i;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/** A request to the MOA server with a text body and a text answer, sent with the MOA session; never cached. */
public class StringRequest2 extends Request<String> {

    private final String body;
    private final i.b<String> listener;
    private final i.a errorListener;

    public StringRequest2(int method, String url, String body, i.b<String> listener, final i.a errorListener) {
        // No Volley error listener is passed; errors reach errorListener through deliverError
        // below.
        super(method, url, null);
        this.body = body;
        this.listener = listener;
        this.errorListener = errorListener;
        // Answers are never cached, so every request goes to the server.
        setShouldCache(false);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // The session header is left out while ApiClient holds no session.
        if (ApiClient.getSession() != null) {
            headers.put("session", ApiClient.getSession());
        }
        return headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The answer is read as UTF-8, whatever charset the server names.
        return Response.success(new String(response.data, StandardCharsets.UTF_8),
                HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // A JSONException from the listener is only logged, and errorListener does not hear it.
        try {
            listener.a(response);
        } catch (JSONException e) {
            Log.e("StringRequest2", "answer not read: " + e);
        }
    }

    @Override
    public void deliverError(com.android.volley.VolleyError error) {
        // errorListener may be null, and then errors are dropped.
        if (errorListener != null) {
            errorListener.a(new VolleyError(error));
        }
    }
}
