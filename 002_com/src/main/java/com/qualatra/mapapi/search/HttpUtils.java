/*
 * Builds request URLs from a host, a fixed parameter suffix, caller parameters and an API key
 * parameter, then performs blocking GET requests through one OkHttpClient shared by every
 * instance. A caller configures a Builder and calls url(...) after any host or apiKey changes,
 * because the URL string is assembled at that moment. Then the caller calls build() and get().
 * Transport failures and non-success HTTP statuses all surface as AMapException.
 */
package com.qualatra.mapapi.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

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

    public final static String DEFAULT_HOST = "http://203.0.113.10:8096/gisability?abilityuri=sisserver";

    public static final String NAV_BASE = "&ability=apiserver&resType=json" + "&encode=utf-8";

    public final static String BUS_NAV_HOST = "http://203.0.113.10:8096/gisability?abilityuri=bus/simple&sid=8001&rid=0";

    public final static String ROUTE_MAPBAR_HOST = "http://203.0.113.10:8096/gisability?ability=apiserver&abilityuri=gss/simple&sid=8000SDK&encode=utf-8&key=YOUR_API_KEY&ty=0&";


    public final static String KEY_ERROR_MSG = "message";
    public final static String KEY_ERROR_INFO = "info";
    public final static String POSITION_HOST = "http://203.0.113.10:8096/gisability?abilityuri=sisserver";
    public static final String BASE = "&ability=apiserver&resType=json&enc=utf-8";
    private static final String TAG = "HttpUtils";

    private Builder mBuilder;
    /**
     * Shared by all HttpUtils instances; the static block below sets its connect timeout to 30
     * seconds once, when the class loads.
     */
    static final OkHttpClient client = new OkHttpClient();

    static {
        client.setConnectTimeout(30, TimeUnit.SECONDS);
    }
    /**
     * 使用Get方法发送请求
     *
     * @return 返回服务器的响应, 请求失败会抛出AMapException
     */
    public String get() throws AMapException {
        // Uses only the URL string that the builder assembled, so url(...) must have been called
        // before this.
        Request request = new Request.Builder()
                .url(mBuilder.url)
                .build();
        try {
            // execute() blocks the calling thread until the response arrives.
            Response response = client.newCall(request).execute();
            boolean b = response.isSuccessful();
            if (b) {
                // Reads the whole response body into one string; statuses outside 2xx go to the
                // else branch.
                return response.body().string();
            } else {
                throw new AMapException("请求失败");
            }
        } catch (IOException e) {
            Log.e(TAG, "HttpUtils.get: " + e.getMessage(), e);
            // ConnectException is a subclass of SocketException, so it has to be tested first to
            // get its own message; SocketTimeoutException is not a SocketException and reaches its
            // own branch.
            if (e instanceof ConnectException) {
                throw new AMapException("http连接失败 - ConnectionException");
            } else if (e instanceof SocketException) {
                throw new AMapException("socket 连接异常 - SocketException");
            } else if (e instanceof SocketTimeoutException) {
                throw new AMapException("socket 连接超时 - SocketTimeoutException");
            } else {
                throw new AMapException("IO 操作异常 - IOException");
            }
        }
    }


    /**
     * Keeps a reference to the builder rather than a copy of its URL, so a later url(...) call on
     * the same builder changes what get() sends.
     */
    private HttpUtils(Builder builder) {
        mBuilder = builder;
    }

    public static class Builder {
        public static final String _KEY = "com.amap.api.v2.apikey";

        /**
         * Name of the query parameter that carries the key; when it is empty, url(...) falls back
         * to a_k.
         */
        private String mApiKey;
        /**
         * The key value itself, set from the constructor argument and appended last to the URL.
         */
        private String key;

        private String url;
        private RequestBody body;
        private Headers header;
        private String currentHost;
        private String base;
        private Context mContext;
        /**
         * 默认走OkHttp第一次请求
         *
         */
        public Builder(String apiKey) {
            // The argument is the key value, not the parameter name; the host and suffix default
            // to DEFAULT_HOST and BASE.
            key = apiKey;
            currentHost = DEFAULT_HOST;
            base = BASE;
        }

        /**
         * 自定义host, 默认走OkHttp
         *
         * @param host 自定义host地址
         */
        public Builder host(String host) {
            currentHost = host;
            return this;
        }

        /**
         * 自定义host, 默认走OkHttp
         *
         * @param host 自定义host地址
         * @param base 附加在host之后的公共参数
         */
        public Builder host(String host, String base) {
            currentHost = host;
            this.base = base;
            return this;
        }

        /**
         * 更改key的参数名, 为空时使用a_k
         *
         * @param apiKey key的参数名
         */
        public Builder apiKey(String apiKey) {
            mApiKey = apiKey;
            return this;
        }

        /**
         * 自定义apiKey
         */
        public Builder apiKey(String apiKey, String key) {
            mApiKey =apiKey;
            this.key = key;
            return this;
        }

        /**
         * 配置url参数
         *
         * @param map 配置参数, 内部会自动拼接url
         */
        public Builder url(Map<String, String> map) {
            // For host H, suffix B, map {x=1} and no parameter name set, this yields H + B +
            // "&x=1&a_k=" followed by the key; parameters appear in the order of the map's key
            // iteration.
            StringBuilder sb = new StringBuilder(currentHost);
            sb.append(base);
            if (map != null && map.size() > 0) {
                for (String key : map.keySet()) {
                    sb.append("&").append(key).append("=").append(map.get(key));
                }
            }
            sb.append("&");
            if (TextUtils.isEmpty(mApiKey)) {
                sb.append("a_k");
            }else {
                sb.append(mApiKey);
            }
            sb.append("=");
            // 日志中不输出key的值
            String logUrl = sb.toString();
            sb.append(key);
            url = sb.toString();
            Log.e(TAG, "url: " + logUrl);
            return this;
        }

        /**
         * post form 请求设置请求体参数
         *
         * @param map body map , utf-8编码处理
         */
        public Builder bodys(Map<String, String> map) {
            // A null or empty map leaves any earlier body in place.
            if (map != null && !map.isEmpty()) {
                FormEncodingBuilder builder = new FormEncodingBuilder();
                for (String key : map.keySet()) {
                    builder.add(key, map.get(key));
                }
                body = builder.build();
            }
            return this;
        }

        public HttpUtils build() {
            return new HttpUtils(this);
        }

        /**
         * 设置请求头
         *
         * @param key   请求头名称
         * @param value 请求头内容
         */
        public Builder header(String key, String value) {
            // Each call replaces all previously set headers with this single one.
            Headers.Builder headerBuilder = new Headers.Builder();
            headerBuilder.add(key, value);
            header = headerBuilder.build();
            return this;
        }

        /**
         * 设置请求头
         *
         * @param map 请求头内容
         */
        public Builder headers(Map<String, String> map) {
            // Replaces earlier headers with the map's entries; a null or empty map keeps the
            // earlier ones.
            if (map != null && !map.isEmpty()) {
                Iterator<String> iterator = map.keySet().iterator();
                Headers.Builder headerBuilder = new Headers.Builder();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    headerBuilder.add(key, map.get(key));
                }
                header = headerBuilder.build();
            }
            return this;
        }
    }
}
