/*
 * Asks the server whether the account is online on another app, identified by an app code, and
 * reports the answer to a LoginKickListener. With no stored access token it first fetches one
 * through the cache-first OAuth path and calls itself again. With a token it sends a GET to the
 * state URL with the code appended. A 200 reply is parsed into CheckStateRsp, a first 401
 * refreshes the token once and retries, and every other outcome reports offline with an empty
 * name.
 */
package com.chinamobile.newmessage.sdklayer;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.oauth.OAuth2Helper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LoginKickCheckManager {
    /**
     * The app code is appended as the last path segment, so code 5 requests ".../state/5".
     */
    private String CHECK_URL = NewMsgConst.BASE_URL + "/v1/origin/mqtt/web/api/state/";
    private final static String TAG = "mqttsdk-LoginKickCheckManager";

    private static LoginKickCheckManager mInstance;

    public static LoginKickCheckManager getInstance() {
        if (mInstance != null) {
            return mInstance;
        } else {
            synchronized (LoginKickCheckManager.class) {
                if (mInstance == null) {
                    mInstance = new LoginKickCheckManager();
                }
            }
            return mInstance;
        }
    }

    /**
     * Starts with tokenRefreshed false so one 401 may trigger a refresh.
     */
    public void doChekState(final LoginKickListener listener, int appcode) {
        doChekState(listener, appcode, false);
    }

    private void doChekState(final LoginKickListener listener, int appcode, boolean tokenRefreshed) {
        // A null or empty token is fetched first; on success the method calls itself with the same
        // flag, so the state request goes out only once a token is stored.
        if (TextUtils.isEmpty(MqttManager.getInstance().getMqttAccessToken())) {
            LogF.e(TAG, "doChekState getMqttAccessToken is null");
            OAuth2Helper.getAccessTokenCacheFirst(new OAuth2Helper.GetTokenCallBack() {
                @Override
                public void onSuccess(String accessToken) {
                    LogF.i(TAG, "doChekState getAccessTokenCacheFirst onSuccess");
                    MqttManager.getInstance().setRefreshToken(accessToken);
                    doChekState(listener, appcode, tokenRefreshed);
                }

                @Override
                public void onFail(int errorCode) {
                    LogF.e(TAG, "doChekState getAccessTokenCacheFirst onFail");
                    // In this fetch path the listener is held strongly and called directly.
                    listener.OnCkeckLoginStateCb(false, "", appcode);
                }
            });
        } else {
            Request.Builder reqBuild = new Request.Builder();
            //设置url地址
            HttpUrl.Builder urlBuilder = HttpUrl.parse(CHECK_URL + appcode).newBuilder();
            reqBuild.url(urlBuilder.build());
            reqBuild.addHeader("Authorization", "Bearer " + MqttManager.getInstance().getMqttAccessToken());
            Request request = reqBuild.build();
            // Derived from the shared client so it keeps its setup, but with 5-second connect,
            // write and read timeouts for this quick check. The shared client itself is left
            // unchanged.
            OkHttpClient httpClient = HttpClinentManager.getInstance().getClient().newBuilder()
                    .connectTimeout(5, TimeUnit.SECONDS).writeTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS).build();
            Call call = httpClient.newCall(request);

            // Weak reference so the pending call does not keep the listener alive; if it has been
            // collected, the result is dropped.
            final WeakReference<LoginKickListener> listenerRef = new WeakReference<>(listener);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogF.e(TAG, "doChekState onFailure:" + e + ",appcode = " + appcode);
                    LoginKickListener loginKickListener = listenerRef.get();
                    if (loginKickListener != null) {
                        loginKickListener.OnCkeckLoginStateCb(false, "", appcode);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    int code = response.code();
                    LoginKickListener loginKickListener = listenerRef.get();
                    if (code == 200) {
                        String rspStr = response.body().string();
                        LogF.i(TAG, "doChekState onResponse :" + rspStr + ",appcode  = " + appcode);
                        Gson gson = new Gson();
                        CheckStateRsp rsp = gson.fromJson(rspStr, CheckStateRsp.class);
                        // online_state "0" means offline; any other value, including null, counts
                        // as online and passes username as the other login's name.
                        if ("0".equals(rsp.online_state)) {
                            if (loginKickListener != null) {
                                loginKickListener.OnCkeckLoginStateCb(false, "", appcode);
                            }
                        } else {
                            if (loginKickListener != null) {
                                loginKickListener.OnCkeckLoginStateCb(true, rsp.username, appcode);
                            }
                        }
                    } else if (code == 401 && !tokenRefreshed) {
                        LogF.e(TAG, "doChekState failed ,TOKEN_INVALIED,appcode  = " + appcode);
                        // Hands the listener to GetTokenListener, which retries with
                        // tokenRefreshed true so a second 401 takes the failure branch.
                        OAuth2Helper.getAccessToken(new GetTokenListener(loginKickListener, appcode));
                    } else {
                        LogF.e(TAG, "doChekState failed:" + code + ",appcode = " + appcode);
                        if (loginKickListener != null) {
                            loginKickListener.OnCkeckLoginStateCb(false, "", appcode);
                        }
                    }
                }
            });
        }
    }

    public interface LoginKickListener {
        /**
         * other_login_name is empty whenever online is false; otherAppCode echoes the code that
         * was checked.
         */
        void OnCkeckLoginStateCb(boolean online, String other_login_name, int otherAppCode);
    }

    /**
     * Gson target for the state reply; fields absent from the JSON stay null.
     */
    public static class CheckStateRsp {
        public String online_state;
        public String username;
    }

    /**
     * Carries the listener and app code across the asynchronous token refresh.
     */
    private class GetTokenListener implements OAuth2Helper.GetTokenCallBack {
        LoginKickListener mLoginKickListener;
        int Appcode;

        public GetTokenListener(LoginKickListener loginKickListener, int appcode) {
            mLoginKickListener = loginKickListener;
            Appcode = appcode;
        }

        @Override
        public void onSuccess(String accessToken) {
            MqttManager.getInstance().setRefreshToken(accessToken);
            // Passing true means a second 401 on the retry reports failure instead of refreshing
            // again.
            doChekState(mLoginKickListener, Appcode, true);
        }

        @Override
        public void onFail(int errorCode) {
            LogF.e(TAG, "refresh token falied:" + errorCode + ",check appcode = " + Appcode);
            if (mLoginKickListener != null) {
                mLoginKickListener.OnCkeckLoginStateCb(false, "", Appcode);
            }
        }
    }
}
