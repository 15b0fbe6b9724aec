/*
 * Sends JSON requests over HTTPS to the multi-party call server. It creates and ends conferences,
 * invites, redials and re-admits participants, removes them, mutes and unmutes them singly or in
 * groups, and reads conference state. Each outcome reaches the caller as a string or a model
 * through an IMultipartyCallback. One lazily created instance holds the shared OkHttp client, the
 * base URL and the bearer token. Each request method checks the cached token first. When the token
 * is empty, it starts an OAuth2Helper fetch whose success handler calls the same method again by a
 * numeric request type; an HTTP 400 reply usually triggers the same refetch and replay.
 */
package com.galratec.module_call.net;

import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.chinamobile.newmessage.sdklayer.URLConst;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.callback.IMultipartyCallback;
import com.cmcc.cmrcs.android.ui.utils.CallAccountManager;
import com.cmcc.cmrcs.android.ui.utils.DeviceUtils;
import com.cmcc.cmrcs.android.ui.utils.EnvUtils;
import com.cmcc.cmrcs.android.ui.utils.GsonUtil;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.google.gson.Gson;
import com.ixvono.business.model.MultiCallConferenceInfo;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.oauth.OAuth2Helper;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 飞信电话服务器通讯类
 */
public class MultipartyNet implements IMultipartyNet {
    /**
     * Key of the integer result code inside the JSON reply body. This is separate from the HTTP
     * status that response.code() returns, and the handlers check the two separately.
     */
    private static final String HTTP_CODE = "code";
    /**
     * Key of the payload. The payload is read with getString and parsed again, which works whether
     * the value is a nested object or a string holding JSON.
     */
    private static final String HTTP_RESPONSE = "response";
    /**
     * Compared with the HTTP status, not the body code. A match is reported to the caller as the
     * string "405".
     */
    private static final int ERROR_BLACK_LIST = 405;//黑名单校验失败
    /**
     * Compared with the body's code field, only in startMultipartyCall. A match is reported as the
     * string "10118".
     */
    private static final int ERROR_NEED_CERTIFY = 10118;//需要5G快签
    /**
     * Compared with the HTTP status in startMultipartyCall. A match is reported as the string
     * "412".
     */
    private static final int ERROR_COUNT_LIMIT = 412;//拨打次数受限
    /**
     * Every response handler treats this HTTP status as an expired token and starts
     * getValidTokenAgain for the same request type.
     */
    private static final int TOKEN_UNVALIABLE = 400;//Token失效
    /**
     * Number of failed token fetches in a row before the caller gets onError. With 3, the first
     * two failures retry and the third one reports.
     */
    private static final int MAX_TOKEN_REGET_TIME = 3;//最大token重新获取次数
    private static final String TAG = MultipartyNet.class.getSimpleName();
    /**
     * Created once by getInstance and shared by all callers, so the URL, token and fetch flags
     * below are shared state too.
     */
    private static MultipartyNet mInstance;
    /**
     * Base URL that ends in the request path. The constructor sets it and startMultipartyCall
     * overwrites it; every other request appends its own endpoint to whatever value it holds at
     * that moment.
     */
    private String mUrl;
    /**
     * Built once in the constructor and reused for every request, including after
     * startMultipartyCall changes mUrl.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Shared by both token-fetch paths and all request types. It is reset to 0 after a successful
     * fetch, or once it reaches MAX_TOKEN_REGET_TIME.
     */
    private int mCurTokenRegetTime;//token重新获取次数
    /**
     * True from the start of a token fetch until its success or failure callback. While it is set,
     * request methods that find the token empty start no second fetch, so only the fetch already
     * running replays its own request.
     */
    private boolean mGettingToken;//是否正在获取token
    /**
     * Bearer token for the Authorization header. It is null until the first fetch, and each fetch
     * and clearToken set it to empty. TextUtils.isEmpty treats null and empty alike as missing.
     */
    private String mToken;//token

