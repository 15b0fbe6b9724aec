package com.zentezo.yellowpage.network;

import android.content.Context;

import com.zentezo.yellowpage.utils.ApplicationUtils;
import com.zentezo.yellowpage.utils.CommonConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Client of the yellow-pages server: each call is a JSON-RPC request posted to CommonConstants.URL_Post, whose
 * "result" the callers read. Every call returns the response body, or null when the request fails.
 */
public class YellowPageApi {
    private static final int TIMEOUT = 15000;
    /**
     * Shared by all instances and only changed under the class lock, so concurrent calls get
     * distinct ids. It is an int, so it wraps to negative after 2147483647.
     */
    private static int sNextId = 1;

    public String getIndex(String type, String cityId) {
        return call("getIndex", "type", type, "cityId", cityId);
    }

    public String getAds(String type) {
        return call("getAds", "type", type);
    }

    public String getActivityList(String type) {
        return call("getActivityList", "type", type);
    }

    public String getProvinceList() {
        return call("getProvinceList");
    }

    public String getCityList(String provinceId) {
        return call("getCityList", "provinceId", provinceId);
    }

    public String getListByCatalog(String catalogId) {
        return call("getListByCatalog", "catalogId", catalogId);
    }

    public String getServiceInfo(String serviceId) {
        return call("getServiceInfo", "serviceId", serviceId);
    }

    public String queryIndex(String keyword, String city) {
        return call("queryIndex", "keyword", keyword, "city", city);
    }

    public String getBalance(String phoneNumber, String sign) {
        return call("getBalance", "phoneNumber", phoneNumber, "sign", sign);
    }

    public String getFlow(String phoneNumber, String sign) {
        return call("getFlow", "phoneNumber", phoneNumber, "sign", sign);
    }

    public String sendLog(String logs, String sign, String deviceId, String id, String phoneNumber) {
        return call("sendLog", "logs", logs, "sign", sign, "device_id", deviceId, "id", id, "phoneNumber", phoneNumber);
    }

    /** Registers this device (its IMEI and the SDK channel); true when the server's result is "1". */
    public boolean registerDevice(Context context) {
        String response = call("registerDevice", "device_id", ApplicationUtils.getIMEI(context),
                "channel", CommonConstants.HY_SDK_CHANNEL, "version", CommonConstants.HY_SDK_VERSION);
        try {
            // A missing response, unparsable JSON or any result other than "1" all count as
            // failure.
            return response != null && "1".equals(new JSONObject(response).optString("result"));
        } catch (JSONException e) {
            return false;
        }
    }

    /** Posts a page's order form (the H5 pay bridge) to url and returns the response body. */
    public String postFormRequest(String url, String type, String crumb, String token, String flowOrderId,
                                  String api, String action) {
        try {
            // Every value is URL-encoded, and a null one is sent as empty, e.g. type=null gives
            // "type=".
            String form = "type=" + enc(type) + "&crumb=" + enc(crumb) + "&token=" + enc(token) + "&flowOrderId="
                    + enc(flowOrderId) + "&api=" + enc(api) + "&action=" + enc(action);
            return post(url, "application/x-www-form-urlencoded", form);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private String call(String method, String... params) {
        try {
            JSONObject args = new JSONObject();
            // Params are read as key, value pairs. A trailing key without a value is dropped, e.g.
            // ("a", "1", "b") sends only a=1.
            for (int i = 0; i + 1 < params.length; i += 2) {
                // A null value is sent as "" so the key still appears in params.
                args.put(params[i], params[i + 1] == null ? "" : params[i + 1]);
            }
            JSONObject request = new JSONObject();
            request.put("jsonrpc", "2.0");
            request.put("method", method);
            request.put("params", args);
            synchronized (YellowPageApi.class) {
                request.put("id", sNextId++);
            }
            return post(CommonConstants.URL_Post, "application/json; charset=utf-8", request.toString());
        } catch (JSONException e) {
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * UTF-8 form encoding, e.g. "a b" becomes "a+b".
     */
    private static String enc(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private static String post(String url, String contentType, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // 15000 ms each for connecting and for reading, so one call can take about 30 s before
            // it fails.
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", contentType);
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            // The body must be fully written and closed before getResponseCode(), which sends the
            // request and waits for the reply.
            out.close();
            // Any status other than 200 yields null. The error body is never read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) != -1; ) {
                buf.write(chunk, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } finally {
            // Runs on every path, exceptions included, so no connection is left open.
            conn.disconnect();
        }
    }
}
