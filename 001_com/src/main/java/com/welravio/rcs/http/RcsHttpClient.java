package com.welravio.rcs.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.welravio.rcs.http.callback.HttpResponseListener;
import com.welravio.rcs.http.param.PayMultiParams;
import com.welravio.rcs.http.request.RequestSignUtil;
import com.welravio.rcs.util.LogF;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The older client's requests to the charging platform (call-time packages: products, pre-order, order):
 * a JSON body of {@link PayMultiParams} posted to the service's path ({@code RequestCodes}). The platform's
 * address is the setting {@code charge.server} (system property), by default this machine.
 */
public class RcsHttpClient {
    private static final String TAG = "RcsHttpClient";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final RcsHttpClient INSTANCE = new RcsHttpClient();

    /**
     * One client serves every request, so calls share its connection pool and threads.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * OkHttp calls back on its own threads; answers are handed to the main thread through this
     * handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RcsHttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * Read on every request, so changing the property applies to the next call; when it is unset,
     * the default is used.
     */
    public static String getServerAddress() {
        return System.getProperty("charge.server", "http://127.0.0.1:18086");
    }

    /**
     * Fields left unset stay null, and Gson leaves null fields out of the JSON by default, so only
     * the filled ones are sent.
     */
    public void requestProducts(Context context, String code, String version, String accessType, String msisdn,
            String channelType, String versionId, HttpResponseListener listener) {
        PayMultiParams params = new PayMultiParams();
        params.Version = version;
        params.AccessType = accessType;
        params.Msisdn = msisdn;
        params.Channeltype = channelType;
        params.VersionID = versionId;
        post(context, code, msisdn, params, listener);
    }

    /** The user's call-time packages and what is left of them. */
    public void requestBalance(Context context, String code, String version, String accessType, String channelType,
            String msisdn, HttpResponseListener listener) {
        PayMultiParams params = new PayMultiParams();
        params.Version = version;
        params.AccessType = accessType;
        params.Channeltype = channelType;
        params.Msisdn = msisdn;
        post(context, code, msisdn, params, listener);
    }

    /**
     * Another name for requestBalance; the body sent is the same.
     */
    public void sendRequest(Context context, String code, String version, String accessType, String channelType,
            String msisdn, HttpResponseListener listener) {
        requestBalance(context, code, version, accessType, channelType, msisdn, listener);
    }

    public void requestHistory(Context context, String code, String version, String accessType, String channelType,
            String msisdn, String startTime, String endTime, HttpResponseListener listener) {
        PayMultiParams params = new PayMultiParams();
        params.Version = version;
        params.AccessType = accessType;
        params.Channeltype = channelType;
        params.Msisdn = msisdn;
        params.StartTime = startTime;
        params.EndTime = endTime;
        post(context, code, msisdn, params, listener);
    }

    public void requestPreOrder(Context context, String code, String version, String appId, String accessType,
            String appKey, String msisdn, String channelType, String payCode, String orderCount, String nextCycle,
            String operTime, HttpResponseListener listener) {
        PayMultiParams params = new PayMultiParams();
        params.Version = version;
        params.AppId = appId;
        params.AccessType = accessType;
        params.AppKey = appKey;
        params.Msisdn = msisdn;
        params.Channeltype = channelType;
        params.PayCode = payCode;
        params.OrderCount = orderCount;
        params.NextCycle = nextCycle;
        params.OperTime = operTime;
        post(context, code, msisdn, params, listener);
    }

    /**
     * The sign argument is sent as ApUserId.
     */
    public void requestOrder(Context context, String code, String version, String accessType, String appName,
            String productName, String appId, String payCode, String payWay, String payWap, String msisdn,
            String sign, HttpResponseListener listener) {
        OrderParams params = new OrderParams();
        params.Version = version;
        params.AccessType = accessType;
        params.AppName = appName;
        params.ProductName = productName;
        params.AppId = appId;
        params.PayCode = payCode;
        params.PayWay = payWay;
        params.payWap = payWap;
        params.Msisdn = msisdn;
        params.ApUserId = sign;
        post(context, code, msisdn, params, listener);
    }

    /** An order names the package by its application and product. */
    static class OrderParams extends PayMultiParams {
        /**
         * Gson names JSON keys after the field names as they stand, so renaming a field changes
         * what the platform receives.
         */
        String AppName;
        String ProductName;
    }

    private void post(Context context, String code, String msisdn, Object params, final HttpResponseListener listener) {
        final String url = RequestSignUtil.buildUrl(context, code);
        String content = new Gson().toJson(params);
        LogF.d(TAG, "post " + url + " " + content);
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, content)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.e(TAG, url + " failed: " + e);
                // String.valueOf turns a null message into "null", so the listener never gets null
                // here.
                answer(listener, false, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status is checked, so the log below can show a
                // non-JSON answer even on an error status.
                String body = response.body() == null ? null : response.body().string();
                JSONObject json = null;
                try {
                    // A body that can't be parsed leaves json null and falls through to the status
                    // branch.
                    json = body == null ? null : JSON.parseObject(body);
                } catch (Exception e) {
                    LogF.e(TAG, url + " answered no JSON: " + body);
                }
                if (response.isSuccessful() && json != null) {
                    // Even an HTTP 2xx answer succeeds only with ResultCode "0"; otherwise Desc is
                    // passed on, which is null when absent.
                    if ("0".equals(json.getString("ResultCode"))) {
                        answer(listener, true, body);
                    } else {
                        answer(listener, false, json.getString("Desc"));
                    }
                } else {
                    // A non-2xx status, or a 2xx body that isn't JSON, reports just the status
                    // code, e.g. "500" or "200".
                    answer(listener, false, String.valueOf(response.code()));
                }
            }
        });
    }

    /**
     * The listener is dereferenced on the main thread, so it must not be null.
     */
    private void answer(final HttpResponseListener listener, final boolean ok, final String value) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onSuccess(value);
                } else {
                    listener.onFail(value);
                }
            }
        });
    }
}
