/*
 * Fetches the logged-in user's campus identity verification status from a server, caches it in
 * shared preferences under per-user keys, then broadcasts an update intent. startLoad first
 * obtains a token through AuthWrapper, and only then does doRequest sign and post the JSON request
 * with OkHttp. The built-in callback decrypts the response's sjson field with an AES key derived
 * from the phone number. It maps the decrypted status and material codes to the IDENTITY_STATE_*
 * and IDENTITY_COMPLETE_* constants and stores them under the keys from getKey and getCompleteKey.
 * Those two methods share the static mobileNo cache.
 */
package com.galratec.module_aboutme.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.chinamobile.app.utils.AESCipher;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.utils.MD5Util;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlHandler;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.functions.Func1;

/**
 * 接口名称：请求用户身份信息
 *
 */
public class AuthenticationStateLoader {

    /**
     * Suffix added to the phone number to form the state preference key; used alone as the
     * fallback key when no phone number is available.
     */
    public static final String AUTH_STATE = "auth_state";

    /**
     * Values stored under getKey(); the response switch maps server status 20 to ERROR, 21 to
     * IDLE, 22 to AUTHING, 23 to SUCCESS and 24 to INVALID.
     */
    public static final int IDENTITY_STATE_INVALID      =-1;

    public static final int IDENTITY_STATE_IDLE         =0;

    public static final int IDENTITY_STATE_AUTHING      =1;

    public static final int IDENTITY_STATE_SUCCESS      =2;

    public static final int IDENTITY_STATE_ERROR        =3;

    /**
     * Suffix for the material-completeness preference key, built the same way as AUTH_STATE.
     */
    public static final String COMPLETE_STATE = "complete_state";

    /**
     * Values stored under getCompleteKey(); material 20 maps to IDLE, 30 to AUTHING, 10 to
     * SUCCESS, 40 to ERROR, and any other value to INVALID.
     */
    public static final int IDENTITY_COMPLETE_INVALID      =-1;

    public static final int IDENTITY_COMPLETE_IDLE         =0;

    public static final int IDENTITY_COMPLETE_AUTHING      =1;

    public static final int IDENTITY_COMPLETE_SUCCESS      =2;

    public static final int IDENTITY_COMPLETE_ERROR        =3;

    private static final String TAG = "AuthenticationStateLoader";

    /**
     * Phone number cache shared by getKey and getCompleteKey; either method replaces it whenever
     * the current login number differs, so calling one also refreshes the other.
     */
    private static String mobileNo = null;

    /**
     * Re-reads the login number on every call, so a user switch is picked up; for phone number P
     * the key is P followed by "auth_state", keeping each account's state separate.
     */
    public static String getKey(){
        String loginNo = NumberUtils.getPhone(MainProxy.instance.getServiceInterface().getLoginUserName());
        if (TextUtils.isEmpty(mobileNo) || !TextUtils.equals(mobileNo, loginNo)) {
            mobileNo = loginNo;
            // An empty login number, including after a logout that clears a cached number, returns
            // the bare suffix, so all such cases share one key.
            if (TextUtils.isEmpty(mobileNo)) {

                LogF.e(TAG, TAG + " error to get key");

                return AUTH_STATE;
            }
        }

        return mobileNo + AUTH_STATE;
    }

    /**
     * Same lookup as getKey but with the COMPLETE_STATE suffix, for phone P giving P followed by
     * "complete_state".
     */
    public static String getCompleteKey(){
        String loginNo = NumberUtils.getPhone(MainProxy.instance.getServiceInterface().getLoginUserName());
        if (TextUtils.isEmpty(mobileNo) || !TextUtils.equals(mobileNo, loginNo)) {
            mobileNo = loginNo;
            if (TextUtils.isEmpty(mobileNo)) {

                LogF.e(TAG, TAG + " error to get key");

                return COMPLETE_STATE;
            }
        }

        return mobileNo + COMPLETE_STATE;
    }

