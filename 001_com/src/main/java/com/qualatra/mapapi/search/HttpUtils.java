/*
 * Builds GET request URLs for a map search service and runs them synchronously through one
 * OkHttpClient that every instance shares. A Builder gathers the host, the base query string, the
 * key parameter name and the key value. url() assembles the full address from those settings and a
 * parameter map, build() wraps the Builder, and get() fetches the address and returns the body as
 * text. Both transport errors and HTTP errors come back as AMapException.
 */
package com.qualatra.mapapi.search;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.search.core.AMapException;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpUtils {

    /**
     * Shared by all instances, so the 30 second connect timeout set below applies to every
     * request.
     */
    static final OkHttpClient client = new OkHttpClient();

    static {
        client.setConnectTimeout(30, TimeUnit.SECONDS);
    }

    private static final String TAG = "HttpUtils";
    public static final String DEFAULT_HOST = "http://203.0.113.10:8096/gisability?abilityuri=sisserver";

    public static final String POSITION_HOST = "http://203.0.113.10:8096/gisability?abilityuri=sisserver";
    public static final String ROUTE_MAPBAR_HOST = "http://203.0.113.10:8096/gisability?ability=apiserver&abilityuri=gss/simple&sid=8000SDK&encode=utf-8&key=YOUR_API_KEY&ty=0&";
    public static final String BUS_NAV_HOST = "http://203.0.113.10:8096/gisability?abilityuri=bus/simple&sid=8001&rid=0";

    /**
     * Appended straight after the host by url(). BASE is the default, and NAV_BASE differs only in
     * naming the encoding parameter.
     */
    public static final String BASE = "&ability=apiserver&resType=json&enc=utf-8";
    public static final String NAV_BASE = "&ability=apiserver&resType=json&encode=utf-8";

    private Builder mBuilder;

    public static final String KEY_ERROR_INFO = "info";
    public static final String KEY_ERROR_MSG = "message";

    private HttpUtils(Builder builder) {
        mBuilder = builder;
    }

    public static class Builder {
        public final static String _KEY = "com.amap.api.v2.apikey";

        private Context mContext;
        private Headers header;
        private RequestBody body;
        private String key;
        private String url;
        private String currentHost;
        private String mApiKey;
        private String base;

        /**
         * The argument is the value of the key parameter. Host and base start as DEFAULT_HOST and
         * BASE until host() changes them.
         */
        public Builder(String key) {
            this.key = key;
            this.currentHost = DEFAULT_HOST;
            this.base = BASE;
        }

        public Builder host(String host) {
            this.currentHost = host;
            return this;
        }

        public Builder host(String host, String base) {
            this.currentHost = host;
            this.base = base;
            return this;
        }

        public Builder apiKey(String apiKey) {
            this.mApiKey = apiKey;
            return this;
        }

        public Builder apiKey(String apiKey, String key) {
            this.mApiKey = apiKey;
            this.key = key;
            return this;
        }

        /**
         * Reads the host, base and key settings as they stand now, so call host() and apiKey()
         * first. Parameters follow in map iteration order and are appended as they are. For
         * example, host H, the default base, {q=park} and key K with no api key name give
         * H&ability=apiserver&resType=json&enc=utf-8&q=park&a_k=K.
         */
        public Builder url(Map<String, String> params) {
            StringBuilder builder = new StringBuilder(currentHost);
            builder.append(base);
            if (params != null && params.size() > 0) {
                for (String k : params.keySet()) {
                    builder.append("&").append(k).append("=").append(params.get(k));
                }
            }
            builder.append("&");
            // Falls back to the default key parameter name when no api key name is set
            if(TextUtils.isEmpty(mApiKey)) {
                builder.append("a_k");
            } else {
                builder.append(mApiKey);
            }
            builder.append("=").append(key);
            this.url = builder.toString();
            return this;
        }

        /**
         * Sets a form-encoded body only for a non-empty map. A null or empty map leaves any
         * earlier body in place.
         */
        public Builder bodys(Map<String, String> params) {
            if (params != null && !params.isEmpty()) {
                FormEncodingBuilder form = new FormEncodingBuilder();
                for (String key : params.keySet()) {
                    form.add(key, params.get(key));
                }
                body = form.build();
            }
            return this;
        }

        public HttpUtils build() {
            return new HttpUtils(this);
        }

        /**
         * Replaces any headers set earlier with this single header.
         */
        public Builder header(String key, String value) {
            Headers.Builder builder = new Headers.Builder();
            builder.add(key, value);
            header = builder.build();
            return this;
        }

        /**
         * Replaces earlier headers with the map's entries. A null or empty map keeps the previous
         * ones.
         */
        public Builder headers(Map<String, String> stringMap) {
            if (stringMap != null && !stringMap.isEmpty()) {
                Iterator<String> keys = stringMap.keySet().iterator();
                Headers.Builder builder = new Headers.Builder();
                while (keys.hasNext()) {
                    String key = keys.next();
                    builder.add(key, stringMap.get(key));
                }
                header = builder.build();
            }
            return this;
        }
    }


    /**
     * Blocks the calling thread until the call completes. The request is built from the URL that
     * url() stored, so url() must have run on the builder. Any non-2xx status throws AMapException
     * with a generic failure message.
     */
    public String get() throws AMapException {
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(mBuilder.url).build();
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                return response.body().string();
            } else {
                throw new AMapException("请求失败");
            }
        } catch (IOException e) {
            // ConnectException is a subclass of SocketException, so it is tested first to get its
            // own message. SocketTimeoutException is not a SocketException and reaches its own
            // check.
            if (e instanceof ConnectException) {
                throw new AMapException("http连接失败 - ConnectionException");
            }
            if (e instanceof SocketException) {
                throw new AMapException("socket 连接异常 - SocketException");
            }
            if (e instanceof SocketTimeoutException) {
                throw new AMapException("socket 连接超时 - SocketTimeoutException");
            }
            throw new AMapException("IO 操作异常 - IOException");
        }
    }

}
