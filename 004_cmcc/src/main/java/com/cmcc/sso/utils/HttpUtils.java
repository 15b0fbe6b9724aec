/*
 * Wraps HTTP calls with fixed timeouts and no automatic redirects: GET and JSON POST through
 * Apache HttpClient, a header-only GET through HttpURLConnection, and a version query that pulls
 * "apkUrl" from JSON. doRequest builds on doPostRequest, and getLatestAPKUri builds on
 * doGetRequest and parseResponse. Each request uses its own client and shuts it down before
 * returning.
 */
package com.cmcc.sso.utils;

import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpUtils {

    public static final String APK_REQUEST_IP = "http://sso-passport.example:8080/client/queryVersion";

    /**
     * Timeouts in milliseconds: 15 s to connect and 20 s between socket reads.
     */
    private static final int CONNECT_TIMEOUT_TIME = 15 * 1000; // 15s
    private static final int SO_TIMEOUT_TIME = 20 * 1000; // 20s

    public static HttpResponse doGetRequest(HttpGet httpGet) throws ClientProtocolException, IOException {
        HttpParams params = new BasicHttpParams();
        // Redirects are off, so a 3xx response reaches the caller as is.
        HttpClientParams.setRedirecting(params, false); // 不自动重定向
        HttpClient client = new DefaultHttpClient(params);
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                CONNECT_TIMEOUT_TIME);
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SO_TIMEOUT_TIME);
        LogUtil.info("start request.");
        HttpResponse response = client.execute(httpGet);
        if (response.getEntity() != null) {
            // The body is buffered into memory so it can still be read after the connection
            // manager is shut down below.
            response.setEntity(new BufferedHttpEntity(response.getEntity()));
        }
        // The client is created per call and shut down here, so no connections are reused between
        // requests.
        client.getConnectionManager().shutdown();
        return response;
    }

    public static HttpResponse doPostRequest(String requestUrl, String jsonStr) throws ClientProtocolException, IOException {
        HttpParams params = new BasicHttpParams();
        HttpClientParams.setRedirecting(params, false); // 不自动重定向
        HttpClient client = new DefaultHttpClient(params);
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                CONNECT_TIMEOUT_TIME);
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SO_TIMEOUT_TIME);
        LogUtil.info("server url is " + requestUrl);
        LogUtil.info("request json = " + jsonStr);
        HttpPost httpPost = new HttpPost(requestUrl);
        StringEntity entity = new StringEntity(jsonStr);
        entity.setContentEncoding("UTF-8");
        entity.setContentType("application/json");
        httpPost.setEntity(entity);

        LogUtil.info("start request.");
        HttpResponse response = client.execute(httpPost);
        if (response.getEntity() != null) {
            response.setEntity(new BufferedHttpEntity(response.getEntity()));
        }
        client.getConnectionManager().shutdown();
        return response;
    }

    public static Map<String, String> doUrlConnection(String _url,
            Map<String, String> properties) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(_url); // 创建一个url对象
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_TIME);
            conn.setReadTimeout(SO_TIMEOUT_TIME);
            conn.setDoOutput(false);
            conn.setRequestMethod("GET");
            // Every entry in properties becomes a request header; properties must be non-null.
            Object[] objs = properties.keySet().toArray();
            for (Object obj : objs) {
                conn.setRequestProperty(obj.toString(), properties.get(obj));
            }
            conn.connect();
            int code = conn.getResponseCode();
            // Any status other than 200 returns null, and so does any exception; the finally block
            // disconnects in all cases.
            if (code != 200) {
                LogUtil.debug("网络错误异常！!!!");
                return null;
            }
            // collect response headers until the first empty field
            Map<String, String> headers = new HashMap<String, String>();
            int i = 0;
            while (true) {
                String value = conn.getHeaderField(i);
                if (TextUtils.isEmpty(value)) {
                    break;
                }
                headers.put(conn.getHeaderFieldKey(i), value);
                i++;
            }
            return headers;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                LogUtil.debug("断开连接！");
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Returns the body as a string only for status 200; any other status gives null, and transport
     * errors propagate from doPostRequest.
     */
    public static String doRequest(String requestUrl, String jsonStr)
            throws ClientProtocolException, IOException {
        String resultString = null;
        HttpResponse response = doPostRequest(requestUrl, jsonStr);
        int code = response.getStatusLine().getStatusCode();
        LogUtil.info("responseCode = " + code);
        if (HttpStatus.SC_OK == code) {
            Header[] headers = response.getAllHeaders();
            for (Header header : headers) {
                LogUtil.info(header.getName() + " : "
                        + header.getValue());
            }
            resultString = EntityUtils.toString(response.getEntity());
            LogUtil.info("result : " + resultString);
        }
        return resultString;
    }

    /**
     * Returns the "apkUrl" value from the version query. A non-200 status, a network error or a
     * missing field all give an empty string.
     */
    public static String getLatestAPKUri() {
        String latestVersion = "";
        HttpGet httpGet = new HttpGet(APK_REQUEST_IP);
        HttpResponse response;
        try {
            response = doGetRequest(httpGet);
            if (response != null) {
                int code = response.getStatusLine().getStatusCode();
                if (HttpStatus.SC_OK == code) {
                    String result = EntityUtils.toString(response.getEntity());
                    latestVersion = parseResponse(result);
                }
            }
        } catch (ClientProtocolException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return latestVersion;
    }

    /**
     * optString gives an empty string when the field is absent, and JSON parse errors are
     * swallowed, so this never returns null.
     */
    private static String parseResponse(String result) {
        String uri = "";
        if (!TextUtils.isEmpty(result)) {
            JSONObject json;
            try {
                json = new JSONObject(result);
                uri = json.optString("apkUrl");
            } catch (Exception e) {
            }
        }

        return uri;
    }

}