    /**
     * Runs the token request inside an RxAsyncHelper chain built with debound(300) and
     * runOnMainThread; cb is only passed on to doRequest, so it is never called if getting the
     * token fails.
     */
    public static void startLoad(final Context context, final Callback cb){
        new RxAsyncHelper<>("").debound(300).runOnMainThread(new Func1<String, String>() {
            @Override
            public String call(String s) {

                AuthWrapper.getInstance(context).getRcsAuth(new AuthWrapper.RequestTokenListener() {
                    @Override
                    public void onSuccess(String sessionId, String basicAuthToken) {

                    }

                    @Override
                    public void onSuccess(String token) {

                        try {
                            doRequest(context, token, cb);
                        } catch (Exception e) {
                            LogF.e(TAG,TAG, e);
                        }
                    }

                    @Override
                    public void onFail(int code) {
                        LogF.e(TAG,TAG + " get token fail " + code);
                    }
                });

                return null;
            }
        }).subscribe();
    }

    /**
     * Signs and posts the request; when callback is null it installs a built-in callback that
     * parses the response and writes both preference values.
     */
    private static void doRequest(final Context context, String token, Callback callback) throws NoSuchAlgorithmException, UnsupportedEncodingException {

        if(context == null){

            LogF.e(TAG, "doRequest context is null, return");

            return;
        }

        // Captured at request time and used both for the signature and, in the callback, as part
        // of the decryption key.
        final String mobileNo = NumberUtils.getPhone(MainProxy.instance.getServiceInterface().getLoginUserName());

        // A caller-supplied callback replaces the built-in one entirely, so no preferences are
        // written and no broadcast is sent.
        Callback cb = callback;
        if(cb ==null) {
            cb = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d(TAG, " onFailure " + e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    int code = response.code();
                    LogF.d(TAG,"response status:" + code);

                    // Any non-200 response leaves the previously stored states unchanged.
                    if (code != 200) {
                        LogF.d(TAG, "auth error, return");

                        return;
                    }

                    String temp = response.body().string();
                    LogF.d(TAG,"body " + temp);

                    Gson gson = new Gson();

                    AuthResponseBody data = null;
                    try {
                        // A malformed body leaves data null, and the remaining handling is skipped
                        // without any broadcast.
                        data = gson.fromJson(temp, AuthResponseBody.class);
                    }catch(Exception e){
                        LogF.d(TAG, "gson", e);
                    }

                    if(data!=null){
                        LogF.d(TAG," sjson " + data.sjson);

                        try {
                            // The decryption key is the request-time phone number followed by a
                            // fixed suffix, so only the matching account can decrypt the payload.
                            String content = AESCipher.aesDecryptString(data.sjson, mobileNo + "YOUR_AES_KEY_SUFFIX");

                            LogF.d(TAG, "content " + content);

                            MessageBody message = gson.fromJson(content, MessageBody.class);

                            final String key = getKey();
                            final String completeKey = getCompleteKey();

                            if(message!=null){
                                LogF.d(TAG, " status " + message.status + " material:" + message.material);

                                // Status values outside 20 to 24 write nothing, unlike the
                                // material switch below, which has a default.
                                switch (message.status) {

                                    case 20: //校园认证失败
                                        SharePreferenceUtils.setParam(context, key, IDENTITY_STATE_ERROR);
                                        break;

                                    case 21: //校园认证未知晓
                                        SharePreferenceUtils.setParam(context, key, IDENTITY_STATE_IDLE);
                                        break;

                                    case 22: //校园认证审核中
                                        SharePreferenceUtils.setParam(context, key, IDENTITY_STATE_AUTHING);
                                        break;
                                    case 23: //校园认证审核通过
                                        SharePreferenceUtils.setParam(context, key, IDENTITY_STATE_SUCCESS);
                                        break;
                                    case 24: //校园认证审核未通过
                                        SharePreferenceUtils.setParam(context, key, IDENTITY_STATE_INVALID);
                                        break;
                                }

                                switch (message.material){
                                    case 20:
                                        SharePreferenceUtils.setParam(context, completeKey, IDENTITY_COMPLETE_IDLE);
                                        break;
                                    case 30:
                                        SharePreferenceUtils.setParam(context, completeKey, IDENTITY_COMPLETE_AUTHING);
                                        break;
                                    case 10:
                                        SharePreferenceUtils.setParam(context, completeKey, IDENTITY_COMPLETE_SUCCESS);
                                        break;
                                    case 40:
                                        SharePreferenceUtils.setParam(context, completeKey, IDENTITY_COMPLETE_ERROR);
                                        break;
                                    default:
                                        SharePreferenceUtils.setParam(context, completeKey, IDENTITY_COMPLETE_INVALID);
                                        break;
                                }

                                // The broadcast is sent only after both values are written, so
                                // receivers that read the preferences see the new state.
                                if(context!=null){

                                    Intent intent = new Intent("android.action.cmcc.auth.state.update");

                                    LogF.d(TAG, "send auth.state.update");

                                    context.sendBroadcast(intent);

                                }
                            }

                        }catch(Exception e){
                            // Decryption or JSON errors end up here and suppress the broadcast.
                            LogF.d(TAG, "auth", e);
                        }
                    }
                }
            };
        }

