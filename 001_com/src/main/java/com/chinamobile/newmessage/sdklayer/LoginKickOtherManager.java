/*
 * Asks the server to disconnect the same account's session on another app by POSTing a form with
 * that app's code and the current bearer token. The outcome arrives asynchronously on an OkHttp
 * thread through LoginKickOtherListener. It is true only for HTTP 200, and false for transport
 * errors and every other status. A first 401 refreshes the token through OAuth2Helper and repeats
 * the POST once with tokenRefreshed true.
 */
package com.chinamobile.newmessage.sdklayer;

import com.ixvono.common.utils.LogF;
import com.ixvono.core.oauth.OAuth2Helper;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoginKickOtherManager {
    private String URL = NewMsgConst.BASE_URL + "/v1/origin/mqtt/web/api/disconnection";
    /**
     * Same tag string as the state-check class, so both log under one name.
     */
    private final static String TAG = "mqttsdk-LoginKickCheckManager";

    private static LoginKickOtherManager mInstance;

    public static LoginKickOtherManager getInstance() {
        if (mInstance != null) {
            return mInstance;
        } else {
            synchronized (LoginKickOtherManager.class) {
                if (mInstance == null) {
                    mInstance = new LoginKickOtherManager();
                }
            }
            return mInstance;
        }
    }

    /**
     * Starts with tokenRefreshed false so one 401 may trigger a refresh.
     */
    public void kickOther(final int otherAppCode, LoginKickOtherListener listener) {
        kickOther(otherAppCode, listener, false);
    }

    private void kickOther(final int otherAppCode, LoginKickOtherListener listener, boolean tokenRefreshed) {
        LogF.i(TAG, "KickOther req start");
        FormBody.Builder formBuilder = new FormBody.Builder();
        // The form always sends os_type "1" and the target app code as decimal text; code 3 gives
        // app_code=3.
        formBuilder.add("os_type", "1");
        formBuilder.add("app_code", otherAppCode + "");
        RequestBody requestBody = formBuilder.build();

        Request.Builder requestBuilder = new Request.Builder();
        // Weak reference lets the listener be collected while the call is pending; its result is
        // then dropped.
        WeakReference<LoginKickOtherListener> listenerRef = new WeakReference<>(listener);
        requestBuilder.url(URL);
        requestBuilder.post(requestBody);
        // The token is read at build time, so the retry after a refresh uses the value
        // setRefreshToken just stored.
        requestBuilder.addHeader("Authorization", "Bearer " + MqttManager.getInstance().getMqttAccessToken());

        Request request = requestBuilder.build();
        // Uses the shared client with its own timeouts, unlike the state check, which shortens
        // them.
        OkHttpClient httpClient = HttpClinentManager.getInstance().getClient();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.e(TAG, "kickOther onFailure :" + e);
                LoginKickOtherListener loginKickListener = listenerRef.get();
                if (loginKickListener != null) {
                    loginKickListener.onLoginKickCb(false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                // The body is read on every response so it can be logged when the status is not
                // 200; a 200 ignores its content.
                String body = response.body().string();
                LoginKickOtherListener loginKickListener = listenerRef.get();
                if (code == 200) {
                    LogF.i(TAG, "kickOther success");
                    if (loginKickListener != null) {
                        loginKickListener.onLoginKickCb(true);
                    }
                } else if (code == 401 && !tokenRefreshed) {
                    LogF.i(TAG, "kickOther TOKEN_INVALIED,refresh token now");
                    // After a 401 the token is refreshed once and the kick is retried; a repeated
                    // 401 fails below. If the listener was already collected, the retry runs with
                    // a null listener.
                    OAuth2Helper.getAccessToken(new GetTokenListener(loginKickListener, otherAppCode));
                } else {
                    LogF.e(TAG, "kickOther failed:" + code + ",reson: " + body);
                    if (loginKickListener != null) {
                        loginKickListener.onLoginKickCb(false);
                    }
                }
            }
        });
    }

    public interface LoginKickOtherListener {
        void onLoginKickCb(boolean success);
    }

    /**
     * Carries the listener and app code across the asynchronous token refresh.
     */
    private class GetTokenListener implements OAuth2Helper.GetTokenCallBack {
        LoginKickOtherListener mLoginKickListener;
        int Appcode;

        public GetTokenListener(LoginKickOtherListener loginKickListener, int appcode) {
            mLoginKickListener = loginKickListener;
            Appcode = appcode;
        }

        @Override
        public void onSuccess(String accessToken) {
            MqttManager.getInstance().setRefreshToken(accessToken);
            // Retries with true so a second 401 goes to the failure branch instead of refreshing
            // again.
            kickOther(Appcode, mLoginKickListener, true);
        }

        @Override
        public void onFail(int errorCode) {
            LogF.e(TAG, "refresh token falied:" + errorCode + ", appcode = " + Appcode);
            // A null listener, passed on from a collected weak reference, gets no callback.
            if (mLoginKickListener != null) {
                mLoginKickListener.onLoginKickCb(false);
            }
        }
    }
}
