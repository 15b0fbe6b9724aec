/*
 * Asks a mapping service how a given URL should be opened and reports the answer to a
 * caller-supplied callback on the main thread. requestConvertUrl posts the URL, plus the login
 * number when one exists, as AES-encoded JSON. The response is decoded, or used raw if decoding
 * returns null, and handed to handleConvertUrl, which picks a branch by statusCode. A branch
 * either adds an RCS token to a returned URL, builds extra headers for the original URL, or passes
 * a replacement URL through. Results reach the caller only through the two dispatch methods, which
 * post to the main looper.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.chinamobile.app.utils.AESCipher;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.bean.ConvertUrlBean;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlHandler;
import com.google.gson.Gson;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.db.LoginDaoImpl;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ConvertUrlUtil {
    public static final String TAG = "ConvertUrlUtil";
    public static final String CONVERT_REQUEST_URL = "https://urlconversion.example/urlconversion-server/api/url/mapping";
    /**
     * Holds the URL of the latest request on this instance; header-type answers (statuses 11 and
     * 12) report this URL rather than one taken from the response.
     */
    private String mOrginUrl;
    /**
     * OkHttp and auth callbacks arrive off the main thread, so every result is posted through this
     * main-looper handler before the caller sees it.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so it is shared by all instances and each request replaces it. Being weak, it does
     * not keep the caller alive; once collected, results are dropped silently.
     */
    private static WeakReference<ConvertUrlCallBack> mConvertUrlCallBack = null;
    /**
     * Returns at once; the outcome arrives later through convertSucess or convertFail.
     */
    public void requestConvertUrl(String url, ConvertUrlCallBack callBack){
        mOrginUrl = url;
        mConvertUrlCallBack = new WeakReference<>(callBack);
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        String loginNum = LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getApplication());
        // The phone field is sent only when a logged-in user is found.
        if (!TextUtils.isEmpty(loginNum)) {
            params.put("phone", loginNum);
        }
        String paramsStr = new Gson().toJson(params);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The body is the encrypted JSON string, not plain JSON, even though the media type says
        // JSON.
        RequestBody body = RequestBody.create(JSON, aesEncode(paramsStr));
        Request.Builder mRequestBuilder = new Request.Builder();
        // The endpoint is looked up from UrlConfig by key at each call.
        String httpUrl = UrlHandler.getUrl(MyApplication.getAppContext(), "key_get_url_mapping");
        mRequestBuilder.url(httpUrl)
                .post(body);
        Request request = mRequestBuilder.build();
        OkHttpClient client = SSLOkHttpClientUtils.getClientForUrl(httpUrl);
        // Derives a client with 10-second connect and read timeouts from the one
        // SSLOkHttpClientUtils gives for this URL.
        client = client.newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        Call mCall = client.newCall(request);
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any network error becomes a plain failure callback.
                dispatchOnFailedConvertUrlCallback();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody responseBody = response.body();
                // A missing body is treated as an empty string before decoding.
                String responseStr = (responseBody == null) ? "" : responseBody.string();
                String content = aesDecode(responseStr);
                // If decoding gives null, the raw text is parsed instead, so plaintext answers are
                // also accepted.
                if(content == null){
                    content = responseStr;
                }
                handleConvertUrl(content);
            }
        });

    }
    /**
     * Maps statusCode to an action: "10" tokenised GET URL, "11" and "12" extra headers, "13"
     * replacement link. Any other code, including "00", reports failure.
     */
    private void handleConvertUrl(String content){
        LogF.d(TAG, "handleConvertUrl content = "+content);
        Gson gson = new Gson();
        ConvertUrlBean convertUrlBean = null;
        try {
            // Malformed JSON throws here; it is logged, and the null bean then leads to failure.
            convertUrlBean = gson.fromJson(content, ConvertUrlBean.class);
        } catch (Exception e) {
            LogF.e(TAG, "handleConvertUrl e = "+e);
        }
        if(convertUrlBean == null){
            dispatchOnFailedConvertUrlCallback();
            return;
        } else {
            String statusCode = convertUrlBean.statusCode;
            if("00".equals(statusCode)){
                dispatchOnFailedConvertUrlCallback();
                return;
            }
            // Every remaining status needs a data object, so it is checked before branching.
            ConvertUrlBean.DataBean data = convertUrlBean.data;
            if(data == null){
                dispatchOnFailedConvertUrlCallback();
                return;
            }
            // For example, {"statusCode":"10","data":{"url":"u"}} leads to handleGetRequest("u").
            if("10".equals(statusCode)){//get 方法调用
                String url = data.url;
                handleGetRequest(url);
            } else if("11".equals(statusCode)){
                handleHeaderRequest(data);
            } else if("12".equals(statusCode)) {
                handleHeaderRequest(data);
            } else if("13".equals(statusCode)) {// 换链
                String url = data.url;
                handleConvertUrlRequest(url);
            } else {
                dispatchOnFailedConvertUrlCallback();
                return;
            }
        }
    }
    /**
     * Does nothing when no callback was registered or it has been collected.
     */
    private void dispatchOnFailedConvertUrlCallback(){
        if (mConvertUrlCallBack != null) {
            final ConvertUrlCallBack convertUrlCallBack = mConvertUrlCallBack.get();
            if (convertUrlCallBack != null) {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        convertUrlCallBack.convertFail();
                    }
                });
            }
        }
    }
    /**
     * headers is null for statuses 10 and 13 and a possibly empty map for 11 and 12.
     */
    private void dispatchOnSuccessConvertUrlCallback(final String url, final Map<String, String> headers){
        if (mConvertUrlCallBack != null) {
            final ConvertUrlCallBack convertUrlCallBack = mConvertUrlCallBack.get();
            if (convertUrlCallBack != null) {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        convertUrlCallBack.convertSucess(url, headers);
                    }
                });
            }
        }
    }
    private void handleGetRequest(final String url){
        // An empty URL fails at once without asking for a token.
        if(!TextUtils.isEmpty(url)){
            getRcsToken(new GetTokenCallBack() {
                @Override
                public void TokenSuccess(String token) {
                    // Passes the token under the query name token to the builder and reports the
                    // builder's url() with no headers.
                    HttpUrl urlBuilder = new HttpUrl.Builder()
                            .url(url)
                            .addOrUpdateQueryParameter("token", token)
                            .build();
                    dispatchOnSuccessConvertUrlCallback(urlBuilder.url(), null);
                }
            });
        } else {
            dispatchOnFailedConvertUrlCallback();
        }
    }
    /**
     * The token and phone fields of headerParams hold header names, not values. For example, token
     * "A" and phone "B" give {"A": "UA token=t", "B": "tel:+86…"} for the original URL.
     */
    private void handleHeaderRequest(ConvertUrlBean.DataBean data){
        ConvertUrlBean.HeaderParamBean headerParams = data.headerParams;
        if(headerParams == null) {
            dispatchOnFailedConvertUrlCallback();
            return;
        }
        final String tokenParam = headerParams.token;
        final String phoneParam = headerParams.phone;
        final Map<String, String> extraHeaders = new HashMap<>();
        // With a token header name, nothing is reported until the token arrives, and a token
        // failure reports failure instead.
        if(!TextUtils.isEmpty(tokenParam)){//带
            getRcsToken(new GetTokenCallBack() {
                @Override
                public void TokenSuccess(String token) {
                    extraHeaders.put(tokenParam, "UA token=" + token);
                    // The phone header is added only when its name is given and a login number
                    // exists.
                    if(!TextUtils.isEmpty(phoneParam)) {
                        String phone = getLoginNumber();
                        if(!TextUtils.isEmpty(phone)) {
                            extraHeaders.put(phoneParam, "tel:" + phone);
                        }

                    }
                    dispatchOnSuccessConvertUrlCallback(mOrginUrl, extraHeaders);
                }
            });
        } else {//不带
            // Without a token header name, success needs a phone header name. The map may still be
            // empty if no login number is found.
            if(!TextUtils.isEmpty(phoneParam)) {
                String phone = getLoginNumber();
                if(!TextUtils.isEmpty(phone)) {
                    extraHeaders.put(phoneParam, "tel:" + phone);
                }
                dispatchOnSuccessConvertUrlCallback(mOrginUrl, extraHeaders);
            } else {
                dispatchOnFailedConvertUrlCallback();
            }

        }

    }
    /**
     * Status 13: the server's link replaces the original and is reported without headers.
     */
    private void handleConvertUrlRequest(String url){
        if(!TextUtils.isEmpty(url)){
            dispatchOnSuccessConvertUrlCallback(url, null);
        } else {
            dispatchOnFailedConvertUrlCallback();
        }
    }

    /**
     * Both methods are called on the main thread.
     */
    public interface ConvertUrlCallBack{
        public void convertSucess(String url, Map<String, String> headers);
        public void convertFail();
    }
    /**
     * Adds "+86" to a stored number lacking it; for example, "13800000000" becomes
     * "+8613800000000". An empty or null result is returned unchanged.
     */
    private String getLoginNumber() {
        String number = LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getApplication());
        if (!TextUtils.isEmpty(number)) {
            if (!number.startsWith("+86")) {
                number = "+86" + number;
            } else if (number.startsWith("86")) {
                number = "+" + number;
            }
        }
        return number;
    }
    /**
     * On success the token goes to callBack on the auth listener's thread. On failure the convert
     * callback is told directly, bypassing callBack. The account/password overload does nothing
     * here.
     */
    private void getRcsToken(final GetTokenCallBack callBack){
        AuthWrapper.getInstance(MyApplication.getApplication()).getRcsAuth(new AuthWrapper.RequestTokenListener() {
            @Override
            public void onSuccess(String account, String password) {

            }

            @Override
            public void onSuccess(String token) {
                LogF.d(TAG, "getToken success");
                callBack.TokenSuccess(token);
            }

            @Override
            public void onFail(int errorCode) {
                LogF.d(TAG, "onFail===" + errorCode);
                dispatchOnFailedConvertUrlCallback();
            }
        });
    }
    /**
     * Encoding and decoding use the same two fixed argument strings, so request and response share
     * one cipher setup.
     */
    private String aesEncode(String content) {
        return AESCipher.aesEncode("A-16-Byte-String", "AES_KEY_16_BYTES", content);
    }

    private String aesDecode(String content) {
        return AESCipher.aesDecode("A-16-Byte-String", "AES_KEY_16_BYTES", content);
    }
    /**
     * Has only a success method, because failures are dispatched by getRcsToken itself.
     */
    public interface GetTokenCallBack{
        public void TokenSuccess(String token);
    }
}
