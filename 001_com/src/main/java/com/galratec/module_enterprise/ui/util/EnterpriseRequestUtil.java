/*
 * Sends the enterprise module's JSON POST requests and hands their results back to callers. Every
 * request first runs getTimestamp on a small thread pool to get a server time (or the device
 * clock), and the request is then built on the main thread inside a Callback2. Request bodies pass
 * through aesEncode and responses through aesDecode, and both only transform data when IS_NEED_AES
 * is set. requestPostData adds a time-based Authorization header and an interceptor that decrypts
 * the response and retries a 404 once. The other helpers use OkhttpCallbackWrapper for decryption.
 * Results reach callers as typed callbacks posted to the main looper, or as an RxJava Observable.
 */
package com.galratec.module_enterprise.ui.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;

import com.chinamobile.app.utils.AESCipher;
import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.utils.GsonUtil;
import com.cmcc.cmrcs.android.ui.utils.HttpUrl;
import com.cmcc.cmrcs.android.ui.utils.SHA;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlHandler;
import com.galratec.module_enterprise.R;
import com.galratec.module_enterprise.bean.EnterpriseEndpoint;
import com.galratec.module_enterprise.bean.EnterpriseResponseModel;
import com.galratec.module_enterprise.bean.ExitEnterpriseRequest;
import com.galratec.module_enterprise.bean.LogStorageRequest;
import com.galratec.module_enterprise.bean.SmapRequest;
import com.galratec.module_enterprise.bean.SmapResponse;
import com.google.gson.Gson;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.db.LoginDaoImpl;
import com.fendarel.constvalue.LocalManageUtil;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONObject;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EnterpriseRequestUtil {
    /**
     * Dotted four-part version number that compares field by field, from the first part to the
     * fourth.
     */
    public static class Version implements Comparable<Version> {
        int version1;
        int version2;
        int version3;
        int version4;

        /**
         * Parses up to four dot-separated integers. If parsing fails partway, the fields already
         * set keep their values and the rest stay 0, so "6.2" gives 6, 2, 0, 0. Leading zeros are
         * dropped, so "0613" becomes 613.
         */
        public Version(String v) {
            try {
                String[] split = v.split("\\.");
                version1 = Integer.valueOf(split[0]);
                version2 = Integer.valueOf(split[1]);
                version3 = Integer.valueOf(split[2]);
                version4 = Integer.valueOf(split[3]);
            } catch (Exception e) {
            }
        }

        @Override
        public int compareTo(@NonNull Version o) {
            int compare = version1 - o.version1;
            if (compare == 0) {
                compare = version2 - o.version2;
                if (compare == 0) {
                    compare = version3 - o.version3;
                    if (compare == 0) {
                        compare = version4 - o.version4;
                    }
                }
            }
            return compare;
        }
    }

    //只有此版本之后的版本需要对数据进行aes加解密
    private static final Version sLastVersion = new Version("6.2.0.0613");
    /**
     * Computed once when the class loads, by comparing the installed app version with
     * sLastVersion. It is true only for versions strictly newer, and it switches aesEncode and
     * aesDecode between encrypting and passing text through unchanged.
     */
    private static boolean IS_NEED_AES =
            new Version(AndroidUtil.getVersionName(MyApplication.getApplication()))
                    .compareTo(sLastVersion) > 0;

    /**
     * Passed as the second argument to AESCipher by both aesEncode and aesDecode, so both
     * directions use the same value.
     */
    private static final String RULE = "AES_KEY_16_BYTES";

    private static final String TAG = "EnterpriseRequestUtil";
    /**
     * Four worker threads, used only by getTimestamp to do its blocking time lookup off the main
     * thread.
     */
    private static final ExecutorService sExecutorService = Executors.newFixedThreadPool(4);

    /**
     * Holds the same endpoint as EnterpriseEndpoint.CURRENT. Some methods read CURRENT directly,
     * and both give the same URLs.
     */
    private static final EnterpriseEndpoint ENTERPRISE_ENDPOINT = EnterpriseEndpoint.CURRENT;

    private EnterpriseRequestUtil() {

    }

    /**
     * Posts a log record, encrypted as JSON, with the current time in a SystemTime header. The
     * result is only logged, and no outcome reaches the caller.
     */
    public static void requestLogStorage(LogStorageRequest logStorageRequest) {
        final String url = EnterpriseEndpoint.CURRENT.logStorageUrl();
        getTimestamp(new Callback2() {

            @Override
            public void onSuccess(long timestamp) {

                // Formats the server-supplied time as a 17-digit string in GMT+8. For example,
                // 1970-01-01T00:00:00.000Z becomes 19700101080000000.
                SimpleDateFormat formatter =
                        new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
                formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                Date date = new Date(timestamp);
                final String currentTime = formatter.format(date);

                Gson gson = new Gson();
                String json = gson.toJson(logStorageRequest);
                final MediaType
                        JSON = MediaType.parse("application/json; charset=utf-8");
                // The serialized JSON is encrypted as a whole when IS_NEED_AES is set. Otherwise
                // the plain JSON is sent.
                RequestBody body = RequestBody.create(JSON, aesEncode(json));

                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url)
                        .addHeader("AppVersion", AndroidUtil.getVersionName(MyApplication.getApplication()))
                        .addHeader("DeviceType", "android")
                        .addHeader("Content-Type", "application/json;charset=utf-8")
                        .addHeader("SystemTime", currentTime)
                        .post(body);
                Request request = requestBuilder.build();
                // The shared client from SSLOkHttpClientUtils is used unchanged. Decryption of the
                // reply happens in OkhttpCallbackWrapper, not in an interceptor.
                Call call = SSLOkHttpClientUtils.getClientForUrl(url).newCall(request);
                okhttp3.Callback responseCallback = new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogF.e(TAG, "onFailure: " + e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            ResponseBody body = response.body();
                            if (body != null) {
                                String string = body.string();
                                LogF.i(TAG, "onResponse: " + string);
                                Gson gson = new Gson();
                                SmapResponse smapResponse = gson.fromJson(string, SmapResponse.class);
                                // "10200" is the success code for this service, and it only
                                // produces a log line.
                                if ("10200".equalsIgnoreCase(smapResponse.resultCode)) {
                                    LogF.i(TAG, "onResponse: requestLog success!");
                                }

                            }
                        } catch (Exception e) {
                            LogF.e(TAG, "onFailure: " + e.getMessage());
                        }
                    }
                };
                call.enqueue(new OkhttpCallbackWrapper(responseCallback));
            }
        });
    }

    /**
     * Fetches session data for a phone number and app id. Both values are encrypted with a key
     * derived from the timestamp, then the whole request JSON is encrypted again by aesEncode. The
     * outcome goes to callback on an OkHttp worker thread, not on the main thread.
     */
    public static void requestSmapSessionData(final String phoneNumber, final String appId,
                                              final Callback callback) {
        LogF.d(TAG, "requestPostData: phoneNumber - " + phoneNumber + " appId -" + appId + " callback - " + callback);
        final String url = EnterpriseEndpoint.CURRENT.smapSessionDataUrl();
        getTimestamp(new Callback2() {

            @Override
            public void onSuccess(long timestamp) {
                // The per-request rule is "mobile" plus the millisecond timestamp, reversed. A
                // timestamp of 1234 gives "mobile1234", which becomes "4321elibom". The rule is
                // sent in the request as well as being used to encrypt.
                String rule = "mobile" + (timestamp);
                rule = (new StringBuffer(rule)).reverse().toString();
                String mobile = null;
                String iv = "A-16-Byte-String";
                String appIdEncodeStr = null;
                try {
                    // If either encryption throws, the exception is swallowed and that field stays
                    // null, but the request is still built and sent.
                    mobile = com.chinamobile.app.utils.AESCipher.aesEncode(iv, rule, phoneNumber);
                    appIdEncodeStr = com.chinamobile.app.utils.AESCipher.aesEncode(iv, rule, appId);
                } catch (Exception e1) {
                }
                SmapRequest smapRequest = new SmapRequest();
                smapRequest.rule = rule;
                smapRequest.mobile = mobile;
                smapRequest.iv = iv;
                smapRequest.appId = appIdEncodeStr;
                Gson gson = new Gson();
                String json = gson.toJson(smapRequest);
                final MediaType
                        JSON = MediaType.parse("application/json; charset=utf-8");
                // This is the second layer: the JSON that already holds the field-level
                // ciphertexts is passed through aesEncode as one string.
                RequestBody body = RequestBody.create(JSON, aesEncode(json));

                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url)
                        .addHeader("AppVersion", AndroidUtil.getVersionName(MyApplication.getApplication()))
                        .addHeader("DeviceType", "android")
                        .addHeader("Content-Type", "application/json;charset=utf-8")
                        .post(body);
                Request request = requestBuilder.build();
                Call call = SSLOkHttpClientUtils.getClientForUrl(url).newCall(request);
                okhttp3.Callback responseCallback = new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure and every non-success path below end in the same
                        // onFailed, so the caller cannot tell them apart.
                        dispatchOnFailCallback();
                    }

                    private void dispatchOnFailCallback() {
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            ResponseBody body = response.body();
                            if (body != null) {
                                String string = body.string();
                                LogF.d("requestSmapSessionData - ", string);
                                Gson gson = new Gson();
                                SmapResponse smapResponse = gson.fromJson(string, SmapResponse.class);
                                // Only resultCode "10200" counts as success here
                                // (case-insensitive). A missing body, any other code, or a parse
                                // exception all report failure.
                                if ("10200".equalsIgnoreCase(smapResponse.resultCode)) {
                                    if (callback != null) {
                                        callback.onSuccess(smapResponse.resultData);
                                    }
                                } else {
                                    dispatchOnFailCallback();
                                }
                            } else {
                                dispatchOnFailCallback();
                            }
                        } catch (Exception e) {
                            dispatchOnFailCallback();
                            e.printStackTrace();
                        }
                    }
                };
                call.enqueue(new OkhttpCallbackWrapper(responseCallback));

            }
        });

    }


    /**
     * Asks the server for the user's default login state. It sends only the stored phone number
     * through requestPostData, and the outcome is delivered on the main thread with postSuccess or
     * postFailed.
     */
    public static void getDefaultLoginState(Context context, final ResponseCallback<LoginState> callback) {
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("mobile", getPhoneNumber(context));
        Gson gson = new Gson();
        String toJson = gson.toJson(stringStringMap);
        requestPostData(toJson, ENTERPRISE_ENDPOINT.defaultLoginStateUrl(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.i(TAG, "onFailure: " + e);
                postFailed(callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String temp = response.body().string();
                        LogF.i(TAG, "onResponse: " + temp);
                        DefaultLoginResponse loginResponse = gson.fromJson(temp, DefaultLoginResponse.class);
                        // A null callback also takes the failure branch. postFailed then does
                        // nothing, because it checks for null again.
                        if (callback != null && loginResponse != null && "200".equals(loginResponse.resultCode)) {
                            LoginState loginState = LoginState.NO_SET;
                            // The numeric resultData maps to the enum. For example, 1 gives
                            // IN_WORK_PLATFORM and 2 gives NOT_IN_WORK_PLATFORM, while 0 or any
                            // other value keeps NO_SET.
                            switch (loginResponse.resultData) {
                                case 1:
                                    loginState = LoginState.IN_WORK_PLATFORM;
                                    break;
                                case 2:
                                    loginState = LoginState.NOT_IN_WORK_PLATFORM;
                                    break;
                            }
                            postSuccess(callback, loginState);
                        } else {
                            LogF.i(TAG, loginResponse == null ? "null" : loginResponse.toString());
                            postFailed(callback);
                        }
                    } else {
                        LogF.i(TAG, response.message());
                        postFailed(callback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogF.e(TAG, "onFailure: " + e.getMessage());
                    postFailed(callback);
                }
            }
        });
    }

    /**
     * Stores the given enterprise as the user's default team. Success needs both an HTTP 2xx
     * status and resultCode "200", and it delivers an empty string.
     */
    public static void setDefaultTeam(Context context, String enterpriseId,final ResponseCallback<String> callback) {
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("mobile", getPhoneNumber(context));
        stringStringMap.put("enterpriseId", enterpriseId);
        Gson gson = new Gson();
        String toJson = gson.toJson(stringStringMap);
        requestPostData(toJson, ENTERPRISE_ENDPOINT.defaultTeamSettingUrl(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.i(TAG, "onFailure: " + e);
                postFailed(callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String temp = response.body().string();
                        LogF.i(TAG, "onResponse: " + temp);
                        BaseResponse baseResponse = gson.fromJson(temp, BaseResponse.class);
                        if (callback != null && baseResponse != null && "200".equals(baseResponse.resultCode)) {
                            postSuccess(callback, "");
                        } else {
                            LogF.i(TAG, baseResponse == null ? "null" : baseResponse.toString());
                            postFailed(callback);
                        }
                    } else {
                        LogF.i(TAG, response.message());
                        postFailed(callback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogF.e(TAG, "fail" + e.getMessage());
                    postFailed(callback);

                }
            }
        });
    }

    /**
     * Saves the default login state on the server as its integer code. It follows the same success
     * rule and main-thread delivery as setDefaultTeam.
     */
    public static void setDefaultLoginState(Context context, LoginState state, final ResponseCallback<String> callback) {
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("mobile", getPhoneNumber(context));
        // The enum is sent as its number, as a string. For example, NOT_IN_WORK_PLATFORM is sent
        // as "2".
        stringStringMap.put("defaultState", Integer.toString(state.getState()));
        Gson gson = new Gson();
        String toJson = gson.toJson(stringStringMap);
        requestPostData(toJson, ENTERPRISE_ENDPOINT.defaultLoginStateSettingUrl(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.i(TAG, "onFailure: " + e);
                postFailed(callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String temp = response.body().string();
                        LogF.i(TAG, "onResponse: " + temp);
                        BaseResponse baseResponse = gson.fromJson(temp, BaseResponse.class);
                        if (callback != null && baseResponse != null && "200".equals(baseResponse.resultCode)) {
                            postSuccess(callback, "");
                        } else {
                            LogF.i(TAG, baseResponse == null ? "null" : baseResponse.toString());
                            postFailed(callback);
                        }
                    } else {
                        LogF.i(TAG, response.message());
                        postFailed(callback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogF.e(TAG, "fail" + e.getMessage());
                    postFailed(callback);
                }
            }
        });
    }


    /**
     * Main signed POST used by most requests here. It waits for getTimestamp, signs the formatted
     * time, encrypts the body, and enqueues the call on a per-call client whose interceptor
     * decrypts the reply. The caller's callback therefore receives plain text, but on an OkHttp
     * worker thread, so callers must post to the main thread themselves.
     */
    @WorkerThread
    public static void requestPostData(final String jsonBody, final String url, final okhttp3.Callback callback) {
        LogF.d(TAG, "requestPostData: jsonBody - " + jsonBody + " url - " + url + " callback - " + callback);


        getTimestamp(new Callback2() {

            @Override
            public void onSuccess(long timestamp) {

                SimpleDateFormat formatter =
                        new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
                formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                Date date = new Date(timestamp);
                final String currentTime = formatter.format(date);
                // The clientId and the key hashed into the signature both come from the current
                // endpoint. Changing endpoints changes both headers together.
                final String clientId = EnterpriseEndpoint.CURRENT.clientId();

                // The signature is a SHA-1 over a fixed prefix, the SHA-1 of the endpoint key, and
                // the formatted time. Because the same time is sent in SystemTime, the server can
                // recompute it, so the two headers must always use the same currentTime.
                String sign = "sign-salt.example(:" + SHA.getSha1(EnterpriseEndpoint.CURRENT.shaKey()) + currentTime;
                sign = SHA.getSha1(sign);
                // A null hash is reported through the caller's onFailure with a null Call, and no
                // request is sent.
                if (sign == null) {
                    callback.onFailure(null, new IOException("Get timestamp Failed!"));
                } else {
                    final MediaType
                            JSON = MediaType.parse("application/json; charset=utf-8");
                    RequestBody body = RequestBody.create(JSON, aesEncode(jsonBody));

                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(url).header("Accept-Charset", "utf-8")
                            .addHeader("contentType", "utf-8")
                            .addHeader("Content-Type", "application/json;charset=utf-8")
                            .addHeader("Accept", "application/json")
                            .addHeader("clientId", clientId)
                            .addHeader("SystemTime", currentTime)
                            .addHeader("Authorization", sign)
                            .addHeader("AppVersion", AndroidUtil.getVersionName(MyApplication.getApplication()))
                            .addHeader("DeviceType", "android")
                            .post(body);
                    Log.d(TAG, "go to auth request currentTime -  " + currentTime);
                    Log.d(TAG, "go to auth request " + jsonBody);

                    Request request = requestBuilder.build();
                    // The logged copy of the headers leaves out Authorization. The body is logged
                    // before it is encrypted only when IS_NEED_AES is false.
                    printRequest(request);
                    // A new client is derived from the shared one for each call. It shares the
                    // shared client's connection pool but has its own interceptor and timeouts.
                    OkHttpClient httpClient = SSLOkHttpClientUtils.getClientForUrl(url).newBuilder()
                            .addInterceptor(new Interceptor() {
                                // The flag belongs to this interceptor instance, and a new one is
                                // created for each requestPostData call, so each request is
                                // retried at most once.
                                boolean retry = false;

                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    final Request newRequest = chain.request().newBuilder()
                                            .addHeader("User-Agent", SSLOkHttpClientUtils.UA)
                                            .build();
                                    // The raw body can be read only once, so it is consumed here,
                                    // decrypted, and replaced below. If decryption returns null,
                                    // the raw text is kept as it was.
                                    Response response = chain.proceed(newRequest);
                                    ResponseBody body = response.body();
                                    String strBody = "";
                                    try {
                                        strBody = body == null ? "" : body.string();
                                    } catch (IOException e1) {
                                        LogF.d(TAG, e1.getMessage());
                                    }
                                    String content = aesDecode(strBody);
                                    if (content == null) {
                                        content = strBody;
                                    }

                                    printResponse(content, response.headers(), response.code());
                                    try {
                                        // a 404 result code is retried once with a freshly signed request
                                        if (!retry) {
                                            retry = true;
                                            // resultCode is read from the decrypted JSON, not from
                                            // the HTTP status, so a 200 HTTP reply carrying
                                            // resultCode 404 also triggers the retry.
                                            int resultCode = GsonUtil.getInstance().getIntValue(content, "resultCode");
                                            if (resultCode == 404) {
                                                SimpleDateFormat formatter =
                                                        new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
                                                formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                                                // The retry signs with the device clock rather than
                                                // the server timestamp. It replaces both SystemTime
                                                // and Authorization, so the two stay consistent.
                                                Date date = new Date();
                                                String time = formatter.format(date);
                                                String sign = "sign-salt.example(:" + SHA.getSha1(EnterpriseEndpoint.CURRENT.shaKey()) + time;
                                                sign = SHA.getSha1(sign);
                                                Request reTryRequest = newRequest.newBuilder()
                                                        .header("SystemTime", time)
                                                        .header("Authorization", sign)
                                                        .build();
                                                LogF.d(TAG, "retry request " + reTryRequest);
                                                response = chain.proceed(reTryRequest);
                                                body = response.body();
                                                strBody = body == null ? "" : body.string();
                                                content = aesDecode(strBody);
                                                if (content == null) {
                                                    content = strBody;
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        LogF.d(TAG, e.getMessage());
                                    }
                                    // The decrypted text is wrapped in a new body with the
                                    // original content type. A null original body gives a null
                                    // media type.
                                    ResponseBody newBody =
                                            ResponseBody.create(body == null ? null : body.contentType(), content);

                                    return response.newBuilder().body(newBody).build();
                                }
                            }).connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS).build();


                    Call call = httpClient.newCall(request);
                    call.enqueue(callback);
                }
            }
        });
    }

    private static void printResponse(String body, Headers headers, int code) {
        LogF.d(TAG, "response code:" + code);
        LogF.d(TAG, "body:" + body);
        LogF.d(TAG, "headers:" + headers);
    }

    /**
     * Logs the URL, method, headers without Authorization, content type, and the body, by copying
     * it into a Buffer. A failure while copying the body is ignored, so logging never stops a
     * request.
     */
    private static void printRequest(Request request) {
        LogF.d(TAG, "url:" + request.url());
        LogF.d(TAG, "method:" + request.method());
        LogF.d(TAG, "headers:" + request.headers().newBuilder().removeAll("Authorization").build());
        LogF.d(TAG, "headers:" + request.body().contentType().toString());

        try (Buffer source = new Buffer()) {
            request.body().writeTo(source);
            LogF.d(TAG, "body:" + source.readByteString().utf8());
        } catch (Exception e) {
        }

    }

    /**
     * Encrypts with the fixed IV and RULE only when IS_NEED_AES is set. Otherwise the input is
     * returned unchanged.
     */
    private static String aesEncode(String content) {
        return IS_NEED_AES ? AESCipher.aesEncode("A-16-Byte-String", RULE, content) : content;
    }

    /**
     * Mirrors aesEncode. Callers treat a null result as a failed decryption and fall back to the
     * raw text.
     */
    private static String aesDecode(String content) {
        return IS_NEED_AES ? AESCipher.aesDecode("A-16-Byte-String", RULE, content) : content;
    }

    /**
     * Gets a time on a pool thread and then calls back on the main thread. Every request method
     * depends on this step, so every request is started on the main thread after one extra HTTP
     * round trip.
     */
    private static void getTimestamp(final Callback2 callback) {
        sExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                final String url = UrlHandler.getUrl(App.getAppContext(), "key_get_timestamp_url");
                long timestamp = 0L;
                try {
                    URL urlDate = new URL(url);//取得资源对象
                    URLConnection uc = urlDate.openConnection();//生成连接对象
                    // The one-second limits keep a slow or unreachable time URL from delaying
                    // requests for long before the device-clock fallback is used.
                    uc.setConnectTimeout(1000);
                    uc.setReadTimeout(1000);
                    uc.connect(); //发出连接
                    // URLConnection.getDate returns the response's Date header in milliseconds, or
                    // 0 when there is none. That 0 triggers the fallback below.
                    timestamp = uc.getDate();//读取时间，毫秒数
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failed connection or a missing Date header leaves 0 here, and the local clock
                // is used instead, so the callback always gets a usable time.
                if (0 == timestamp) {
                    timestamp = new Date().getTime();
                    LogF.d(TAG, "currentTimeMillis: " + timestamp);
                }

                LogF.d(TAG, "getTimestamp: " + timestamp);
                if (callback != null) {
                    long temp = timestamp;
                    // Delivery goes through the main looper, so every Callback2.onSuccess body in
                    // this class runs on the UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(temp);
                        }
                    });
                }
            }
        });
    }

    /**
     * Emits whether the user created the given enterprise, as the isCreator string of the matching
     * item, and then completes. Every failure goes to onError. Nothing runs until the Observable
     * is subscribed, and the emissions arrive on an OkHttp worker thread.
     */
    public static Observable<String> requestEnterpriseCreator(final Context context, final String enterpriseId) {
        return Observable.create(new Action1<Emitter<String>>() {
            @Override
            public void call(final Emitter<String> emitter) {

                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put("mobilePhone", getPhoneNumber(context));
                // languageType is 1 when isHK reports the selected language, and 0 otherwise.
                stringStringMap.put("languageType", String.valueOf(isHK(context) ? 1 : 0));
                Gson gson = new Gson();
                String toJson = gson.toJson(stringStringMap);
                requestPostData(toJson, ENTERPRISE_ENDPOINT.oaTitleUrl(), new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogF.d(TAG, " onFailure " + e);
                        emitter.onError(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            int code = response.code();
                            LogF.d(TAG, "response status:" + code);
                            // This checks the exact HTTP status 200, which is stricter than
                            // response.isSuccessful. Other 2xx codes are reported as errors.
                            if (code != 200) {
                                LogF.d(TAG, "auth error, return");
                                emitter.onError(new IOException("response status:" + code));
                                return;
                            }
                            String temp = response.body().string();
                            LogF.d(TAG, "body " + temp);
                            JSONObject jsonObject = new JSONObject(temp);
                            int resultCode = jsonObject.optInt("resultCode");
                            if (resultCode == 200) {
                                Gson gson = new Gson();
                                EnterpriseResponseModel.OaResponseBody oaResponseBody = null;
                                try {
                                    oaResponseBody = gson.fromJson(temp, EnterpriseResponseModel.OaResponseBody.class);
                                } catch (Exception e) {
                                    LogF.d(TAG, "gson", e);
                                }
                                if (oaResponseBody == null || oaResponseBody.resultData == null) {
                                    emitter.onError(new IOException("empty result data"));
                                    return;
                                }

                                ArrayList<EnterpriseResponseModel.OaTitleItem> oaTitleList = oaResponseBody.resultData;

                                // The first item whose id matches (case-insensitive) wins. A null
                                // item id throws, and the outer catch sends that to onError. No
                                // match ends with "enterprise not found".
                                for (EnterpriseResponseModel.OaTitleItem item : oaTitleList) {
                                    if (item.enterpriseId.equalsIgnoreCase(enterpriseId)) {
                                        emitter.onNext(item.isCreator);
                                        emitter.onCompleted();
                                        return;
                                    }
                                }
                                emitter.onError(new IOException("enterprise not found"));
                            } else {
                                emitter.onError(new IOException("resultCode:" + resultCode));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogF.e(TAG, "fail" + e.getMessage());
                            emitter.onError(e);
                        }
                    }
                });
            }
        }, Emitter.BackpressureMode.DROP).subscribeOn(Schedulers.io());
    }

    /**
     * Reads the logged-in user's number. It is normalized with getNumForStore unless NumberUtils
     * reports an HK login number, in which case it is returned as stored.
     */
    private static String getPhoneNumber(Context mContext){
        String queryUser = LoginDaoImpl.getInstance().queryLoginUser(mContext);
        if (!NumberUtils.isHKLoginNum(mContext)) {
            queryUser = NumberUtils.getNumForStore(queryUser);
        }
        return queryUser;
    }

    /**
     * True only when the stored language selection equals 2.
     */
    private static boolean isHK(Context mContext) {
        return LocalManageUtil.getSelectStatus(mContext.getApplicationContext()) == 2;
    }

    /**
     * Returns to the main thread so ResponseCallback can run on the UI thread even though OkHttp
     * calls back on worker threads. A null callback is ignored.
     */
    private static <T> void postSuccess(final ResponseCallback<T> callback, final T t) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(t);
                }
            }
        });
    }

    /**
     * Main-thread counterpart of postSuccess for failures, and it also does nothing for a null
     * callback.
     */
    private static void postFailed(final ResponseCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
    }

    /**
     * Loads the enterprise's module configuration and opens the first module whose appName equals
     * the localized enterprise_organization string in the in-app browser. Failures and
     * non-matching replies are only logged, and the caller gets no result.
     */
    public static void oaModuleInfoRequest(final Context context, final String enterpriseId, final String departmentId) {
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("mobilePhone", getPhoneNumber(context));
        stringStringMap.put("enterpriseId", enterpriseId);
        stringStringMap.put("languageType", String.valueOf(isHK(context) ? 1 : 0));
        Gson gson = new Gson();
        String toJson = gson.toJson(stringStringMap);
        requestPostData(toJson, ENTERPRISE_ENDPOINT.oaDetailUrl(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, " onFailure " + e);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    int code = response.code();
                    Log.d(TAG, "response status:" + code);
                    String temp = response.body().string();
                    Log.d(TAG, "body length " + (temp == null ? 0 : temp.length()));
                    Gson gson = new Gson();
                    EnterpriseResponseModel.EnterpriseResponseBody enterpriseResponseBody = gson.fromJson(temp, EnterpriseResponseModel.EnterpriseResponseBody.class);
                    // Requires an integer resultCode of 200 and non-null resultData. A null
                    // workConfigs list throws and is only logged.
                    if (enterpriseResponseBody != null && enterpriseResponseBody.resultData != null && enterpriseResponseBody.resultCode == 200) {
                        for (EnterpriseResponseModel.DetailItem item : enterpriseResponseBody.resultData.workConfigs) {
                            if (item != null && context.getString(R.string.enterprise_organization).equals(item.appName)) {
                                urlAddToken(context, item, enterpriseId, departmentId);
                                break;
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogF.e(TAG, "fail" + e.getMessage());

                }
            }
        });
    }

    /**
     * Adds the enterprise and department ids, isAdmin=1, and the appId to the module's jump URL,
     * then opens it through EnterPriseProxy. The WebConfig requests a token for this appId and
     * enterprise.
     */
    private static void urlAddToken(Context context, EnterpriseResponseModel.DetailItem obj, String enterpriseId, String departmentId) {
        WebConfig.Builder builder = new WebConfig.Builder();
        builder.enableRequestToken(true)
                .enablePreDismissLoading()
                .appId(obj.appId)
                .enterpriseId(enterpriseId)
                .enterpriseDepartmentId(departmentId)
                .build(obj.appJumpUrl);
        String tempUrl = obj.appJumpUrl;
        HttpUrl.UrlBuilder urlBuilder = new HttpUrl.Builder().url(tempUrl);
        // addOrUpdate replaces parameters that already exist. For example, "…?enterId=old" becomes
        // "…?enterId=<enterpriseId>&enterDeptId=…" instead of having a duplicate key.
        urlBuilder.addOrUpdateQueryParameter("enterId", enterpriseId);
        urlBuilder.addOrUpdateQueryParameter("enterDeptId", departmentId);
        urlBuilder.addOrUpdateQueryParameter("isAdmin", "1");
        urlBuilder.addOrUpdateQueryParameter("appId", obj.appId);
        tempUrl = urlBuilder.build().url();

        EnterPriseProxy.instance.getUiInterface()
                .jumpToBrowser(context, builder.build(tempUrl));
    }

    /**
     * Asks the server to remove the current user from an enterprise. The setup runs on an
     * RxAsyncHelper thread, and the outcome is posted to callback on the main thread, with an
     * empty string on success.
     */
    public static void exitEnterprise(final Context context, final String enterpriseId, final Callback callback) {
        LogF.i(TAG, "exitEnterprise:" + enterpriseId);
        new RxAsyncHelper<>("").runInThread(new Func1<String, Object>() {
                    @Override
                    public Object call(String o) {
                        ExitEnterpriseRequest request = new ExitEnterpriseRequest();
                        request.enterpriseId = enterpriseId;
                        request.mobilePhone = getPhoneNumber(context);
                        Gson gson = new Gson();
                        String json = gson.toJson(request);
                        requestPostData(json, ENTERPRISE_ENDPOINT.exitTeamUrl(), new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            callback.onFailed();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The body is read before the status is checked, and no try/catch
                                // covers this read.
                                String string = response.body().string();
                                LogF.d(TAG, "onResponse: " + string);
                                boolean success = false;
                                try {
                                    // Success needs an HTTP 2xx status and a JSON resultCode of
                                    // 200. Unparsable JSON counts as failure.
                                    success = response.isSuccessful()
                                            && new JSONObject(string).optInt("resultCode") == 200;
                                } catch (Exception e) {
                                    LogF.e(TAG, "fail" + e.getMessage());
                                }
                                final boolean result = success;
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            if (result) {
                                                callback.onSuccess("");
                                            } else {
                                                callback.onFailed();
                                            }
                                        }
                                    }
                                });
                            }
                        });
                        return null;
                    }
                }
        ).subscribe();
    }

    /**
     * Clears the cached enterprise and OA selection entries by writing empty strings. The entries
     * are not removed.
     */
    public static void clearEnterpriseCache(Context context) {
        SharePreferenceUtils.setDBParam(context, "oaDetail", "");
        SharePreferenceUtils.setDBParam(context, "oaDetail_enterprise_id", "");
        SharePreferenceUtils.setDBParam(context, "new_oa_selected", "");
        SharePreferenceUtils.setDBParam(context, "oaSelectedContactId", "");
        SharePreferenceUtils.setDBParam(context, "oa_current_phone", "");
        SharePreferenceUtils.setDBParam(context, "oaTitleNative", "");
    }

    /**
     * Decrypts response bodies for the calls that do not use requestPostData's interceptor, then
     * passes the rebuilt response to the wrapped callback. Failures pass through unchanged.
     */
    private static class OkhttpCallbackWrapper implements okhttp3.Callback {
        private okhttp3.Callback mCallback;

        public OkhttpCallbackWrapper(okhttp3.Callback callback) {
            mCallback = callback;
        }

        @Override
        public void onFailure(@NonNull Call call, IOException e) {
            mCallback.onFailure(call, e);
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            ResponseBody body = response.body();

            // string() reads the whole body, and the body cannot be read a second time, so the
            // decrypted text, or the raw text if decryption returns null, is wrapped in a new
            // body.
            String strBody = body.string();
            String content = aesDecode(strBody);
            if (content == null) {
                content = strBody;
            }
            ResponseBody newBody =
                    ResponseBody.create(body.contentType(), content);
            mCallback.onResponse(call, response.newBuilder().body(newBody).build());
        }
    }

    /**
     * Common reply shape. resultCode is kept as a string and compared with "200".
     */
    public static class BaseResponse {
        public String resultCode;
        public String resultData;
        public String resultMsg;
    }

    /**
     * Result callback whose methods are always called through postSuccess or postFailed on the
     * main looper.
     */
    public interface ResponseCallback<T> {
        @UiThread
        void onSuccess(T t);

        @UiThread
        void onFailed();
    }

    /**
     * Reply to getDefaultLoginState. Unlike BaseResponse, resultData is an int, and it is mapped
     * to LoginState.
     */
    public static class DefaultLoginResponse {
        public String resultCode;
        public String resultMsg;
        public int resultData;

        @Override
        public String toString() {
            return "DefaultLoginResponse{" +
                    "resultCode='" + resultCode + '\'' +
                    ", resultMsg='" + resultMsg + '\'' +
                    ", resultData=" + resultData +
                    '}';
        }
    }

    /**
     * Internal continuation for getTimestamp. It receives milliseconds since the epoch on the main
     * thread.
     */
    private interface Callback2 {
        @UiThread
        void onSuccess(long timestamp);
    }

    /**
     * Result callback for requestSmapSessionData and exitEnterprise. Only exitEnterprise calls it
     * through the main looper.
     */
    public interface Callback {
        @UiThread
        void onSuccess(String token);

        @UiThread
        void onFailed();

    }

    /**
     * Default login state, with the integer codes the server sends and receives.
     */
    public enum LoginState {
        NO_SET(0), IN_WORK_PLATFORM(1), NOT_IN_WORK_PLATFORM(2);
        private int state;

        LoginState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

}
