/*
 * Talks to a group-SMS HTTP service. The base URL is chosen once, when the class loads, from the
 * login environment type. Each request first fetches an RCS auth token through AuthWrapper, then
 * sends an asynchronous OkHttp GET or POST with JSON headers that carry the token. Results come
 * back through CallbackListener, and non-2xx replies are turned into failures.
 * checkStatus(StatusListener) sits on top and maps the status reply to normal, limit or
 * network-error outcomes. Every token request reads the static Context, so getInstance must run
 * before any request method.
 */
package com.galratec.module_message.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.chinamobile.newmessage.sdklayer.URLConst;
import com.cmcc.cmrcs.android.ui.utils.EnvUtils;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.galratec.module_message.bean.CheckStatusResponse;
import com.galratec.module_message.bean.SendSmsRequest;
import com.google.gson.Gson;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.cmccauth.AuthWrapper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GroupSmsSendUtils {

    private String TAG = "GroupSmsSendUtils";

    private static GroupSmsSendUtils mInstance;
    private static Context mContext;

    private static String baseUrl;

    static {
        // The normal URL is the default, so any environment type other than 0, 1 or 2 keeps it.
        // Type 2 just assigns the same value again.
        baseUrl = URLConst.GROUP_SMS_BASE_NORMAL_URL;

        // 集群配置
        if (EnvUtils.getLoginTestEnvironmentType() == 0) {
            baseUrl = URLConst.GROUP_SMS_BASE_TEST_URL;
        } else if (EnvUtils.getLoginTestEnvironmentType() == 1) {
            baseUrl = URLConst.GROUP_SMS_BASE_GRAY_URL;
        } else if (EnvUtils.getLoginTestEnvironmentType() == 2) {
            baseUrl = URLConst.GROUP_SMS_BASE_NORMAL_URL;
        }
    }

    // 私有化构造函数
    private GroupSmsSendUtils() {
    }

    public static GroupSmsSendUtils getInstance(Context context) {
        // The Context is overwritten on every call, even when the instance already exists. Storing
        // the application context keeps the static field from holding an Activity.
        mContext = context.getApplicationContext();
        if (mInstance == null) {
            synchronized (GroupSmsSendUtils.class) {
                if (mInstance == null) {
                    mInstance = new GroupSmsSendUtils();
                }
            }
        }
        return mInstance;
    }

    public interface StatusListener {

        void onNormal();

        void onLimit();

        void onNetError();
    }

    /**
     * Delegates to the CallbackListener overload through getInstance(mContext), which also
     * re-stores the current context. If the response body is null, none of the listener's methods
     * is called.
     */
    public void checkStatus(final StatusListener listener) {
        getInstance(mContext).checkStatus(new CallbackListener() {
            @Override
            public void onSuccess(Call call, Response response) throws IOException {
                if (response.body() != null) {
                    String responseStr = response.body().string();

                    LogF.d(TAG + "--GroupSmsSendUtils", "onSuccess:  - " + responseStr);

                    Gson gson = new Gson();
                    try {
                        // 若返回200但数据解析不正确，直接按上限处理
                        CheckStatusResponse checkStatusResponse = gson.fromJson(responseStr, CheckStatusResponse.class);
                        // The result is normal only when both code and limit are 0. For example,
                        // code 0 with limit 3 gives onLimit, and so does code 1 with limit 0. An
                        // empty body makes Gson return null, so the getter call throws and the
                        // catch below also reports onLimit.
                        if (checkStatusResponse.getCode() == 0 && checkStatusResponse.getLimit() == 0) {
                            listener.onNormal();
                        } else {
                            listener.onLimit();
                        }
                    } catch (Exception e) {
                        LogF.e(TAG + "--GroupSmsSendUtils", e.toString());
                        listener.onLimit();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Response response, IOException e) {
                LogF.e(TAG + "--GroupSmsSendUtils", "onFailure: e - " + e);
                listener.onNetError();
            }
        });
    }

    public interface CallbackListener {
        void onSuccess(Call call, Response response) throws IOException;

        void onFailure(Call call, Response response, IOException e);
    }

    /**
     * Request-type codes for getTokenAndRequest. Any value other than GET_METHOD is sent as a
     * POST.
     */
    private static final int GET_METHOD = 1;
    private static final int POST_METHOD = 2;

    public void getAbleGroupSms(CallbackListener callback) {
        String url = baseUrl + "assistant/remainder";
        LogF.i(TAG, "getAbleGroupSms: url - " + url);
        // The empty JSON string is ignored, because only the POST branch uses a body.
        getTokenAndRequest(url, "", callback, GET_METHOD);
    }

    public void checkStatus(CallbackListener callback) {
        String url = baseUrl + "assistant/checkStatus";
        LogF.i(TAG, "checkStatus: url - " + url);
        getTokenAndRequest(url, "", callback, GET_METHOD);
    }

    /**
     * Builds the same request body as sendGroupSms (source "app", subSource "group") but posts it
     * to the sms/send path.
     */
    public void sendOneSMS(String dest, String content, CallbackListener callback) {
        String url = baseUrl + "sms/send";
        LogF.i(TAG, "sendGroupSms: url - " + url + " dest - " + dest + " content - " + content);
        SendSmsRequest smsRequest = new SendSmsRequest();
        smsRequest.setReceive(dest);
        smsRequest.setMsgContent(content);
        smsRequest.setSource("app");
        smsRequest.setSubSource("group");

        Gson gson = new Gson();
        String jsonStr = gson.toJson(smsRequest);
        getTokenAndRequest(url, jsonStr, callback, POST_METHOD);
    }

    /**
     * 发起 POST 异步请求
     * 地址为 assistant/msgSend
     * 请求体为 SendSmsRequest 的 JSON 格式
     *
     * @param dest     目标号码
     * @param content  短信内容
     * @param callback 回调函数
     */
    public void sendGroupSms(String dest, String content, CallbackListener callback) {
        String url = baseUrl + "assistant/msgSend";
        LogF.i(TAG, "sendGroupSms: url - " + url + " dest - " + dest + " content - " + content);
        SendSmsRequest smsRequest = new SendSmsRequest();
        smsRequest.setReceive(dest);
        smsRequest.setMsgContent(content);
        smsRequest.setSource("app");
        smsRequest.setSubSource("group");

        Gson gson = new Gson();
        String jsonStr = gson.toJson(smsRequest);
        getTokenAndRequest(url, jsonStr, callback, POST_METHOD);
    }

    /**
     * 获取 token 后发起 GET 或 POST 的异步回调请求
     *
     * @param url      地址
     * @param json     请求体（POST 时使用）
     * @param callback 回调方法
     * @param type     请求方式，GET_METHOD 或 POST_METHOD
     */
    private void getTokenAndRequest(final String url, final String json, final CallbackListener callback, final int type) {
        LogF.i(TAG, "getTokenAndPost: url - " + url + " json - " + json);

        // The request goes out only from the single-argument onSuccess, which carries the token.
        // The two-argument account/password callback only logs, so if AuthWrapper answers that
        // way, the caller's callback is never invoked.
        AuthWrapper.getInstance(mContext).getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onSuccess(String AppID, String password) {
                LogF.d(TAG, "onSuccess: account - " + AppID);
            }

            @Override
            public void onSuccess(String responseData) {
                LogF.i(TAG, "onSuccess: token received");

                // The token travels in a custom header named "token". The same header set is used
                // for GET and POST, so GETs also declare a JSON Content-Type.
                Headers headers = new Headers.Builder().add("Content-Type", "application/json; charset=UTF-8").
                        add("Connection", "keep-alive").add("Accept", "application/json").add("token", responseData).build();

                if (type == GET_METHOD) {
                    doGet(url, headers, callback);
                } else {
                    doPost(url, headers, json, callback);
                }
            }

            @Override
            public void onFail(int errorCode) {
                LogF.e(TAG, "onFail: " + errorCode);
                if (callback != null) {
                    // All three arguments are null here. Handlers must not dereference call,
                    // response or e without checking.
                    callback.onFailure(null, null, null);
                }
            }
        });
    }

    /**
     * 发起一个 GET 的异步回调请求
     *
     * @param url      地址
     * @param headers  头信息
     * @param callback 回调方法
     */
    private void doGet(String url, Headers headers, CallbackListener callback) {
        Request request = new Request.Builder()
                .url(url)
                .headers(headers)
                .get()
                .build();
        doCall(request, callback);
    }

    /**
     * 发起一个 POST 的异步回调请求
     *
     * @param url      地址
     * @param headers  头信息
     * @param json     请求体
     * @param callback 回调方法
     */
    private void doPost(String url, Headers headers, String json, final CallbackListener callback) {
        // The JSON string is posted as-is with a UTF-8 JSON media type. Callers such as
        // sendGroupSms serialise SendSmsRequest with Gson before reaching this point.
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        Request request = new Request.Builder()
                .url(url)
                .headers(headers)
                .post(RequestBody.create(JSON, json))
                .build();
        doCall(request, callback);
    }

    /**
     * 发起一个 请求
     *
     * @param request  请求
     * @param callback 请求的回调
     */
    private void doCall(Request request, final CallbackListener callback) {
        // The client is chosen per URL by SSLOkHttpClientUtils. The call is enqueued, so both
        // callbacks run on an OkHttp worker thread, not the caller's thread.
        Call call = SSLOkHttpClientUtils.getClientForUrl(request.url().toString()).newCall(request);
        // 异步
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Unlike the token-failure path, this path does not null-check callback. Every
                // request method therefore needs a non-null CallbackListener.
                callback.onFailure(call, null, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Any status outside 200–299 is reported as a failure. The body is read into the
                // exception message, and since an OkHttp body can be read only once, the response
                // passed along can no longer be read. For example, a 500 with body "busy" produces
                // " Response code:500 Response Body: busy".
                if (!response.isSuccessful()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(" Response code:").append(response.code());
                    sb.append(" Response Body: ").append(response.body() == null ? "" : response.body().string());
                    callback.onFailure(call, response, new IOException(sb.toString()));
                } else {
                    // The body is still unread at this point. The listener is responsible for
                    // reading it, as checkStatus does with string().
                    callback.onSuccess(call, response);
                }
            }
        });
    }

    /**
     * 获取 token 信息
     *
     * @param listener 获取结果的回调
     */
    public void getToken(final AuthWrapper.RequestTokenListener listener) {
        // Passes each of AuthWrapper's three outcomes straight through to the caller. Each forward
        // is guarded, so a null listener simply drops the result after logging.
        AuthWrapper.getInstance(mContext).getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onSuccess(String account, String password) {
                LogF.d(TAG, "onSuccess: account - " + account);
                if (listener != null) {
                    listener.onSuccess(account, password);
                }
            }

            @Override
            public void onSuccess(String token) {
                LogF.i(TAG, "onSuccess: token received");
                if (listener != null) {
                    listener.onSuccess(token);
                }
            }

            @Override
            public void onFail(int errorCode) {
                LogF.e(TAG, "onFail: " + errorCode);
                if (listener != null) {
                    listener.onFail(errorCode);
                }
            }
        });
    }
}
