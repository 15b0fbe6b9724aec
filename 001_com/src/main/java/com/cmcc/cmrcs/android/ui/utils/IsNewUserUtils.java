/*
 * Fetches the logged-in user's profile from the message service's profile-info endpoint and caches
 * its login and creation times in memory, keyed by account, so isNewUser can decide whether the
 * current account is new. requestUserInfo() moves the work to a background thread and tries a
 * cached token first. After any token, network or status failure it falls back to request(), which
 * fetches a token through getAccessToken, with the retries counted in the static retryCount.
 * getUserNumber makes the same GET with a caller-supplied token and reports the username or an
 * error code through GetUserNumberCallback.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.text.TextUtils;

import com.chinamobile.newmessage.sdklayer.NewMsgConst;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.oauth.OAuth2Helper;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class IsNewUserUtils {

    /**
     * Limit for retryCount: the first attempt plus up to three retries gives at most four attempts
     * per sequence before the counter resets.
     */
    private static final int MAX_RETRY_COUNT = 3;


    private final static String PROFILE_INFO_URI = "/v1/origin/profile/api/info";

    private final static String TAG = IsNewUserUtils.class.getSimpleName();

    /**
     * Shared by every callback in a retry sequence; it returns to 0 after a 200 response or once
     * the limit is reached, so the next sequence counts from zero.
     */
    private static int retryCount = 0;

    /**
     * Keyed by account number with country code and created lazily by the put methods, so both
     * stay null until a 200 response whose body parses as JSON.
     */
    private static HashMap<String,Long> loginTimes;
    private static HashMap<String,Long> createTimes;

    private static String getServiceAddress() {
        return NewMsgConst.BASE_URL;
    }

    /**
     * Returns at once; the token lookup and the HTTP call happen off the caller's thread.
     */
    public static void requestUserInfo() {

        HandlerThreadFactory.runToBackgroundThread(new Runnable() {
            @Override
            public void run() {
                requestWithCacheToken();
            }
        });
    }

    private static void requestUserInfo(final String token) {
        // The account is read before the request is sent, so the times are stored under the
        // account that was logged in when the request started.
        String profileNum = MainProxy.instance.getServiceInterface().getLoginUserNameWithCountryCode();
        String path = getServiceAddress() + PROFILE_INFO_URI;
        LogF.d(TAG, " path = " + path +
                " num = " + profileNum);
        Request request = new Request.Builder()
                .header("Authorization", "Bearer " + token)
                .url(path)
                .get()
                .build();

        OkHttpClient client = SSLOkHttpClientUtils.getClientForUrl(path);

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.d(TAG, "requestUserInfo onFailure : e = " + e.getMessage());

                // After a network failure, the retry goes through request(), which uses
                // getAccessToken instead of the cache-first lookup.
                if (retryCount < MAX_RETRY_COUNT) {
                    retryCount++;
                    request();
                } else {
                    retryCount = 0;
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                LogF.d(TAG, "requestUserInfo code = " + code);
                LogF.d(TAG, "response is:" + response);
                // The response body can be read only once, so it is kept as a string for both
                // logging and parsing.
                String bodyString = response.body().string();
                LogF.d(TAG, "body is: " + bodyString);
                if (code == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(bodyString);
                        // optLong gives 0 for a missing or non-numeric field, and isNewUser treats
                        // 0 as unknown and answers false.
                        long loginTime = jsonObject.optLong("login_time");
                        long createTime = jsonObject.optLong("create_time");
                        LogF.d(TAG, "requestUserInfo loginTime: " + loginTime + "  createTime:" + createTime);
                        putCreateTime(profileNum,createTime);
                        putLoginTime(profileNum,loginTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reset even when parsing failed, because a 200 ends the sequence without a
                    // retry.
                    retryCount = 0;
                } else {
                    // Any non-200 status is retried the same way, through request().
                    if (retryCount < MAX_RETRY_COUNT) {
                        retryCount++;

                        request();

                    } else {
                        retryCount = 0;
                    }
                }
            }
        });
    }

    /**
     * First attempt of each sequence, using the cache-first token lookup; only retries go through
     * request().
     */
    private static void requestWithCacheToken() {
        OAuth2Helper.getAccessTokenCacheFirst(new OAuth2Helper.GetTokenCallBack() {
            @Override
            public void onSuccess(String accessToken) {
                requestUserInfo(accessToken);
            }

            @Override
            public void onFail(int errorCode) {
                if (retryCount < MAX_RETRY_COUNT) {
                    retryCount++;
                    request();
                } else {
                    retryCount = 0;
                }
            }
        });
    }

    /**
     * Retry path: it loops through the token callbacks and requestUserInfo(token) until a 200
     * arrives or retryCount reaches MAX_RETRY_COUNT.
     */
    private static void request() {
        OAuth2Helper.getAccessToken(new OAuth2Helper.GetTokenCallBack() {
            @Override
            public void onSuccess(String accessToken) {
                requestUserInfo(accessToken);
            }

            @Override
            public void onFail(int errorCode) {
                if (retryCount < MAX_RETRY_COUNT) {
                    retryCount++;
                    request();
                } else {
                    retryCount = 0;
                }
            }
        });
    }

    private static void putLoginTime(String account,long loginTime){
        if(loginTimes == null){
            loginTimes = new HashMap<>();
        }

        // With an empty account nothing is stored, though the map has still been created.
        if(!TextUtils.isEmpty(account)){
            loginTimes.put(account,loginTime);
        }
    }

    private static void putCreateTime(String account,long createTime){
        if(createTimes == null){
            createTimes = new HashMap<>();
        }

        if(!TextUtils.isEmpty(account)){
            createTimes.put(account,createTime);
        }

    }

    /**
     * True only when both times are cached for the current account, both are non-zero, and
     * loginTime <= createTime. Example: create_time 1000 with login_time 1000 gives true, while
     * login_time 1500 gives false. Before any 200 response has been cached, the answer is false.
     */
    public static boolean isNewUser(){
        boolean isNewUser = false;
        String curAccount = MainProxy.instance.getServiceInterface().getLoginUserNameWithCountryCode();
        if(TextUtils.isEmpty(curAccount)){
            return  false;
        }

        if(createTimes != null && loginTimes != null){
            Long loginTime = loginTimes.get(curAccount);
            Long createTime = createTimes.get(curAccount);

            LogF.d(TAG, "isNewUser loginTime: " + loginTime + "  createTime:" + createTime);

            if(loginTime == null || loginTime == 0){
                isNewUser =  false;
            }else {
                if(createTime == null || createTime == 0){
                    isNewUser = false;
                }else {
                    if(loginTime <= createTime){
                        isNewUser = true;
                    }else {
                        isNewUser = false;
                    }
                }
            }


        }

        return isNewUser;

    };


    /**
     * Unlike requestUserInfo, it makes one attempt with the supplied token and never retries. The
     * callback may be null, and OkHttp calls it on its own background thread.
     */
    public static void getUserNumber(String accessToken , final GetUserNumberCallback callback){

        String path = getServiceAddress() + PROFILE_INFO_URI;
        LogF.d(TAG, " path = " + path);
        Request request = new Request.Builder()
                .header("Authorization", "Bearer " + accessToken)
                .url(path)
                .get()
                .build();

        OkHttpClient client = SSLOkHttpClientUtils.getClientForUrl(path);

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.d(TAG, "getUserNumber onFailure : e = " + e.getMessage());
                if(callback != null){
                    // Error codes: -1 for a network failure, -2 for a body that isn't JSON or
                    // lacks "username", and otherwise the HTTP status itself.
                    callback.onFail(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                LogF.d(TAG, "getUserNumber code = " + code);
                LogF.d(TAG, "response is:" + response);
                String bodyString = response.body().string();
                LogF.d(TAG, "body is: " + bodyString);
                if (code == 200) {
                    String userNumber;
                    try {
                        JSONObject jsonObject = new JSONObject(bodyString);
                        userNumber = jsonObject.getString("username");

                        LogF.d(TAG, "getUserNumber userNumber: " + userNumber);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(callback != null){
                            callback.onFail(-2);
                        }
                        // Returning here keeps onSuccess from being called after onFail.
                        return;
                    }

                    if(callback != null){
                        callback.onSuccess(userNumber);
                    }

                } else {
                    if(callback != null){
                        callback.onFail(code);
                    }

                }
            }
        });

    }

    /**
     * Receives getUserNumber's result: the username, or one of the error codes described there.
     */
    public static interface GetUserNumberCallback{
        void onSuccess(String userNum);
        void onFail(int errorCode);
    }
}
