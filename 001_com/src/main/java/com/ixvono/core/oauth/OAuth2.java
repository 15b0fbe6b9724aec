/*
 * Obtains and renews login credentials from a token server over HTTP, and keeps the latest access
 * and refresh tokens in memory and in persistent preferences. Each request method joins the base
 * URL from getUrl with a path, encrypts any secret form field through OAuth2RSAUtils, posts a form
 * with OkHttp, and reports the result asynchronously through a small callback interface with an
 * integer error code. The token grant and refresh calls identify the client with a Basic header
 * built by getAuthorization. getSipPassword and getUamToken send a Bearer access token instead, so
 * one of the grant or refresh calls must succeed before them. The network methods store nothing
 * themselves; callers pass results to saveAccessToken and saveRefreshToken.
 */
package com.ixvono.core.oauth;

import android.text.TextUtils;
import android.util.Base64;

import com.chinamobile.newmessage.sdklayer.NewMsgConst;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton. Every error code has the form 100Xnnn, where X marks the operation: 1
 * SMS code, 2 SIP password, 3 SMS-code grant, 4 refresh, 5 uam-token grant, 6 uam-token fetch, 7
 * password grant. The last three digits mean: 000 local encryption failure (network failure for
 * X=2 and X=6), 001 network failure, 002 HTTP status 500 or higher, 003 any other non-200 status,
 * 004 an unparseable 200 body, 400 and 429 those exact statuses.
 */
public class OAuth2 {
    private static final String TAG = "OAuth2";
    /**
     * Created lazily by getInstance and shared by all callers, so the cached tokens below are
     * shared too.
     */
    private static OAuth2 mOAuth2;
    private boolean isTest;
    /**
     * In-memory copy of the access token. Null means nothing is cached, and getAccessTokenCache
     * then falls back to preferences.
     */
    private String mAccessToken;
    private String mRefreshToken;

    /**
     * Preference keys for the persisted tokens. Renaming them makes tokens already stored on a
     * device unreadable, which amounts to a silent logout.
     */
    private static final String KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN";
    private static final String KEY_REFRESH_TOKEN = "KEY_REFRESH_TOKEN";

    /**
     * Sent as the plain username half of the Basic credentials in every grant and refresh request.
     */
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    /**
     * Never sent as is: getAuthorization encrypts it before it goes into the header.
     */
    private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";

    /**
     * Paths appended to getUrl(). The SMS, password and refresh paths point at the same endpoint,
     * and the server tells them apart by the grant_type form field.
     */
    private static String URI_SMSCODE = "/v1/origin/qrlogin/oauth/smscode";
    private static String URI_SMS_TOKEN = "/v1/origin/qrlogin/oauth/token";
    private static String URI_PASSWORD_TOKEN = "/v1/origin/qrlogin/oauth/token";
    private static String URI_REFRESH_TOKEN = "/v1/origin/qrlogin/oauth/token";
    private static String URI_SSO_OAUTH_TOKEN = "/v1/origin/sso/oauth/token";
    private static String URI_SIPPASSWORD = "/v1/origin/sso/api/sip_password";
    private static String URI_UAM_TOKEN = "/v1/origin/sso/api/uam_token";

    /**
     * Private so that instances come only from getInstance.
     */
    private OAuth2() {
        isTest = true;
    }

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists. The inner
     * check stops two threads that both saw null from each creating an instance.
     */
    public static OAuth2 getInstance() {
        if (mOAuth2 == null) {
            synchronized (OAuth2.class) {
                if (mOAuth2 == null) {
                    mOAuth2 = new OAuth2();
                }
            }
        }
        return mOAuth2;
    }

    /**
     * Read on every request, so the base URL is never cached here.
     */
    private String getUrl(){
        return NewMsgConst.BASE_URL;
    }