        // Seconds, not milliseconds; the same value goes into the signature and the "t" field.
        long timestamp = TimeManager.currentTimeMillis() / 1000;

        // The signature is the MD5 of phone plus timestamp reversed: phone "123" at t=456 gives
        // "123456", reversed to "654321", which is then hashed.
        StringBuffer sb = new StringBuffer(mobileNo + String.valueOf(timestamp));

        String sign = sb.reverse().toString();
        String md5Sign = MD5Util.getMD5(sign);

        // The endpoint comes from URL config; if it is missing, the method returns without ever
        // invoking the callback.
        String authUrl = UrlHandler.getUrl(context, "url_scCircleIdent");
        if(TextUtils.isEmpty(authUrl)){
            LogF.e(TAG, "authUrl is null, return ");
            return;
        }

        String requestUrl = authUrl;

        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

        // Values are concatenated as-is without escaping, so the token must not contain quotes or
        // backslashes.
        String json = "{" +
                "\"tk\":" + "\"" + token + "\"" +  "," +
                "\"t\":" + "\"" + String.valueOf(timestamp) + "\"" +   "," +
                "\"s\":" + "\"" + md5Sign + "\"" +
                "}";

        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(requestUrl);

        requestBuilder.post(body);

        LogF.d(TAG,"go to auth request");

        Request request = requestBuilder.build();
        // The client is chosen per URL; enqueue returns at once and the callback later runs on an
        // OkHttp worker thread.
        Call call = SSLOkHttpClientUtils.getClientForUrl(requestUrl).newCall(request);
        call.enqueue(cb);

    }


    /**
     * Outer response envelope; only sjson, the encrypted payload, is read here.
     */
    public static class AuthResponseBody {
        @SerializedName("lsignature")
        public String lsignature;
        @SerializedName("sjson")
        public String sjson;
        @SerializedName("code")
        public int code;
    }

    /**
     * Decrypted payload; of these fields only status and material are used by this class.
     */
    public static class MessageBody {
        @SerializedName("status")
        public int status;
        @SerializedName("material")
        public int material;
        @SerializedName("school")
        public String school;
        @SerializedName("campus")
        public String campus;
        @SerializedName("name")
        public String name;
        @SerializedName("sex")
        public String sex;
        @SerializedName("studentCard")
        public String studentCard;
        @SerializedName("classroom")
        public String classroom;
        @SerializedName("grade")
        public String grade;
        @SerializedName("profession")
        public String profession;
        @SerializedName("colleg")
        public String colleg;



    }
}
