package com.obvalin.base.network.http.volley;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request's form fields, sent as an application/x-www-form-urlencoded body.
 */
public class RequestParams {

    /**
     * LinkedHashMap keeps fields in the order first put. Putting a key again replaces its value in
     * place.
     */
    private final Map<String, String> mParams = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        // A pair with a null key or value is dropped and never sent.
        if (key != null && value != null) {
            mParams.put(key, value);
        }
    }

    public HttpEntity getEntity() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        try {
            // Keys and values are percent-encoded as UTF-8, and the entity carries the form
            // content type.
            return new UrlEncodedFormEntity(pairs, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Values are not encoded here, so this text can differ from the body that is sent.
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }
}
