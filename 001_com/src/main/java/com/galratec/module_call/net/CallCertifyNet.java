/*
 * Sends three authenticated POST requests to a certification service: create an account from a
 * name and ID card number, create a contract, and generate a service token. Each goes over an
 * OkHttp client built for the test or production base URL. Each public method first needs an OAuth
 * access token in mToken. When it is empty, the method fetches one through getValidTokenByCache
 * and, once that succeeds, calls itself again. When the server answers HTTP 400, the method
 * discards the token, refetches it with getValidTokenAgain and replays the request. mGettingToken,
 * mCurTokenRegetTime and mRequestRetryTime are one set of fields shared by all three requests, and
 * results reach IMultipartyCallback on OkHttp's callback threads.
 */
package com.galratec.module_call.net;

import android.text.TextUtils;

import com.chinamobile.newmessage.sdklayer.URLConst;
import com.cmcc.cmrcs.android.ui.callback.IMultipartyCallback;
import com.cmcc.cmrcs.android.ui.utils.EnvUtils;
import com.cmcc.cmrcs.android.ui.utils.GsonUtil;
import com.cmcc.cmrcs.android.ui.utils.SSLOkHttpClientUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.oauth.OAuth2Helper;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CallCertifyNet implements ICallCertifyNet {
    private static final String TAG = CallCertifyNet.class.getSimpleName();
    private static volatile CallCertifyNet mInstance;
    private static final String TOKEN = "token";
    private static final String HTTP_CODE = "code";
    private static final String HTTP_MSG = "msg";
    /**
     * OAuth access token sent as a Bearer header; empty means a public method must fetch one
     * before sending anything.
     */
    private String mToken;
    /**
     * True while a token fetch is in flight; a public method called then with no token returns
     * without calling its callback at all.
     */
    private boolean mGettingToken;
    /**
     * Counts token fetches that failed in a row; it is reset to 0 on success, or when it reaches
     * MAX_TOKEN_REGET_TIME and the error is reported.
     */
    private int mCurTokenRegetTime;
    private int mRequestRetryTime; //因400重新获取token后重发请求的次数
    /**
     * Caps both mCurTokenRegetTime and mRequestRetryTime.
     */
    private static final int MAX_TOKEN_REGET_TIME = 3; //接口防抖动，最多请求3次
    private OkHttpClient mOkHttpClient;
    /**
     * Request kinds handed to the token helpers so they know which public method to call again
     * once a token arrives.
     */
    private static final int CALL_CERTIFY_CREATE_ACCOUNT = 1000; //创建账户
    private static final int CALL_CERTIFY_CREATE_CONTRACT = 1001; //创建合同
    private static final int CALL_CERTIFY_CREATE_TOKEN = 1002; //创建token
    /**
     * HTTP status that this class treats as an unusable token, triggering a refetch and a replay.
     */
    private static final int TOKEN_UNVALIABLE = 400;
    private String mUrl;

    private CallCertifyNet() {
        // Every endpoint is appended to mUrl as a relative path such as "sim5g/createAccount", so
        // the base URL must end with a slash.
        mUrl = EnvUtils.isMultiCallTestEnvironment() ? URLConst.CALL_MODULE_TEST_URL : URLConst.CALL_MODULE_URL;
        // The client is obtained for this base URL, then rebuilt with a 10 s connect timeout and a
        // 40 s read timeout.
        mOkHttpClient = SSLOkHttpClientUtils.getClientForUrl(mUrl)
                .newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Double-checked creation; the field is volatile, so a thread that sees it non-null sees a
     * fully built instance.
     */
    public static CallCertifyNet getInstance() {
        if (mInstance == null) {
            synchronized (CallCertifyNet.class) {
                if (mInstance == null) {
                    mInstance = new CallCertifyNet();
                }
            }
        }
        return mInstance;
    }


    /**
     * Validates the inputs, makes sure a token exists, then posts name and identifyCardNO as JSON;
     * on success the callback gets an empty string.
     */
    @Override
    public void createAccount(final String name, final String idCard, final IMultipartyCallback<String> callback) {
        // An empty name or ID number fails at once with an empty message, before any token work.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            LogF.i(TAG, "5G快签创建账户失败 - " + (TextUtils.isEmpty(name) ? "名字为空" : "身份证号码为空"));
            callback.onError("");
            return;
        }
        // No token yet: the fetch calls createAccount again with the same two values, carried as
        // params[0] and params[1].
        if (TextUtils.isEmpty(mToken)) {
            if (!mGettingToken) {
                getValidTokenByCache(CALL_CERTIFY_CREATE_ACCOUNT, callback, name, idCard);
            }
        } else {
            String url = mUrl + "sim5g/createAccount";
            LogF.i(TAG, "5G快签创建账户 url - " + url);
            HashMap<String, String> params = new HashMap<>();
            params.put("name", name);
            params.put("identifyCardNO", idCard);
            // Only the key names are logged, not the name or the ID number.
            LogF.i(TAG, "5G快签创建账户 body -" + params.keySet());
            MediaType JSON = MediaType.parse("application/json");
            RequestBody body = RequestBody.create(JSON, GsonUtil.getInstance().mapToJson(params));
            final Request request = new Request.Builder().addHeader("Authorization", "Bearer " + mToken)
                    .addHeader("Content-Type", "application/json")
                    .url(url)
                    .post(body)
                    .build();
            LogF.i(TAG, "5G快签创建账户createAccount headers -" + request.headers().names());
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogF.i(TAG, "5G快签创建账户失败 - " + e.getMessage());
                    callback.onError("");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    int httpCode = response.code();
                    // The body is read in full before the status check so it can be logged;
                    // string() may be called only once per response.
                    String responseString = response.body().string();
                    LogF.i(TAG, "5G快签创建账户 onResponse - " + responseString + ", code - " + httpCode);
                    // If another token fetch is already running, this request fails at once rather
                    // than starting a second fetch; so does a 400 after three refetches in a row.
                    if (httpCode == TOKEN_UNVALIABLE) {
                        if (mGettingToken || mRequestRetryTime >= MAX_TOKEN_REGET_TIME) {
                            mRequestRetryTime = 0;
                            callback.onError("");
                        } else {
                            // Counts this replay; e.g. three 400s in a row give counts 1, 2 and 3,
                            // and a fourth 400 sees 3, resets the count to 0 and fails.
                            mRequestRetryTime++;
                            getValidTokenAgain(CALL_CERTIFY_CREATE_ACCOUNT, callback, name, idCard);
                        }
                    } else if (!TextUtils.isEmpty(responseString)) {
                        // Any non-400 answer ends the run of replays, so the next 400 starts
                        // counting from zero.
                        mRequestRetryTime = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // Body code 0 means success; 1007 and 1145 are also passed on as an
                            // empty-string success, and any other code passes msg as the error.
                            if (jsonObject.has(HTTP_CODE)) {
                                int code = jsonObject.getInt(HTTP_CODE);
                                if (code != 0) {
                                    String errorMesg = jsonObject.getString(HTTP_MSG);
                                    //1007、1145 也按成功处理
                                    if (code == 1007 || code == 1145) {
                                        callback.onResponse("");
                                    } else {
                                        callback.onError(errorMesg);
                                    }
                                } else {
                                    callback.onResponse("");
                                }
                            } else {
                                // A body with no code field is a failure, passing msg if the body
                                // has one and an empty string otherwise.
                                String errorMesg = jsonObject.has(HTTP_MSG) ? jsonObject.getString(HTTP_MSG) : "";
                                callback.onError(errorMesg);
                            }
                        } catch (JSONException e) {
                            callback.onError("");
                        }
                    } else {
                        mRequestRetryTime = 0;
                        callback.onError("");
                    }
                }
            });
        }
    }

    /**
     * Posts the fixed contract code both in the query string and in the JSON body; on success the
     * callback gets contractId.
     */
    @Override
    public void createContract(final IMultipartyCallback<String> callback) {
        if (TextUtils.isEmpty(mToken)) {
            if (!mGettingToken) {
                getValidTokenByCache(CALL_CERTIFY_CREATE_CONTRACT, callback);
            }
        } else {
            String url = mUrl + "sim5g/createContract?contractCode=YD0001";
            LogF.i(TAG, "5G快签创建合同 url - " + url);
            HashMap<String, String> params = new HashMap<>();
            params.put("contractCode", "YD0001"); //业务代码固定是YD0001
            MediaType JSON = MediaType.parse("application/json");
            RequestBody body = RequestBody.create(JSON, GsonUtil.getInstance().mapToJson(params));
            // No explicit Content-Type header is added here; OkHttp takes it from the JSON media
            // type of the RequestBody.
            final Request request = new Request.Builder().addHeader("Authorization", "Bearer " + mToken)
                    .url(url)
                    .post(body)
                    .build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogF.i(TAG, "5G快签创建合同失败 - " + e.getMessage());
                    // Transport failures pass the exception message here, whereas createAccount
                    // passes an empty string.
                    callback.onError(e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    int httpCode = response.code();
                    String responseString = response.body().string();
                    LogF.i(TAG, "5G快签创建合同 onResponse - " + responseString + ", code - " + httpCode);
                    if (httpCode == TOKEN_UNVALIABLE) {
                        if (mGettingToken || mRequestRetryTime >= MAX_TOKEN_REGET_TIME) {
                            mRequestRetryTime = 0;
                            callback.onError("");
                        } else {
                            mRequestRetryTime++;
                            getValidTokenAgain(CALL_CERTIFY_CREATE_CONTRACT, callback);
                        }
                    } else if (!TextUtils.isEmpty(responseString)) {
                        mRequestRetryTime = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            if (jsonObject.has(HTTP_CODE)) {
                                int code = jsonObject.getInt(HTTP_CODE);
                                if (code != 0) {
                                    // Code 10203 is handled like 0: contractId is returned unless
                                    // signStatus is "2", in which case the code itself is the
                                    // error text.
                                    if (code == 10203) {
                                        if (jsonObject.has("signStatus")) {
                                            String status = jsonObject.getString("signStatus");
                                            if ("2".equals(status)) {
                                                //signStatus 为 2 时返回错误码
                                                callback.onError(code + "");
                                                return;
                                            }
                                        }
                                        // getString throws JSONException when contractId is
                                        // missing, and the catch below turns that into onError
                                        // with the exception message.
                                        String contractID = jsonObject.getString("contractId");
                                        callback.onResponse(contractID);
                                    } else {
                                        callback.onError(code + "");
                                    }
                                } else {
                                    // For code 0 with signStatus "2", the error text is therefore
                                    // "0".
                                    if (jsonObject.has("signStatus")) {
                                        String status = jsonObject.getString("signStatus");
                                        if ("2".equals(status)) {
                                            //signStatus 为 2 时返回错误码
                                            callback.onError(code + "");
                                            return;
                                        }
                                    }
                                    String contractID = jsonObject.getString("contractId");
                                    callback.onResponse(contractID);
                                }
                            } else {
                                // With no code field, the whole body is passed as the error text.
                                callback.onError(responseString);
                            }
                        } catch (JSONException e) {
                            callback.onError(e.getMessage());
                        }
                    } else {
                        mRequestRetryTime = 0;
                        callback.onError("");
                    }
                }
            });
        }
    }

    /**
     * Posts an empty form body using the OAuth token and passes the token field of a code-0 answer
     * to the callback.
     */
    @Override
    public void generateToken(final IMultipartyCallback<String> callback) {
        String url = mUrl + "sim5g/generateToken";
        LogF.i(TAG, "5G快签获取token url - " + url);
        if (TextUtils.isEmpty(mToken)) {
            if (!mGettingToken) {
                getValidTokenByCache(CALL_CERTIFY_CREATE_TOKEN, callback);
            }
        } else {
            RequestBody body = new FormBody.Builder().build();
            Request request = new Request.Builder().addHeader("Authorization", "Bearer " + mToken)
                    .url(url)
                    .post(body)
                    .build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogF.i(TAG, "5G快签获取token失败 - " + e.getMessage());
                    callback.onError(e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    int httpCode = response.code();
                    String responseString = response.body().string();
                    // Only the status is logged here, so the returned token never reaches the log.
                    LogF.i(TAG, "5G快签获取token onResponse, code - " + httpCode);
                    if (httpCode == TOKEN_UNVALIABLE) {
                        if (mGettingToken || mRequestRetryTime >= MAX_TOKEN_REGET_TIME) {
                            mRequestRetryTime = 0;
                            callback.onError("");
                        } else {
                            mRequestRetryTime++;
                            getValidTokenAgain(CALL_CERTIFY_CREATE_TOKEN, callback);
                        }
                    } else if (!TextUtils.isEmpty(responseString)) {
                        mRequestRetryTime = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            if (jsonObject.has(HTTP_CODE)) {
                                int code = jsonObject.getInt(HTTP_CODE);
                                if (code != 0) {
                                    callback.onError(code + "");
                                } else {
                                    // A code-0 answer without a token field throws JSONException
                                    // and is reported through the catch.
                                    String token = jsonObject.getString(TOKEN);
                                    callback.onResponse(token);
                                }
                            } else {
                                callback.onError(responseString);
                            }
                        } catch (JSONException e) {
                            callback.onError(e.getMessage());
                        }
                    } else {
                        mRequestRetryTime = 0;
                        callback.onError("");
                    }
                }
            });
        }
    }

    /**
     * 优先从缓存取token，失败时重试，达到最大次数后返回失败
     *
     * @param requestType      请求网络类型
     * @param multipartyCallback 网络回调
     * @param params           请求网络参数
     */
    private void getValidTokenByCache(final int requestType, final IMultipartyCallback multipartyCallback, final String... params) {
        // Raising the flag first means that public calls made during the fetch return at once, and
        // that a 400 arriving meanwhile fails instead of starting a second fetch.
        mGettingToken = true;
        // With the token cleared, every public call takes the fetch path until onSuccess stores a
        // new one.
        mToken = "";
        OAuth2Helper.getAccessTokenCacheFirst(new OAuth2Helper.GetTokenCallBack() {
            @Override
            public void onSuccess(String token) {
                // Success resets the failure count and calls the public method for requestType
                // again. That method now finds mToken set and sends its request. For
                // CALL_CERTIFY_CREATE_ACCOUNT, params must hold the name and then the ID number.
                mGettingToken = false;
                mToken = token;
                mCurTokenRegetTime = 0;
                LogF.i(TAG, "5G快签getValidTokenByCache 成功");
                switch (requestType) {
                    case CALL_CERTIFY_CREATE_ACCOUNT:
                        createAccount(params[0], params[1], multipartyCallback);
                        break;
                    case CALL_CERTIFY_CREATE_CONTRACT:
                        createContract(multipartyCallback);
                        break;
                    case CALL_CERTIFY_CREATE_TOKEN:
                        generateToken(multipartyCallback);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(int resultCode) {
                LogF.i(TAG, "5G快签getValidTokenByCache-token获取失败 : " + resultCode);
                mGettingToken = false;
                //失败后重试，达到最大次数返回失败
                mCurTokenRegetTime++;
                if (mCurTokenRegetTime >= MAX_TOKEN_REGET_TIME) {
                    LogF.i(TAG, "5G快签getValidTokenByCache-token重新获取token已达最大失败次数,返回失败 : " + resultCode);
                    mCurTokenRegetTime = 0;
                    multipartyCallback.onError(resultCode + "");
                } else {
                    // Retries through the same helper, which raises mGettingToken and clears
                    // mToken again.
                    getValidTokenByCache(requestType, multipartyCallback, params);
                }
            }
        });
    }

    /**
     * 之前报错token失效，重新从服务器拿
     *
     * @param requestType      请求网络类型
     * @param multipartyCallback 网络回调
     * @param params           请求网络参数
     */
    private void getValidTokenAgain(final int requestType, final IMultipartyCallback multipartyCallback, final String... params) {
        // Follows the same flow as getValidTokenByCache but calls getAccessToken instead of the
        // cache-first variant, because it runs only after the server has rejected the current
        // token with a 400.
        mGettingToken = true;
        mToken = "";
        OAuth2Helper.getAccessToken(new OAuth2Helper.GetTokenCallBack() {
            @Override
            public void onSuccess(String token) {
                mGettingToken = false;
                mToken = token;
                // mCurTokenRegetTime is shared with the cache path, so failures counted there
                // carry over into this loop until a success resets it.
                mCurTokenRegetTime = 0;
                LogF.i(TAG, "5G快签getValidTokenAgain 成功:" + requestType);
                switch (requestType) {
                    case CALL_CERTIFY_CREATE_ACCOUNT:
                        // The replayed request keeps mRequestRetryTime, so a later 400 continues
                        // the count started by the first one.
                        createAccount(params[0], params[1], multipartyCallback);
                        break;
                    case CALL_CERTIFY_CREATE_CONTRACT:
                        createContract(multipartyCallback);
                        break;
                    case CALL_CERTIFY_CREATE_TOKEN:
                        generateToken(multipartyCallback);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail(int resultCode) {
                LogF.i(TAG, "5G快签getValidTokenAgain-token获取失败");
                mGettingToken = false;
                //失败后重试，达到最大次数返回失败
                mCurTokenRegetTime++;
                if (mCurTokenRegetTime >= MAX_TOKEN_REGET_TIME) {
                    LogF.i(TAG, "5G快签getValidTokenAgain-token重新获取token已达最大失败次数,返回失败 : " + requestType);
                    mCurTokenRegetTime = 0;
                    // Here the error text is resultCode, a comma, then requestType; e.g. result
                    // code 5 on a contract request gives "5,1001".
                    multipartyCallback.onError(resultCode + "," + requestType);
                } else {
                    getValidTokenAgain(requestType, multipartyCallback, params);
                }
            }
        });
    }
}