    /**
     * Runs only through getInstance. It builds the base URL and the client once.
     */
    private MultipartyNet() {
        // Reuses the request path that the last startMultipartyCall saved. Before any call has
        // saved one, enterprise accounts default to rcsSuperMeeting and other accounts to
        // rcsMuTiCall.
        String requestPath = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), "sp_multi_call_is_last_multi_call",
                CallAccountManager.getInstance().isEntAccount() ? "rcsSuperMeeting" : "rcsMuTiCall");
        // The test-environment flag picks the host prefix. The path is appended with no separator
        // added, matching the form startMultipartyCall uses later.
        mUrl = (EnvUtils.isMultiCallTestEnvironment() ? URLConst.CALL_MODULE_TEST_URL : URLConst.CALL_MODULE_URL) + requestPath;
        // Picks the SSL-configured client for this first URL. newBuilder keeps that client's
        // settings and changes only the connect and read timeouts, 10 and 40 seconds.
        OkHttpClient client = SSLOkHttpClientUtils.getClientForUrl(mUrl);
        mOkHttpClient = client.newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Double-checked lazy creation. The outer check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each building one.
     */
    public static MultipartyNet getInstance() {
        if (mInstance == null) {
            synchronized (MultipartyNet.class) {
                if (mInstance == null) {
                    mInstance = new MultipartyNet();
                }
            }
        }
        return mInstance;
    }

    /**
     * 飞信电话发起
     */
    @Override
    public void startMultipartyCall(String enterpriseId, String numbers, final IMultipartyCallback<String> multipartyCallback) {

        // Empty numbers fails at once with an empty error string. Otherwise the request path is
        // chosen by whether enterpriseId is present, applied to mUrl and saved.
        if (TextUtils.isEmpty(numbers)) {
            LogF.i(TAG, "飞信电话发起失败-numbers为null");
            multipartyCallback.onError("");
        } else {
            String requestPath;
            if (!TextUtils.isEmpty(enterpriseId)) {
                requestPath = "rcsSuperMeeting";
            } else {
                requestPath = "rcsMuTiCall";
            }
            // Overwrites the shared base URL. End, invite, mute and info requests sent after this
            // go to the same path as the conference just created.
            mUrl = (EnvUtils.isMultiCallTestEnvironment() ? URLConst.CALL_MODULE_TEST_URL : URLConst.CALL_MODULE_URL)+requestPath;

            // The constructor reads this saved path, so the next time the process starts it builds
            // the same URL.
            SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), "sp_multi_call_is_last_multi_call", requestPath);
            // With no token, this starts a cache-first fetch as type 1, and its success handler
            // calls this method again with the same enterpriseId and numbers. If a fetch is
            // already running, nothing is sent and the callback is not called from here.
            if (TextUtils.isEmpty(mToken)) {
                if (!mGettingToken) {
                    getValidTokenByCache(1, multipartyCallback, enterpriseId, numbers);
                }
            } else {

                // The signed-in user's number from the login store, in tel: form, serves as
                // chairman, displayNum and sponsor, and as the first participant.
                String mLocalNumber = LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getAppContext());
                mLocalNumber = "tel:" + NumberUtils.getRcsDialablePhoneWithCountryCode(mLocalNumber);

                // Each entry gets tel: plus the converted number, followed by the three characters
                // "," as a separator. For inputs "a,b" that convert to X and Y, the loop builds
                // tel:X","tel:Y",".
                String[] arr = numbers.split(",");
                String participants = "";
                for (String num : arr) {
                    num = "tel:" + NumberUtils.getRcsDialablePhoneWithCountryCode(num) + "\",\"";
                    participants += num;
                }

                // Cuts the trailing "," so the list ends right after the last number. In the
                // example this leaves tel:X","tel:Y, and the template below supplies the closing
                // quote.
                participants = participants.substring(0, participants.length() - 3);

                MediaType JSON = MediaType.parse("application/json");
                RequestBody body;
                String json;
                // The body is built by string concatenation. The enterpriseId member appears only
                // when enterpriseId is non-empty, and conferenceType and maxParticipants are sent
                // as strings. For local number L and the example above, participants becomes
                // ["tel:L","tel:X","tel:Y"].
                json = "{ \""
                        + "createConference" + "\":{ \"chairman\": \"" + mLocalNumber + "\","
                        + (TextUtils.isEmpty(enterpriseId) ? "" : "\"" + "enterpriseId" + "\": \"" + enterpriseId+"\",")
                        + "\"" + "conferenceType" + "\":\"0\",\"maxParticipants\":\"64\",\"displayNum\":\"" + mLocalNumber + "\","
                        + "\"" + "sponsor" + "\":\"" + mLocalNumber + "\","
                        + "\"" + "participants" + "\":[\"" + mLocalNumber + "\",\"" + (participants) + "\"]}}";

                LogF.i(TAG, "startMultiFreeCall--" + json);
                body = RequestBody.create(JSON, json);
                // Besides the bearer token and JSON headers, the create request also sends the
                // device model in the modelAgent header.
                Request.Builder builder = new Request.Builder()
                        .addHeader("Authorization", "Bearer " + mToken)
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept", "application/json")
                        .addHeader("modelAgent", DeviceUtils.getModel());

                // The create endpoint is a POST to the base URL plus /CreateConference.
                String reqUrl = mUrl + "/CreateConference";
                LogF.i(TAG, "飞信电话发起-" + reqUrl);
                builder.url(reqUrl);
                builder.post(body);
                final Request request = builder.build();
                // Logs the request headers with Authorization removed, so the bearer token is not
                // written to the log.
                LogF.i(TAG, "飞信电话发起-" + request.headers().newBuilder().removeAll("Authorization").build());
                Call call = mOkHttpClient.newCall(request);
                // OkHttp runs these callbacks on its own worker thread, so multipartyCallback is
                // invoked away from the caller's thread.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogF.i(TAG, "飞信电话发起失败-onFailure: " + e.getMessage());
                        multipartyCallback.onError(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final int code = response.code();
                        // string() consumes the body, so it is read once into temp and all later
                        // parsing uses that copy.
                        String temp = response.body().string();
                        LogF.i(TAG, "飞信电话发起返回结果-body : " + temp + ", code-" + code);
                        // On HTTP 400, the caller gets an empty error if a fetch is already
                        // running. Otherwise a forced fetch replays this call as type 1 with the
                        // original arguments.
                        if (code == TOKEN_UNVALIABLE) {
                            LogF.i(TAG, "飞信电话发起失败-token失效");
                            if (mGettingToken) {
                                multipartyCallback.onError("");
                            } else {
                                getValidTokenAgain(1, multipartyCallback, enterpriseId, numbers);
                            }
                        } else if (code == ERROR_BLACK_LIST) {
                            LogF.i(TAG, "飞信电话发起失败-黑名单校验失败");
                            multipartyCallback.onError("405");
                        } else if (code == ERROR_COUNT_LIMIT) {
                            LogF.i(TAG, "飞信电话发起失败-拨打次数受限");
                            multipartyCallback.onError("412");
                        } else {
                            // Any other status, 200 included, is judged by the JSON body. A body
                            // with no code key is returned whole as the error text. A parse
                            // failure or a missing nested key ends in the catch block with the
                            // exception message.
                            try {
                                JSONObject jsonObject = new JSONObject(temp);
                                if (jsonObject.has(HTTP_CODE)) {
                                    int code1 = jsonObject.getInt(HTTP_CODE);
                                    if (code1 == ERROR_NEED_CERTIFY) {
                                        LogF.i(TAG, "飞信电话发起失败-需要5G快签");
                                        multipartyCallback.onError("10118");
                                    } else {

                                        // The payload is parsed before the code is checked. A
                                        // non-zero code with no response key therefore reaches the
                                        // catch block, not the messageId branch.
                                        JSONObject response1 = new JSONObject(jsonObject.getString(HTTP_RESPONSE));
                                        if (code1 != 0) {

                                            // For a non-zero code, the error string joins the code
                                            // and the service messageId with a comma. For example,
                                            // body code 7 with messageId M yields "7,M".
                                            JSONObject requestError = response1.getJSONObject("requestError");
                                            JSONObject serviceException = requestError.getJSONObject("serviceException");
                                            String svcCode = serviceException.getString("messageId");

                                            LogF.i(TAG, "飞信电话发起失败-code: " + code1 + "-svcCode: " + svcCode);
                                            multipartyCallback.onError(code1 + "," + svcCode);
                                        } else {
                                            // Only body code 0 counts as success. The caller then
                                            // receives the conferenceId string, which the other
                                            // methods here take as confId.
                                            String callId = response1.getString("conferenceId");
                                            LogF.i(TAG, "飞信电话发起成功-" + response1.toString());
                                            multipartyCallback.onResponse(callId);
                                        }
                                    }
                                } else {
                                    LogF.i(TAG, "飞信电话发起失败-返回异常: " + jsonObject.toString());
                                    multipartyCallback.onError(jsonObject.toString());
                                }
                            } catch (Exception e) {
                                LogF.i(TAG, "飞信电话发起失败-Exception: " + e.getMessage());
                                multipartyCallback.onError(e.getMessage());
                            }
                        }
                    }
                });

            }
        }
    }

    /**
     * 飞信电话挂断
     */
    @Override
    public void endMultipartyCall(String confId, final IMultipartyCallback<String> multipartyCallback) {
        // Empty confId fails at once with an empty error string.
        if (TextUtils.isEmpty(confId)) {
            LogF.i(TAG, "飞信电话挂断失败-confId为空");
            multipartyCallback.onError("");
            return;
        }

        // Unlike startMultipartyCall, a missing token here starts the forced fetch (type 2), not
        // the cache-first one. While a fetch is running, the call is dropped without a callback.
        if (TextUtils.isEmpty(mToken)) {
            if (!mGettingToken) {
                getValidTokenAgain(2, multipartyCallback, confId);
            }
        } else {

            Request.Builder builder = new Request.Builder()
                    .addHeader("Authorization", "Bearer " + mToken)
                    .addHeader("Accept", "application/json");

            // The end request is a DELETE to EndConference/<confId>. It has no body and no
            // Content-Type header.
            String reqUrl = mUrl + "/EndConference/" + confId;
            LogF.d(TAG, "飞信电话挂断-" + reqUrl);
            builder.url(reqUrl);
            builder.delete();

            Request request = builder.build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogF.i(TAG, "飞信电话挂断失败-" + e.getMessage());
                    multipartyCallback.onError(e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final int code = response.code();
                    String temp = response.body().string();
                    LogF.i(TAG, "飞信电话挂断返回结果 -response-" + temp + ", code-" + code);
                    // HTTP 400 is handled as in startMultipartyCall: the caller gets an empty
                    // error while a fetch is running, and otherwise a forced fetch replays this
                    // request as type 2.
                    if (code == TOKEN_UNVALIABLE) {
                        LogF.i(TAG, "飞信电话挂断失败-token失效");
                        if (mGettingToken) {
                            multipartyCallback.onError("");
                        } else {
                            getValidTokenAgain(2, multipartyCallback, confId);
                        }

                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(temp);
                            // Success is body code 0, passed to onResponse as the string "0". Any
                            // other code goes to onError as its decimal string.
                            if (jsonObject.has(HTTP_CODE)) {
                                int httpCode = jsonObject.getInt(HTTP_CODE);
                                if (httpCode != 0) {

                                    LogF.i(TAG, "飞信电话挂断失败-httpCode: " + httpCode);
                                    multipartyCallback.onError(httpCode + "");
                                } else {
                                    LogF.i(TAG, "飞信电话挂断成功-httpCode: " + httpCode);
                                    multipartyCallback.onResponse(httpCode + "");
                                }
                            } else {
                                LogF.i(TAG, "飞信电话挂断失败-返回异常: " + jsonObject.toString());
                                multipartyCallback.onError(jsonObject.toString());
                            }
                        } catch (Exception e) {
                            LogF.i(TAG, "飞信电话挂断失败-Exception: " + e.getMessage());
                            multipartyCallback.onError(e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Type 3 picks the invite log label. After a token fetch, the same type is passed back, so the
     * retry runs again as an invite.
     */
    @Override
    public void inviteParticipant(String confId, String invitedNumber,
                                  final IMultipartyCallback<String> multipartyCallback) {
        inviteParticipant(confId, invitedNumber, 3, multipartyCallback);
    }

    /**
     * Type 5 sends the same InviteParticipant request as an invite. Only the log label and the
     * type replayed after a token fetch differ.
     */
    @Override
    public void redialParticipant(String confId, String invitedNumber, final IMultipartyCallback<String> multipartyCallback) {
        inviteParticipant(confId, invitedNumber, 5, multipartyCallback);
    }

    /**
     * Type 11 also sends the same InviteParticipant request, with its own log label and replay
     * type.
     */
    @Override
    public void rejoinMultipartyCall(String confId, String invitedNumber, IMultipartyCallback<String> multipartyCallback) {
        inviteParticipant(confId, invitedNumber, 11, multipartyCallback);
    }

    /**
     * The three public entry points share this method. source picks the log label and is also the
     * request type replayed after a token fetch, which is why getValidTokenAgain routes 3, 5 and
     * 11 here. Any other value uses the invite label.
     */
    private void inviteParticipant(String confId, String invitedNumber, final int source, final
    IMultipartyCallback<String> multipartyCallback) {
        String logMsg;
        switch (source) {
            case 3:
                logMsg = "飞信电话邀请";
                break;
            case 5:
                logMsg = "飞信电话重拨";
                break;
            case 11:
                logMsg = "飞信电话重入会";
                break;
            default:
                logMsg = "飞信电话邀请";
                break;
        }
        // Both inputs are required. The log names confId when it is empty, and invitedNumber
        // otherwise.
        if (TextUtils.isEmpty(confId) || TextUtils.isEmpty(invitedNumber)) {
            LogF.i(TAG, logMsg + "失败 : " + (TextUtils.isEmpty(confId) ? "confId为空" : "invitedNumber为空"));
            multipartyCallback.onError("");
            return;
        }
        final String finalLogMsg = logMsg;
        final String finalInvitedNumber = invitedNumber;
        final String finalConfId = confId;

        final int finalSource = source;

        // A missing token starts a forced fetch that carries source, so the replay keeps the same
        // label and type. The numbers are still raw here and are converted once, when the call
        // runs again.
        if (TextUtils.isEmpty(mToken)) {
            if (!mGettingToken) {
                getValidTokenAgain(finalSource, multipartyCallback, confId, invitedNumber);
            }
        } else {

            // For invitedNumber "a,b" converting to X and Y, the loop produces
            // {"confParticipant":{"participants":["tel:X","tel:Y", ending in a comma.
            String[] arr = invitedNumber.split(",");
            String json = "{\"confParticipant\":{\"participants\":[";
            for (int i = 0; i < arr.length; i++) {
                String toAdd = "\"tel:" + NumberUtils.getRcsDialablePhoneWithCountryCode(arr[i]) + "\",";
                json = json + toAdd;
            }

            // Drops that final comma before closing, which gives ["tel:X","tel:Y"]}}.
            json = json.substring(0, json.length() - 1);
            json = json + "]}}";
            LogF.i(TAG, finalLogMsg + " : " + json);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, json);
            Request.Builder builder = new Request.Builder()
                    .addHeader("Authorization", "Bearer " + mToken)
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Accept", "application/json");
            // The invite request is a POST to InviteParticipant/<confId>/participant. All invited
            // numbers go in the body, not the URL.
            String reqUrl = mUrl + "/InviteParticipant/" + confId + "/participant";
            LogF.d(TAG, finalLogMsg + "url : " + reqUrl);
            builder.url(reqUrl);
            builder.post(body);
            Request request = builder.build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogF.i(TAG, finalLogMsg + "失败 : " + e.getMessage());
                    multipartyCallback.onError(e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final int code = response.code();
                    String temp = response.body().string();
                    LogF.i(TAG, finalLogMsg + "返回结果-response-" + temp + ", code-" + code);
                    // HTTP 400 starts a forced fetch that replays the same source. If a fetch is
                    // already running, this response produces no callback at all.
                    if (code == TOKEN_UNVALIABLE) {
                        if (!mGettingToken) {
                            LogF.i(TAG, finalLogMsg + "失败-token失效");
                            getValidTokenAgain(finalSource, multipartyCallback, finalConfId, finalInvitedNumber);
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(temp);
                            if (jsonObject.has(HTTP_CODE)) {
                                int httpCode = jsonObject.getInt(HTTP_CODE);
                                // Success is body code 0, reported as "0". Any other code is
                                // reported through onError as its decimal string.
                                if (httpCode == 0) {
                                    LogF.i(TAG, finalLogMsg + "成功-httpCode: " + httpCode);
                                    multipartyCallback.onResponse(httpCode + "");
                                } else {
                                    LogF.i(TAG, finalLogMsg + "失败-httpCode: " + httpCode);
                                    multipartyCallback.onError(httpCode + "");
                                }
                            } else {
                                LogF.i(TAG, finalLogMsg + "失败-返回异常: " + jsonObject.toString());
                                multipartyCallback.onError(jsonObject.toString());
                            }
                        } catch (Exception e) {
                            LogF.i(TAG, finalLogMsg + "失败-Exception: " + e.getMessage());
                            multipartyCallback.onError(e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Removes one participant. The number is converted to tel: form and goes into the URL path,
     * not a body.
     */
    @Override
    public void kickParticipant(String confId, String kickedNumber, final IMultipartyCallback<String> multipartyCallback) {
        // Both confId and kickedNumber must be non-empty. Otherwise the caller gets an empty error
        // and nothing is sent.
        if (TextUtils.isEmpty(confId) || TextUtils.isEmpty(kickedNumber)) {
            LogF.i(TAG, "飞信电话主叫踢人失败 : " + (TextUtils.isEmpty(confId) ? "confId为空" : "kickedNumber为空"));
            multipartyCallback.onError("");
            return;
        }

        // Converted before the token check. A retry after a token fetch gets the raw number.
        final String rawKickedNumber = kickedNumber;
        kickedNumber = "tel:" + NumberUtils.getRcsDialablePhoneWithCountryCode(kickedNumber);

        if (TextUtils.isEmpty(mToken)) {
            if (!mGettingToken) {
                getValidTokenAgain(4, multipartyCallback, confId, rawKickedNumber);
            }
        } else {

            Request.Builder builder = new Request.Builder()
                    .addHeader("Authorization", "Bearer " + mToken)
                    .addHeader("Accept", "application/json");

            final String finalKickedNumber = kickedNumber;
            // The converted tel: number goes into the path unchanged, after
            // DisconnectParticipant/<confId>/participant/. The request is a DELETE.
            String reqUrl = mUrl + "/DisconnectParticipant/" + confId + "/participant/" + finalKickedNumber;
            LogF.i(TAG, "飞信电话主叫踢人url : " + reqUrl);
            builder.url(reqUrl);
            builder.delete();

            Request request = builder.build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogF.i(TAG, "飞信电话主叫踢人失败 : " + e.getMessage());
                    multipartyCallback.onError(e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final int code = response.code();
                    String temp = response.body().string();
                    LogF.i(TAG, "飞信电话主叫踢人返回结果 body - " + temp + ", code-" + code);
                    // HTTP 400 replays this as type 4 with the unconverted number. While a fetch
                    // is already running, it gives no callback.
                    if (code == TOKEN_UNVALIABLE) {
                        if (!mGettingToken) {
                            LogF.i(TAG, "飞信电话主叫踢人失败-token失效");
                            getValidTokenAgain(4, multipartyCallback, confId, rawKickedNumber);
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(temp);
                            if (jsonObject.has(HTTP_CODE)) {
                                int httpCode = jsonObject.getInt(HTTP_CODE);
                                // Body code 0 is reported through onResponse with an empty string,
                                // not "0" as the other methods report.
                                if (httpCode == 0) {
                                    LogF.i(TAG, "飞信电话主叫踢人成功-httpCode: " + httpCode);
                                    multipartyCallback.onResponse("");
                                } else {
                                    // For a non-zero code, the service messageId is read from
                                    // response.requestError.serviceException. SVC0002 and SVC0261
                                    // go to onResponse with the non-zero code string, so callers
                                    // see them as success; any other messageId goes to onError
                                    // with the code.
                                    JSONObject httpResponse = new JSONObject(jsonObject.getString(HTTP_RESPONSE));
                                    JSONObject requestError = httpResponse.getJSONObject("requestError");
                                    JSONObject serviceException = requestError.getJSONObject("serviceException");
                                    String svcCode = serviceException.getString("messageId");
                                    if ("SVC0002".equals(svcCode) || "SVC0261".equals(svcCode)) {

                                        LogF.i(TAG, "飞信电话主叫踢人成功-httpCode: " + httpCode + ", svcCode : SVC0002");
                                        multipartyCallback.onResponse(httpCode + "");
                                    } else {

                                        LogF.i(TAG, "飞信电话主叫踢人失败-httpCode: " + httpCode);
                                        multipartyCallback.onError(httpCode + "");
                                    }
                                }
                            } else {
                                LogF.i(TAG, "飞信电话主叫踢人失败-返回异常: " + jsonObject.toString());
                                multipartyCallback.onError(jsonObject.toString());
                            }
                        } catch (Exception e) {
                            LogF.i(TAG, "飞信电话主叫踢人失败-Exception: " + e.getMessage());
                            multipartyCallback.onError(e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Mutes one participant. The request is a body-less POST whose URL names the participant and
     * ends in /mute.
     */
    @Override
    public void muteRequest(String confId, String mutedNumber, final IMultipartyCallback<String> multipartyCallback) {
        if (TextUtils.isEmpty(confId) || TextUtils.isEmpty(mutedNumber)) {
            LogF.i(TAG, "飞信电话单人静言失败 : " + (TextUtils.isEmpty(confId) ? "confId为空" : "kickedNumber为空"));
            multipartyCallback.onError("");
            return;
        }

        // Here the token check comes before conversion, so the number passed to a type 6 replay is
        // still raw and gets converted exactly once on re-entry.
        if (TextUtils.isEmpty(mToken)) {
            if (!mGettingToken) {
                getValidTokenAgain(6, multipartyCallback, confId, mutedNumber);
            }
        } else {
            // Keeps the unconverted input for the HTTP 400 replay, because muteRequest converts
            // the number again when it re-enters this branch.
            final String rawMutedNumber = mutedNumber;
            mutedNumber = "tel:" + NumberUtils.getRcsDialablePhoneWithCountryCode(mutedNumber);

            // OkHttp's post needs a body, so an empty form body is sent. The action is carried
            // entirely by the URL.
            RequestBody body = new FormBody.Builder().build();
            Request.Builder builder = new Request.Builder()
                    .addHeader("Authorization", "Bearer " + mToken)
                    .addHeader("Accept", "application/json");

            final String finalMutedNumber = mutedNumber;
            // The URL path is MuteParticipant/<confId>/participant/<tel number>/mute.
            String reqUrl = mUrl + "/MuteParticipant/" + confId + "/participant/" + finalMutedNumber + "/mute";
            LogF.i(TAG, "飞信电话单人静言url : " + reqUrl);
            builder.url(reqUrl);
            builder.post(body);

            Request request = builder.build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogF.i(TAG, "飞信电话单人静言失败: " + e.getMessage());
                    multipartyCallback.onError(e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final int code = response.code();
                    String temp = response.body().string();
                    LogF.i(TAG, "飞信电话单人静言返回结果: " + temp + ", code-" + code);
                    // HTTP 400 replays this as type 6 with the raw number. While a fetch is
                    // already running, it gives no callback.
                    if (code == TOKEN_UNVALIABLE) {
                        if (!mGettingToken) {
                            LogF.i(TAG, "飞信电话单人静言失败-token失效");
                            getValidTokenAgain(6, multipartyCallback, confId, rawMutedNumber);
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(temp);
                            if (jsonObject.has(HTTP_CODE)) {
                                int httpCode = jsonObject.getInt(HTTP_CODE);
                                // Any non-zero body code goes to onError as its decimal string,
                                // and code 0 goes to onResponse as "0".
                                if (httpCode != 0) {
                                    LogF.i(TAG, "飞信电话单人静言失败-httpCode: " + httpCode);
                                    multipartyCallback.onError(httpCode + "");
                                } else {
                                    LogF.i(TAG, "飞信电话单人静言成功-httpCode: " + httpCode);
                                    multipartyCallback.onResponse(httpCode + "");
                                }
                            } else {
                                LogF.i(TAG, "飞信电话单人静言失败-返回异常: " + jsonObject.toString());
                                multipartyCallback.onError(jsonObject.toString());
                            }
                        } catch (Exception e) {
                            LogF.i(TAG, "飞信电话单人静言失败-Exception: " + e.getMessage());
                            multipartyCallback.onError(e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Unmutes one participant. It mirrors muteRequest, with a /restore URL and request type 7.
     */
    @Override
    public void restoreRequest(String confId, String restoredNumber, final IMultipartyCallback<String> multipartyCallback) {
        if (TextUtils.isEmpty(confId) || TextUtils.isEmpty(restoredNumber)) {
            LogF.i(TAG, "飞信电话单人取消静言失败 : " + (TextUtils.isEmpty(confId) ? "confId为空" : "kickedNumber为空"));
            multipartyCallback.onError("");
            return;
        }

        // Converted before the token check. A retry (type 7) gets the raw number.
        final String rawRestoredNumber = restoredNumber;
        // Only the converted form, held in finalMutedNumber, is used in the URL below.
        restoredNumber = "tel:" + NumberUtils.getRcsDialablePhoneWithCountryCode(restoredNumber);
        final String finalMutedNumber = restoredNumber;
        if (TextUtils.isEmpty(mToken)) {
            if (!mGettingToken) {
                getValidTokenAgain(7, multipartyCallback, confId, rawRestoredNumber);
            }
        } else {

            // An empty form body again satisfies OkHttp's post. The URL carries the participant
            // and the action.
            RequestBody body = new FormBody.Builder().build();
            Request.Builder builder = new Request.Builder()
                    .addHeader("Authorization", "Bearer " + mToken)
                    .addHeader("Accept", "application/json");
            // The URL path is RestoreParticipant/<confId>/participant/<tel number>/restore.
            String reqUrl = mUrl + "/RestoreParticipant/" + confId + "/participant/" + finalMutedNumber + "/restore";
            LogF.i(TAG, "飞信电话单人取消静言url : " + reqUrl);
            builder.url(reqUrl);
            builder.post(body);

            Request request = builder.build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogF.i(TAG, "飞信电话单人取消静言失败: " + e.getMessage());
                    multipartyCallback.onError(e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final int code = response.code();
                    String temp = response.body().string();
                    LogF.i(TAG, "飞信电话单人取消静言返回结果response : " + temp + ", code-" + code);
                    // HTTP 400 replays this as type 7 with the raw number. While a fetch is
                    // already running, it gives no callback.
                    if (code == TOKEN_UNVALIABLE) {
                        if (!mGettingToken) {
                            LogF.i(TAG, "飞信电话单人取消静言失败-token失效");
                            getValidTokenAgain(7, multipartyCallback, confId, rawRestoredNumber);
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(temp);
                            if (jsonObject.has(HTTP_CODE)) {
                                int httpCode = jsonObject.getInt(HTTP_CODE);
                                if (httpCode != 0) {
                                    LogF.i(TAG, "飞信电话单人取消静言失败-httpCode: " + httpCode);
                                    multipartyCallback.onError(httpCode + "");
                                } else {
                                    LogF.i(TAG, "飞信电话单人取消静言成功-httpCode: " + httpCode);
                                    multipartyCallback.onResponse(httpCode + "");
                                }
                            } else {
                                LogF.i(TAG, "飞信电话单人取消静言失败-返回异常: " + jsonObject.toString());
                                multipartyCallback.onError(jsonObject.toString());
                            }
                        } catch (Exception e) {
                            LogF.i(TAG, "飞信电话单人取消静言失败-Exception: " + e.getMessage());
                            multipartyCallback.onError(e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Mutes a comma-separated list of participants in one POST. The numbers go in the body, and
     * the muteconf flag is set.
     */
    @Override
    public void multiMute(String confId, String numbers, final IMultipartyCallback<String> multipartyCallback) {
        if (TextUtils.isEmpty(confId) || TextUtils.isEmpty(numbers)) {
            LogF.i(TAG, "飞信电话全员静音失败 : " + (TextUtils.isEmpty(confId) ? "confId为空" : "kickedNumber为空"));
            multipartyCallback.onError("");
            return;
        }

        // The numbers are passed on raw. Conversion happens only in the branch below, so a type 8
        // replay converts them once.
        if (TextUtils.isEmpty(mToken)) {
            if (!mGettingToken) {
                getValidTokenAgain(8, multipartyCallback, confId, numbers);
            }
        } else {
            // Each number becomes {"number":"tel:X"}, followed by a comma. Inputs "a,b" converting
            // to X and Y give {"number":"tel:X"},{"number":"tel:Y"},.
            String[] arr = numbers.split(",");
            String participants = "";
            for (String num : arr) {
                num = "{\"number\":\"tel:" + NumberUtils.getRcsDialablePhoneWithCountryCode(num) + "\"},";
                participants += num;
            }

            // Removes the trailing comma so the objects form a valid array body.
            participants = participants.substring(0, participants.length() - 1);

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body;
            String json;
            // Complete body for the example: {"multimute":{
            // "participants":[{"number":"tel:X"},{"number":"tel:Y"}],"muteconf":1}}.
            json = "{\"multimute\":{ \"participants\":[" + participants + "]," + "\"muteconf\":1}}";
            LogF.i(TAG, "飞信电话全员静音-" + json);
            body = RequestBody.create(JSON, json);

            // This request sends Content-Type but no Accept header. The reply is still parsed as
            // JSON below.
            Request.Builder builder = new Request.Builder()
                    .addHeader("Authorization", "Bearer " + mToken)
                    .addHeader("Content-Type", "application/json");
            String reqUrl = mUrl + "/Multimute/" + confId + "/multimute";
            LogF.d(TAG, "飞信电话全员静音-" + reqUrl);
            builder.url(reqUrl);
            builder.post(body);

            Request request = builder.build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogF.i(TAG, "飞信电话全员静音失败: " + e.getMessage());
                    multipartyCallback.onError(e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final int code = response.code();
                    String temp = response.body().string();
                    LogF.i(TAG, "飞信电话全员静音返回结果: " + temp + ", code-" + code);
                    // HTTP 400 replays type 8 with the original comma-separated string. While a
                    // fetch is already running, it gives no callback.
                    if (code == TOKEN_UNVALIABLE) {
                        if (!mGettingToken) {
                            LogF.i(TAG, "飞信电话全员静言失败-token失效");
                            getValidTokenAgain(8, multipartyCallback, confId, numbers);
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(temp);
                            if (jsonObject.has(HTTP_CODE)) {
                                int httpCode = jsonObject.getInt(HTTP_CODE);
                                if (httpCode != 0) {
                                    LogF.i(TAG, "飞信电话全员静言失败-httpCode: " + httpCode);
                                    multipartyCallback.onError(httpCode + "");
                                } else {
                                    LogF.i(TAG, "飞信电话全员静言成功-httpCode: " + httpCode);
                                    multipartyCallback.onResponse(httpCode + "");
                                }
                            } else {
                                LogF.i(TAG, "飞信电话全员静言失败-返回异常 : " + jsonObject.toString());
                                multipartyCallback.onError(jsonObject.toString());
                            }
                        } catch (Exception e) {
                            LogF.i(TAG, "飞信电话全员静言失败-Exception: " + e.getMessage());
                            multipartyCallback.onError(e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Unmutes a comma-separated list in one POST. It mirrors multiMute, with the multirestore key
     * and request type 9.
     */
    @Override
    public void multiRestore(String confId, String numbers, final IMultipartyCallback<String> multipartyCallback) {
        if (TextUtils.isEmpty(confId) || TextUtils.isEmpty(numbers)) {
            LogF.i(TAG, "飞信电话取消全员静音失败 : " + (TextUtils.isEmpty(confId) ? "confId为空" : "kickedNumber为空"));
            multipartyCallback.onError("");
            return;
        }

        if (TextUtils.isEmpty(mToken)) {
            if (!mGettingToken) {
                getValidTokenAgain(9, multipartyCallback, confId, numbers);
            }
        } else {
            // Same participant-array format as multiMute: one {"number":"tel:X"} object per input
            // number, with the last comma removed.
            String[] arr = numbers.split(",");
            String participants = "";
            for (String num : arr) {
                num = "{\"number\":\"tel:" + NumberUtils.getRcsDialablePhoneWithCountryCode(num) + "\"},";
                participants += num;
            }

            participants = participants.substring(0, participants.length() - 1);

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body;
            String json;
            // For the example, the body is {"multirestore":{
            // "participants":[{"number":"tel:X"},{"number":"tel:Y"}],"restoreconf":1}}.
            json = "{\"multirestore\":{ \"participants\":[" + participants + "]," + "\"restoreconf\":1}}";
            LogF.i(TAG, "飞信电话取消全员成员静音-" + json);
            body = RequestBody.create(JSON, json);

            Request.Builder builder = new Request.Builder()
                    .addHeader("Authorization", "Bearer " + mToken)
                    .addHeader("Content-Type", "application/json");
            String reqUrl = mUrl + "/Multirestore/" + confId + "/multirestore";
            LogF.d(TAG, "飞信电话取消全员成员静音-" + reqUrl);
            builder.url(reqUrl);
            builder.post(body);

            Request request = builder.build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogF.i(TAG, "飞信电话取消全员成员静音失败: " + e.getMessage());
                    multipartyCallback.onError(e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final int code = response.code();
                    String temp = response.body().string();
                    LogF.i(TAG, "飞信电话取消全员成员静音返回结果: " + temp + ", code-" + code);
                    // HTTP 400 replays type 9 with the original numbers string. While a fetch is
                    // already running, it gives no callback.
                    if (code == TOKEN_UNVALIABLE) {
                        if (!mGettingToken) {
                            LogF.i(TAG, "飞信电话取消全员静言失败-token失效");
                            getValidTokenAgain(9, multipartyCallback, confId, numbers);
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(temp);
                            if (jsonObject.has(HTTP_CODE)) {

                                int httpCode = jsonObject.getInt(HTTP_CODE);
                                if (httpCode != 0) {

                                    LogF.i(TAG, "飞信电话取消全员静言失败-httpCode: " + httpCode);
                                    multipartyCallback.onError(httpCode + "");
                                } else {
                                    LogF.i(TAG, "飞信电话取消全员静言成功-httpCode: " + httpCode);
                                    multipartyCallback.onResponse(httpCode + "");

                                }
                            } else {
                                LogF.i(TAG, "飞信电话取消全员静言失败-返回异常: " + jsonObject.toString());
                                multipartyCallback.onError(jsonObject.toString());
                            }
                        } catch (Exception e) {
                            LogF.i(TAG, "飞信电话取消全员静言失败-Exception: " + e.getMessage());
                            multipartyCallback.onError(e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads the conference state into a MultiCallConferenceInfo. For a conference that has not
     * ended, participants in the reply's disconnect list are removed first.
     */
    @Override
    public void getConferenceInfo(String conferenceId, final IMultipartyCallback<MultiCallConferenceInfo> callback) {
        if (TextUtils.isEmpty(conferenceId)) {
            LogF.i(TAG, "飞信电话查询会议失败 : confId为null");
            callback.onError("");
            return;
        }
        // A missing token starts the cache-first fetch as type 12. Both fetch paths route type 12
        // back here.
        if (TextUtils.isEmpty(mToken)) {
            if (!mGettingToken) {
                getValidTokenByCache(12, callback, conferenceId);
            }
        } else {

            String reqUrl = mUrl + "/GetConferenceInfoNew/" + conferenceId;
            // No method is set on the builder, so OkHttp sends a GET to
            // GetConferenceInfoNew/<conferenceId>.
            final Request request = new Request.Builder()
                    .addHeader("Authorization", "Bearer " + mToken)
                    .addHeader("Accept", "application/json")
                    .url(reqUrl)
                    .build();
            LogF.d(TAG, "飞信电话查询会议状态url : " + reqUrl);
            LogF.d(TAG, "飞信电话查询会议状态请求头信息 : " + request.headers().newBuilder().removeAll("Authorization").build());
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogF.i(TAG, "飞信电话查询会议状态失败 : " + e.getMessage());
                    callback.onError(e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final int code = response.code();
                    String temp = response.body().string();
                    LogF.i(TAG, "飞信电话查询会议状态返回结果: " + temp + ", code-" + code);
                    // HTTP 400 starts a forced fetch that replays type 12. While a fetch is
                    // already running, it gives no callback.
                    if (code == TOKEN_UNVALIABLE) {
                        if (!mGettingToken) {
                            LogF.i(TAG, "飞信电话查询会议状态失败-token失效");
                            getValidTokenAgain(12, callback, conferenceId);
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(temp);
                            if (jsonObject.has(HTTP_CODE)) {
                                int httpCode = jsonObject.getInt(HTTP_CODE);
                                if (httpCode == 0) {
                                    // On code 0, both the payload and the top-level disconnect
                                    // array are required. A missing disconnect key throws and is
                                    // reported as the exception message.
                                    String responseStr = jsonObject.getString(HTTP_RESPONSE);
                                    String disconnect = jsonObject.getString("disconnect");
                                    List<String> disconnectList = GsonUtil.getInstance().json2ArrayList(disconnect, String.class);
                                    Gson gson = new Gson();
                                    // Gson maps the payload into the model. A null model or null
                                    // conference info is reported below as an error.
                                    MultiCallConferenceInfo model = gson.fromJson(responseStr, MultiCallConferenceInfo.class);
                                    if (model != null) {
                                        if (model.getConferenceInfo() != null) {
                                            String status = model.getConferenceInfo().getConfStatus();
                                            //如果会议已经结束，不对返回结果进行过滤
                                            if ("End".equals(status)) {
                                                LogF.i(TAG, "飞信电话查询会议状态成功 : " + model.toString());
                                                callback.onResponse(model);
                                            } else {

                                                // The disconnect list is attached before any
                                                // filtering, so callers see it even when the
                                                // early-return branch below is taken.
                                                model.getConferenceInfo().setDisconnectList(disconnectList);

                                                // 对members进行过滤
                                                String mLocalNumber = LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getAppContext());
                                                mLocalNumber = "tel:" + NumberUtils.getRcsDialablePhoneWithCountryCode(mLocalNumber);
                                                List<MultiCallConferenceInfo.ConferenceInfoBean.ParticipantsInfoBean> participantsInfoBeanList = model.getConferenceInfo().getParticipantsInfo();
                                                // Returns the model unfiltered when there is nothing
                                                // to remove (no disconnected numbers, or only the
                                                // local user) or no participants to filter.
                                                if (disconnectList == null || disconnectList.isEmpty()
                                                        || (disconnectList.size() == 1 && disconnectList.contains(mLocalNumber))
                                                        || participantsInfoBeanList == null || participantsInfoBeanList.isEmpty()) {
                                                    LogF.i(TAG, "飞信电话查询会议状态成功 : " + model.toString());
                                                    callback.onResponse(model);
                                                } else {
                                                    //去除自己
                                                    disconnectList.remove(mLocalNumber);
                                                    model.getConferenceInfo().setDisconnectList(disconnectList);
                                                    // Each disconnected number is compared with every
                                                    // participant's phone. The iterator removes all
                                                    // matches, so a number listed twice among the
                                                    // participants is removed both times.
                                                    for (String disconnectNumber : disconnectList) {
                                                        Iterator<MultiCallConferenceInfo.ConferenceInfoBean.ParticipantsInfoBean> iterator = participantsInfoBeanList.iterator();
                                                        while (iterator.hasNext()) {
                                                            MultiCallConferenceInfo.ConferenceInfoBean.ParticipantsInfoBean model1 = iterator.next();
                                                            String number = model1.getPhone();
                                                            if (disconnectNumber.equals(number)) {
                                                                iterator.remove();
                                                            }
                                                        }
                                                    }
                                                    LogF.i(TAG, "飞信电话查询会议状态成功 : " + model.toString());
                                                    callback.onResponse(model);
                                                }
                                            }
                                        } else {
                                            // This branch is reached only with body code 0, so the
                                            // caller's error string here is "0".
                                            LogF.i(TAG, "飞信电话查询会议状态失败 : " + model);
                                            callback.onError(httpCode + "");
                                        }

                                    } else {
                                        LogF.i(TAG, "飞信电话查询会议状态失败 : " + model);
                                        callback.onError(httpCode + "");
                                    }
                                } else {
                                    LogF.i(TAG, "飞信电话查询会议状态失败 : " + httpCode);
                                    callback.onError(httpCode + "");
                                }
                            } else {
                                // A reply with no code key is passed to the caller whole, as the
                                // error text.
                                LogF.i(TAG, "飞信电话查询会议状态失败 : " + temp);
                                callback.onError(temp);
                            }
                        } catch (Exception e) {
                            LogF.i(TAG, "飞信电话查询会议状态失败Exception : " + e.getMessage());
                            callback.onError(e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * 优先从缓存中获取token
     */
    private void getValidTokenByCache(final int requestType, final IMultipartyCallback multipartyCallback, final String... params) {
        // Clears the token and sets the in-progress flag before the asynchronous fetch. Request
        // methods called meanwhile then see an empty token and start no second fetch.
        mGettingToken = true;
        mToken = "";
        // Uses OAuth2Helper's cache-first lookup. startMultipartyCall and getConferenceInfo are
        // the two callers that start this path.
        OAuth2Helper.getAccessTokenCacheFirst(new OAuth2Helper.GetTokenCallBack() {
            @Override
            public void onSuccess(String token) {
                mGettingToken = false;
                mToken = token;
                mCurTokenRegetTime = 0;
                LogF.i(TAG, "getValidTokenByCache 成功");
                // A successful fetch replays only types 1 and 12, the two request types that start
                // this path.
                switch (requestType) {
                    case 1:
                        startMultipartyCall(params[0], params[1], multipartyCallback);
                        break;
                    case 12:
                        getConferenceInfo(params[0], multipartyCallback);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(int errCode) {
                LogF.i(TAG, "getValidTokenByCache-token获取失败 : " + errCode);
                mGettingToken = false;
                // Each failure counts toward MAX_TOKEN_REGET_TIME. Below the limit, the same
                // cache-first fetch is retried with the same parameters. At the limit, the counter
                // resets and the caller gets errCode as a string.
                ++mCurTokenRegetTime;
                if (mCurTokenRegetTime >= MAX_TOKEN_REGET_TIME) {
                    LogF.i(TAG, "getValidTokenByCache-token重新获取token已达最大失败次数,返回失败 : " + errCode);
                    mCurTokenRegetTime = 0;
                    multipartyCallback.onError(errCode + "");
                } else {
                    getValidTokenByCache(requestType, multipartyCallback, params);
                }
            }
        });
    }
    
    /**
     * 重新获取token
     */
    private void getValidTokenAgain(final int requestType, final IMultipartyCallback
            multipartyCallback, final String... params) {
        // Same flag and token reset as the cache path, but it calls OAuth2Helper.getAccessToken.
        // Every missing-token case except types 1 and 12 uses this method, and so does every HTTP
        // 400 reply.
        mGettingToken = true;
        mToken = "";
        OAuth2Helper.getAccessToken(new OAuth2Helper.GetTokenCallBack() {
            @Override
            public void onSuccess(String token) {
                mGettingToken = false;
                mToken = token;
                mCurTokenRegetTime = 0;
                LogF.i(TAG, "getValidTokenAgain 成功:" + requestType);
                // Replays the original request by type: 1 start, 2 end, 4 kick, 6 mute, 7 restore,
                // 8 multi-mute, 9 multi-restore, 12 info. params holds the original arguments in
                // the same order.
                switch (requestType) {
                    case 1:
                        startMultipartyCall(params[0], params[1], multipartyCallback);
                        break;
                    case 2:
                        endMultipartyCall(params[0], multipartyCallback);
                        break;
                    case 4:
                        kickParticipant(params[0], params[1], multipartyCallback);
                        break;
                    case 6:
                        muteRequest(params[0], params[1], multipartyCallback);
                        break;
                    case 7:
                        restoreRequest(params[0], params[1], multipartyCallback);
                        break;
                    case 8:
                        multiMute(params[0], params[1], multipartyCallback);
                        break;
                    case 9:
                        multiRestore(params[0], params[1], multipartyCallback);
                        break;
                    // Types 3, 5 and 11 go back through the private inviteParticipant with the
                    // same type. This keeps the invite, redial or rejoin label.
                    case 3:
                    case 5:
                    case 11:
                        inviteParticipant(params[0], params[1], requestType, multipartyCallback);
                        break;
                    case 12:
                        getConferenceInfo(params[0], multipartyCallback);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(int errCode) {
                LogF.i(TAG, "getValidTokenAgain-token获取失败");
                mGettingToken = false;
                // After three failures in a row, the error string is errCode and requestType
                // joined by a comma. For example, a failed kick retry reports "<errCode>,4".
                ++mCurTokenRegetTime;
                if (mCurTokenRegetTime >= MAX_TOKEN_REGET_TIME) {
                    LogF.i(TAG, "getValidTokenAgain-token重新获取token已达最大失败次数,返回失败 : " + requestType);
                    mCurTokenRegetTime = 0;
                    multipartyCallback.onError(errCode + "," + requestType);
                } else {

                    getValidTokenAgain(requestType, multipartyCallback, params);
                }
            }
        });
    }

    /**
     * Empties only the token, so the next request method finds it empty and starts a fetch. The
     * in-progress flag and the retry counter are left unchanged.
     */
    @Override
    public void clearToken() {
        mToken = "";
    }
}