    /**
     * Returns null when the input is null or encryption throws. Callers test for null and abort
     * before any network call.
     */
    private String encrypt(String data) {
        String encryptData = null;
        if (data != null) {
            try {
                encryptData = OAuth2RSAUtils.encrypt(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return encryptData;
    }

    /**
     * Same contract as encrypt: null input or any failure gives null.
     */
    private String decrypt(String data) {
        String encryptData = null;
        if (data != null) {
            try {
                encryptData = OAuth2RSAUtils.decrypt(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return encryptData;
    }

    // Basic credentials: client id and RSA-encrypted client secret, Base64 encoded
    private String getAuthorization(){
        // Example: client id "abc" and encrypted secret "XYZ" join to "abc:XYZ", which Base64
        // encodes to "YWJjOlhZWg==".
        String result = null;

        String secretEn = null;
        secretEn = encrypt(CLIENT_SECRET);

        result = CLIENT_ID + ":" + secretEn;

        try {
            // NO_WRAP keeps the output on one line. Default Base64 flags add line breaks, and a
            // header value must not contain them.
            result = Base64.encodeToString(result.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Asks the server to send a verification code to the given number. The number is encrypted
     * into the msisdn field, and success carries no payload.
     */
    public void getSmsCode(String number, final GetSmsCodeCallBack callBack){
        String url = getUrl()+URI_SMSCODE;
        LogF.i(TAG,"getSmsCode "+url+" ,number="+number);
        // An encryption failure reports 1001000 synchronously, on the caller's thread, and sends
        // no request.
        String numberEn = encrypt(number);
        if(numberEn == null){
            LogF.i(TAG,"getSmsCode fail");
            if(callBack != null) {
                callBack.onFail(1001000);
            }
            return;
        }

        // Prefers the client configured for this URL. If none exists, it builds a fallback that
        // sets only a 20 second connect timeout and keeps OkHttp's defaults for read and write
        // timeouts.
        OkHttpClient mOkHttpClient = SSLOkHttpClientUtils.getClientForUrl(url);
        if(mOkHttpClient == null) {
            OkHttpClient.Builder build = new OkHttpClient().newBuilder();
            build.connectTimeout(20, TimeUnit.SECONDS);
            mOkHttpClient = build.build();
        }

        RequestBody requestBody = new FormBody.Builder()
                .add("msisdn", numberEn)
                .build();

        Request request = new Request.Builder()
                .header("Authorization", "Basic "+getAuthorization())
                .post(requestBody)
                .url(url)
                .build();

        // enqueue returns at once. Both callback methods run on an OkHttp worker thread, so any UI
        // work a callback does must be posted to the main thread.
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.i(TAG,"getSmsCode onFailure "+e.getMessage());
                if(callBack != null) {
                    callBack.onFail(1001001);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                // string() reads the whole body into memory and closes it. The body is read before
                // the status check so it can be logged on errors too.
                String result = response.body().string();
                LogF.i(TAG,"getSmsCode onResponse "+code+" "+result);
                if(code == 200){
                    if(callBack != null) {
                        callBack.onSuccess();
                    }
                } else {
                    if(callBack != null) {
                        // There is no separate 400 branch here. For example, 400 and 404 both give
                        // 1001003, while 503 gives 1001002.
                        if (code >= 500) {
                            callBack.onFail(1001002);
                        } else {
                            callBack.onFail(1001003);
                        }
                    }
                }
            }
        });
    }

    /**
     * Exchanges a phone number and SMS verification code for tokens. The username goes in plain
     * text and only the code is encrypted.
     */
    public void getTokenBySmsCode(String number, String verifycode , final GetAccessTokenCallBack callBack){
        String url = getUrl()+URI_SMS_TOKEN;
        LogF.i(TAG,"getTokenBySmsCode "+url+", username="+number);
        String verifycodeEn = encrypt(verifycode);
        if(verifycodeEn == null){
            LogF.i(TAG,"getTokenBySmsCode fail");
            if(callBack != null) {
                callBack.onFail(1003000);
            }
            return;
        }

        // Same client lookup and fallback as getSmsCode.
        OkHttpClient mOkHttpClient = SSLOkHttpClientUtils.getClientForUrl(url);
        if(mOkHttpClient == null) {
            OkHttpClient.Builder build = new OkHttpClient().newBuilder();
            build.connectTimeout(20, TimeUnit.SECONDS);
            mOkHttpClient = build.build();
        }

        RequestBody requestBody = new FormBody.Builder()
                .add("grant_type", "sms_code")
                .add("username", number)
                .add("sms_code", verifycodeEn)
                .build();

        Request request = new Request.Builder()
                .header("Authorization", "Basic "+getAuthorization())
                .post(requestBody)
                .url(url)
                .build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.i(TAG,"getTokenBySmsCode onFailure "+e.getMessage());
                if(callBack != null) {
                    callBack.onFail(1003001);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String result = response.body().string();
                LogF.i(TAG,"getTokenBySmsCode onResponse "+code);
                if(code == 200){
                    String access_token = null;
                    String refresh_token = null;
                    try {
                        // getString throws JSONException when either key is missing, and that is
                        // reported as 1003004 with no onSuccess call.
                        JSONObject jsonObject = new JSONObject(result);
                        String refresh_tokenEn = jsonObject.getString("refresh_token");
                        access_token = jsonObject.getString("access_token");

                        // The server returns the refresh token encrypted and the access token in
                        // plain text. decrypt returns null on failure, and in that case onSuccess
                        // still runs, with a null refresh token.
                        refresh_token = decrypt(refresh_tokenEn);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(callBack != null) {
                            callBack.onFail(1003004);
                        }
                        return;
                    }

                    if(callBack != null) {
                        callBack.onSuccess(access_token, refresh_token);
                    }
                } else {
                    if(callBack != null) {
                        // 400 is tested before the 500 or higher range. For example, 400 gives
                        // 1003400, 401 gives 1003003 and 502 gives 1003002.
                        if(code == 400){
                            callBack.onFail(1003400);
                        } else if (code >= 500) {
                            callBack.onFail(1003002);
                        } else {
                            callBack.onFail(1003003);
                        }
                    }
                }
            }
        });
    }

    /**
     * Result of getSmsCode: onSuccess takes no data, and onFail gets a code from the 1001xxx
     * range.
     */
    public interface GetSmsCodeCallBack {
        public void onSuccess();
        public void onFail(int errCode);
    }

    /**
     * Shared by all three grant calls: onSuccess gets the plain access token and the decrypted
     * refresh token.
     */
    public interface GetAccessTokenCallBack {
        public void onSuccess(String accessToken, String refreshToken);
        public void onFail(int errCode);
    }

    /**
     * Exchanges a uam token for access and refresh tokens. Nothing is encrypted locally, so this
     * call has no 1005000 code and goes straight to the network.
     */
    public void getTokenByUamToken(String uam_token , final GetAccessTokenCallBack callBack){
        String url = getUrl()+URI_SSO_OAUTH_TOKEN;
        LogF.i(TAG,"getTokenByUamToken "+url);

        OkHttpClient mOkHttpClient = SSLOkHttpClientUtils.getClientForUrl(url);
        if(mOkHttpClient == null) {
            OkHttpClient.Builder build = new OkHttpClient().newBuilder();
            build.connectTimeout(20, TimeUnit.SECONDS);
            mOkHttpClient = build.build();
        }

        // The uam token is sent exactly as passed in. A null value is not checked here.
        RequestBody requestBody = new FormBody.Builder()
                .add("grant_type", "uam_token")
                .add("uam_token", uam_token)
                .build();

        Request request = new Request.Builder()
                .header("Authorization", "Basic "+getAuthorization())
                .post(requestBody)
                .url(url)
                .build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.i(TAG,"getTokenByUamToken onFailure "+e.getMessage());
                if(callBack != null) {
                    callBack.onFail(1005001);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String result = response.body().string();
                LogF.i(TAG,"getTokenByUamToken onResponse "+code);
                if(code == 200){
                    String access_token = null;
                    String refresh_token = null;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Decoded like the SMS grant, with failures mapped into the 1005xxx range.
                        String refresh_tokenEn = jsonObject.getString("refresh_token");
                        access_token = jsonObject.getString("access_token");

                        refresh_token = decrypt(refresh_tokenEn);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(callBack != null) {
                            callBack.onFail(1005004);
                        }
                        return;
                    }

                    if(callBack != null) {
                        callBack.onSuccess(access_token, refresh_token);
                    }
                } else {
                    if(callBack != null) {
                        if(code == 400){
                            callBack.onFail(1005400);
                        }else if (code >= 500) {
                            callBack.onFail(1005002);
                        } else {
                            callBack.onFail(1005003);
                        }
                    }
                }
            }
        });
    }

    /**
     * Exchanges a username and password for tokens. Only the password is encrypted, and an
     * encryption failure gives 1007000 before any request.
     */
    public void getTokenByPassword(String number, String password , final GetAccessTokenCallBack callBack){
        String url = getUrl()+URI_PASSWORD_TOKEN;
        LogF.i(TAG,"getTokenByPassword "+url+" ,username = "+number);
        String passwordEn = encrypt(password);
        if(passwordEn == null){
            LogF.i(TAG,"getTokenByPassword fail");
            if(callBack != null) {
                callBack.onFail(1007000);
            }
            return;
        }

        OkHttpClient mOkHttpClient = SSLOkHttpClientUtils.getClientForUrl(url);
        if(mOkHttpClient == null) {
            OkHttpClient.Builder build = new OkHttpClient().newBuilder();
            build.connectTimeout(20, TimeUnit.SECONDS);
            mOkHttpClient = build.build();
        }

        // Form fields are matched by name, so their order here does not matter to the server.
        RequestBody requestBody = new FormBody.Builder()
                .add("grant_type", "password")
                .add("password", passwordEn)
                .add("username", number)
                .build();

        Request request = new Request.Builder()
                .header("Authorization", "Basic "+getAuthorization())
                .post(requestBody)
                .url(url)
                .build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.i(TAG,"getTokenByPassword onFailure "+e.getMessage());
                if(callBack != null) {
                    callBack.onFail(1007001);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String result = response.body().string();
                LogF.i(TAG,"getTokenByPassword onResponse "+code);
                if(code == 200){
                    String access_token = null;
                    String refresh_token = null;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Same decoding as the other grants: the refresh token is decrypted, the
                        // access token is used as is, and a missing key gives 1007004.
                        String refresh_tokenEn = jsonObject.getString("refresh_token");
                        access_token = jsonObject.getString("access_token");

                        refresh_token = decrypt(refresh_tokenEn);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(callBack != null) {
                            callBack.onFail(1007004);
                        }
                        return;
                    }

                    if(callBack != null) {
                        callBack.onSuccess(access_token, refresh_token);
                    }
                } else {
                    if(callBack != null) {
                        if(code == 400){
                            callBack.onFail(1007400);
                        }else if (code >= 500) {
                            callBack.onFail(1007002);
                        } else {
                            callBack.onFail(1007003);
                        }
                    }
                }
            }
        });
    }

    /**
     * Result of a refresh: only a new access token is delivered. The stored refresh token stays as
     * it was.
     */
    public interface RefreshTokenCallBack {
        public void onSuccess(String accessToken);
        public void onFail(int errCode);
    }

    /**
     * Gets a new access token with a refresh token, normally the decrypted value kept by
     * saveRefreshToken. It is encrypted again here before it is sent, and an encryption failure
     * gives 1004000.
     */
    public void getTokenByRefresh(String refreshToken , final RefreshTokenCallBack callBack){
        String url = getUrl()+URI_REFRESH_TOKEN;
        LogF.i(TAG,"getTokenByRefresh "+url);
        String refreshTokenEn = encrypt(refreshToken);
        if(refreshTokenEn == null){
            LogF.i(TAG,"getTokenByRefresh fail");
            if(callBack != null) {
                callBack.onFail(1004000);
            }
            return;
        }

        OkHttpClient mOkHttpClient = SSLOkHttpClientUtils.getClientForUrl(url);
        if(mOkHttpClient == null) {
            OkHttpClient.Builder build = new OkHttpClient().newBuilder();
            build.connectTimeout(20, TimeUnit.SECONDS);
            mOkHttpClient = build.build();
        }

        // grant_type is what makes the shared token endpoint treat this as a refresh rather than a
        // login.
        RequestBody requestBody = new FormBody.Builder()
                .add("grant_type", "refresh_token")
                .add("refresh_token", refreshTokenEn)
                .build();

        Request request = new Request.Builder()
                .header("Authorization", "Basic "+getAuthorization())
                .post(requestBody)
                .url(url)
                .build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.i(TAG,"getTokenByRefresh onFailure "+e.getMessage());
                if(callBack != null) {
                    callBack.onFail(1004001);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String result = response.body().string();
                LogF.i(TAG,"getTokenByRefresh onResponse "+code);
                if(code == 200){
                    String access_token = null;
                    try {
                        // Only access_token is read. Any other field in the response, including a
                        // new refresh token, is ignored.
                        JSONObject jsonObject = new JSONObject(result);
                        String access_token2 = jsonObject.getString("access_token");

                        access_token = access_token2;

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(callBack != null) {
                            callBack.onFail(1004004);
                        }
                        return;
                    }

                    if(callBack != null) {
                        callBack.onSuccess(access_token);
                    }
                } else {
                    if(callBack != null) {
                        // For example, 400 gives 1004400, which a caller can take as a rejected
                        // refresh token, while 500 gives 1004002.
                        if(code == 400){
                            callBack.onFail(1004400);
                        }else if (code >= 500) {
                            callBack.onFail(1004002);
                        } else {
                            callBack.onFail(1004003);
                        }
                    }
                }
            }
        });
    }

    /**
     * Result of getSipPassword: the password string from the server response.
     */
    public interface GetSipPasswordCallBack {
        public void onSuccess(String sipPassword);
        public void onFail(int errCode);
    }

    /**
     * Fetches a SIP password using the access token as a Bearer credential. No client Basic header
     * and no local encryption are involved.
     */
    public void getSipPassword(String accessToken , final GetSipPasswordCallBack callBack){
        String url = getUrl()+URI_SIPPASSWORD;
        LogF.i(TAG,"getSipPassword "+url);

        OkHttpClient mOkHttpClient = SSLOkHttpClientUtils.getClientForUrl(url);
        if(mOkHttpClient == null) {
            OkHttpClient.Builder build = new OkHttpClient().newBuilder();
            build.connectTimeout(20, TimeUnit.SECONDS);
            mOkHttpClient = build.build();
        }

        // An empty form still makes this a POST with a form content type, which the endpoint
        // receives with no fields.
        RequestBody requestBody = new FormBody.Builder()
                .build();

        Request request = new Request.Builder()
                .header("Authorization", "Bearer "+accessToken)
                .post(requestBody)
                .url(url)
                .build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.i(TAG,"getSipPassword onFailure "+e.getMessage());
                if(callBack != null) {
                    // Network failure is reported as 1002000 here rather than with the 001 suffix
                    // the grant calls use.
                    callBack.onFail(1002000);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String result = response.body().string();
                LogF.i(TAG,"getSipPassword onResponse "+code);
                if(code == 200){
                    String sip_password = null;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The value is passed on exactly as the server returns it, with no
                        // decryption.
                        sip_password = jsonObject.getString("sip_password");

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(callBack != null) {
                            callBack.onFail(1002004);
                        }
                        return;
                    }

                    if(callBack != null) {
                        callBack.onSuccess(sip_password);
                    }
                } else {
                    if(callBack != null) {
                        if(code == 400){
                            callBack.onFail(1002400);
                        }else if (code >= 500) {
                            callBack.onFail(1002002);
                        } else {
                            callBack.onFail(1002003);
                        }
                    }
                }
            }
        });
    }

    /**
     * Result of getUamToken. The parameter receives the uam_token value from the response, despite
     * its name.
     */
    public interface GetUamTokenCallBack {
        public void onSuccess(String accessToken);
        public void onFail(int errCode);
    }

    /**
     * Fetches a uam token with the Bearer access token. Its result can be fed to
     * getTokenByUamToken.
     */
    public void getUamToken(String accessToken , final GetUamTokenCallBack callBack){
        String url = getUrl()+URI_UAM_TOKEN;
        LogF.i(TAG,"getUamToken "+url);

        OkHttpClient mOkHttpClient = SSLOkHttpClientUtils.getClientForUrl(url);
        if(mOkHttpClient == null) {
            OkHttpClient.Builder build = new OkHttpClient().newBuilder();
            build.connectTimeout(20, TimeUnit.SECONDS);
            mOkHttpClient = build.build();
        }

        RequestBody requestBody = new FormBody.Builder()
                .build();

        Request request = new Request.Builder()
                .header("Authorization", "Bearer "+accessToken)
                .post(requestBody)
                .url(url)
                .build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogF.i(TAG,"getUamToken onFailure "+e.getMessage());
                if(callBack != null) {
                    callBack.onFail(1006000);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String result = response.body().string();
                LogF.i(TAG,"getUamToken onResponse "+code);
                if(code == 200){
                    String uam_token = null;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        uam_token = jsonObject.getString("uam_token");

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(callBack != null) {
                            callBack.onFail(1006004);
                        }
                        return;
                    }

                    if(callBack != null) {
                        callBack.onSuccess(uam_token);
                    }
                } else {
                    if(callBack != null) {
                        if(code == 400){
                            callBack.onFail(1006400);
                        } else if(code == 429){
                            callBack.onFail(1006429);
                        } else if (code >= 500) {
                            callBack.onFail(1006002);
                        } else {
                            callBack.onFail(1006003);
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores the refresh token in memory and in preferences. A null or empty token clears the
     * memory copy and persists "" instead of removing the key.
     */
    public void saveRefreshToken(String refreshToken) {
        LogF.i(TAG,"saveRefreshToken ");
        if(TextUtils.isEmpty(refreshToken)){
            refreshToken = "";
            mRefreshToken = null;
        } else {
            mRefreshToken = refreshToken;
        }
        // Writing "" rather than null keeps the key present. getRefreshToken treats "" as absent,
        // so after clearing it returns null.
        SharePreferenceUtils.setDBParam(App.getAppContext(), KEY_REFRESH_TOKEN, refreshToken);
    }

    /**
     * Returns the memory copy if it is non-empty, otherwise the persisted value, and null when
     * both are empty. A value read from preferences is not copied back into memory, so after a
     * restart every call reads preferences again.
     */
    public String getRefreshToken(){
        LogF.i(TAG,"getRefreshToken");
        String refresh_token = mRefreshToken;
        if(TextUtils.isEmpty(refresh_token)){
            refresh_token = (String)SharePreferenceUtils.getDBParam(App.getAppContext(), KEY_REFRESH_TOKEN, null);
        }
        if(TextUtils.isEmpty(refresh_token)){
            LogF.i(TAG,"refreshToken null");
            refresh_token = null;
        } else {
            LogF.i(TAG,"refreshToken not null");
        }
        return refresh_token;
    }

    /**
     * Same storage rules as saveRefreshToken, under KEY_ACCESS_TOKEN.
     */
    public void saveAccessToken(String accessToken) {
        LogF.i(TAG,"saveAccessToken ");
        if(TextUtils.isEmpty(accessToken)){
            accessToken = "";
            mAccessToken = null;
        } else {
            mAccessToken = accessToken;
        }
        SharePreferenceUtils.setDBParam(App.getAppContext(), KEY_ACCESS_TOKEN, accessToken);
    }

    /**
     * Same lookup order as getRefreshToken. It only reads the cache and never contacts the server,
     * so an expired token is returned as long as one is stored.
     */
    public String getAccessTokenCache(){
        LogF.i(TAG,"getAccessToken");
        String access_token = mAccessToken;
        if(TextUtils.isEmpty(access_token)){
            access_token = (String)SharePreferenceUtils.getDBParam(App.getAppContext(), KEY_ACCESS_TOKEN, null);
        }
        if(TextUtils.isEmpty(access_token)){
            LogF.i(TAG,"accessToken null");
            access_token = null;
        } else {
            LogF.i(TAG,"accessToken not null");
        }
        return access_token;
    }
}
