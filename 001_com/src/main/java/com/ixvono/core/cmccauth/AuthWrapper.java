/*
 * Wraps the token SDK helper in a process-wide singleton and turns its JSON results into calls on
 * small listener interfaces. Each public request method starts an SDK call with one of the private
 * TokenListener classes. That class's onGetTokenComplete hands the JSON to a parse method on this
 * wrapper, then drops its listener. A successful parseToken saves the returned openId in shared
 * preferences, and parseSdkToken accepts a token only when the returned openId matches that saved
 * value, so a SIM-id or SMS login must succeed before getSdkRcsAuth can. cleanCache clears both
 * the SDK cache and the saved openId.
 */
package com.ixvono.core.cmccauth;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.cmccauth.bean.AuthSimInfo;
import com.ixvono.core.oauth.OAuth2Helper;
import com.fendarel.module.proxys.modulemain.MainProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthWrapper {

    private static final String TAG = "AuthWrapper";

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SOURCE_ID = "YOUR_APP_SOURCE_ID";

    /**
     * Volatile, so the unlocked first check in getInstance never sees a half-built object.
     */
    private static volatile AuthWrapper mAuthWrapper;

    /**
     * Always the application context, so the singleton does not keep an activity passed in by the
     * first caller alive.
     */
    private Context mContext;

    /**
     * Static but assigned in the constructor, so it is only non-null after getInstance has run
     * once; every SDK call below depends on that.
     */
    private static AuthnHelper authnHelper;

    /**
     * Sent through onFail when no login user is known, before any SDK request is made.
     */
    public static final int ERROR_LOGIN_USER_EMPTY = -1;
    /**
     * Sent by parseSdkToken when the saved or the returned openId is empty, or when the two
     * differ.
     */
    public static final int ERROR_OPENID_EMPTY_OR_CHANGE = -2;
    /**
     * Shared-preference key for the openId that parseToken saves, parseSdkToken compares against
     * and cleanCache resets to empty.
     */
    public static final String KEY_AUTH_OPEN_ID = "key_auth_open_id";

    /**
     * Debug mode is turned on and the helper is initialised with the app id and key before the
     * instance is published.
     */
    private AuthWrapper(Context context) {
        mContext = context.getApplicationContext();

        authnHelper = AuthnHelper.getInstance(mContext);
        authnHelper.setDebugMode(true);
        authnHelper.init(APP_ID, APP_KEY);
    }

    /**
     * Only the context from the first call is used; later calls get the same instance whatever
     * context they pass.
     */
    public static AuthWrapper getInstance(Context context) {
        if (mAuthWrapper == null) {
            synchronized (AuthWrapper.class) {
                if (mAuthWrapper == null) {
                    mAuthWrapper = new AuthWrapper(context);
                }
            }
        }
        return mAuthWrapper;
    }

    /**
     * Asks the main module for the current login user and fails with ERROR_LOGIN_USER_EMPTY when
     * there is none; otherwise it relays the UAM token result from OAuth2Helper to the listener
     * unchanged.
     */
    public void getRcsAuth(RequestTokenListener listenner) {
        final String loginUser = MainProxy.instance.getServiceInterface().getLoginUserName();
        LogF.i(TAG, "  getRcsAuth()  loginUser:" + loginUser);
        if (TextUtils.isEmpty(loginUser)) {
            listenner.onFail(ERROR_LOGIN_USER_EMPTY);
            return;
        }
        LogF.i(TAG, "  loginUser: " + loginUser + " getRcsAuth  start " + "threadId:" + Thread.currentThread().getId());
        OAuth2Helper.getUamToken(new OAuth2Helper.GetUamTokenCallBack() {
            @Override
            public void onSuccess(String uamToken) {
                if (listenner != null) {
                    listenner.onSuccess(uamToken);
                }
            }

            @Override
            public void onFail(int errorCode) {
                if (listenner != null) {
                    listenner.onFail(errorCode);
                }
            }
        });
    }

    /**
     * The result goes through MyToken2 and parseSdkToken, so it succeeds only when the returned
     * openId matches the one an earlier parseToken saved. The adapter's two-argument onSuccess is
     * final and empty, so callers see only the token or the error code.
     */
    public void getSdkRcsAuth(final RequestTokenListenerAdapter listenner) {
        final String loginUser = MainProxy.instance.getServiceInterface().getLoginUserName();
        LogF.i(TAG, "  getSdkRcsAuth()  loginUser:" + loginUser);
        if (TextUtils.isEmpty(loginUser)) {
            listenner.onFail(ERROR_LOGIN_USER_EMPTY);
        } else {
            authnHelper.getTokenImp("3", new MyToken2(this, listenner), true);
        }
    }

    public void getRcsAuth(String loginuser, RequestTokenListener listenner) {
        if (TextUtils.isEmpty(loginuser)) {
            listenner.onFail(ERROR_LOGIN_USER_EMPTY);
        } else {
            LogF.i(TAG, "  getRcsAuth()  loginUser:" + NumberUtils.formatPerson(loginuser));
        }
    }

    public void getSimInfo(final RequestSimInfoListener listenner) {
        LogF.d(TAG, "getSimInfo listener is :" + listenner);
    }

    /**
     * PrefetchNumberListener turns the SDK result into onSuccess with the number and operator
     * type, or onFail with a code and message.
     */
    public void prefetchNumber(PrefetchNumberCallback callback) {
        authnHelper.umcLoginPre(new PrefetchNumberListener(callback), false);
    }

    /**
     * simID is only logged; the request matches getSdkRcsAuth's but is parsed by parseToken, which
     * saves the returned openId.
     */
    public void getAppPasswordBySimId(int simID, RequestTokenListener listenner) {
        LogF.e(TAG, "   getAppPasswordBySimId()..simID:" + simID + "   threadId:" + Thread.currentThread().getId());
        authnHelper.getTokenImp("3", new MyToken(this, listenner), true);
    }

    /**
     * Fills an AuthSimInfo from a successful result; a null result or a missing resultCode fails
     * with -1, and any other code is passed on as it is.
     */
    private void parseSimInfo(JSONObject result, RequestSimInfoListener listenner) {
        LogF.e(TAG, "   parseSimInfo..parseToken " + result);
        if (result != null) {
            AuthSimInfo authSimInfo = new AuthSimInfo();
            int resultCode = result.optInt("resultCode", -1);
            if (resultCode == AuthConstants.CLIENT_CODE_SUCCESS) {
                int simCount = result.optInt("simCount", -1);
                int defaultDataSimId = result.optInt("defaultDataSimId", -1);
                int sdkVersion = result.optInt("sdkVersion", -1);
                authSimInfo.setSimCount(simCount);
                authSimInfo.setDefaultDataSimId(defaultDataSimId);
                authSimInfo.setSdkVersion(sdkVersion);
                try {
                    // Only the first two entries are read, into the 1 and 2 slots; any further SIM
                    // entries are ignored.
                    JSONArray simInfo = result.getJSONArray("simInfo");
                    for (int i = 0; i < simInfo.length(); i++) {
                        JSONObject jsonObject1 = simInfo.getJSONObject(i);
                        if (i == 0) {
                            // A missing field throws before this entry's setters run, so the entry
                            // keeps its default values.
                            String operator = jsonObject1.getString("operator");
                            String imsi = jsonObject1.getString("imsi");
                            int simID = jsonObject1.getInt("simId");
                            authSimInfo.setOperator1(operator);
                            authSimInfo.setImsi1(imsi);
                            authSimInfo.setSimId1(simID);
                            LogF.e(TAG, "   simId1:" + simID);
                        } else if (i == 1) {
                            String operator = jsonObject1.getString("operator");
                            String imsi = jsonObject1.getString("imsi");
                            int simID = jsonObject1.getInt("simId");
                            authSimInfo.setOperator2(operator);
                            authSimInfo.setImsi2(imsi);
                            authSimInfo.setSimId2(simID);
                            LogF.e(TAG, "  simId2:" + simID);
                        }

                    }
                    LogF.e(TAG, "  parseSimInfo..info.toString():" + authSimInfo.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs even after a JSONException, so the listener still gets onSuccess with
                    // whatever fields were filled before the exception.
                    listenner.onSuccess(authSimInfo);
                }
            } else {
                listenner.onFail(resultCode);
            }
        } else {
            listenner.onFail(-1);
        }
    }

    /**
     * The raw JSON result goes straight to the caller's TokenListener, without any parsing here.
     */
    public void getSmscode(String mobile, TokenListener tokenListener) {
        LogF.i(TAG, "-------- getRegisterSmscode  ---------");
        authnHelper.sendSMS(mobile, tokenListener);
    }

    /**
     * Used by the SIM-id and SMS logins. On 103000 with a non-empty token it saves the openId,
     * then calls the two-argument onSuccess with the security phone and an empty password, then
     * onSuccess with the token. An empty token, a null result or a missing resultCode give
     * onFail(-1).
     */
    private void parseToken(JSONObject result, final RequestTokenListener listenner) {
        LogF.e(TAG, "parseToken resultCode:" + (result != null ? result.optInt("resultCode", -1) : null));
        if (result != null) {
            int resultCode = result.optInt("resultCode", -1);
            if (resultCode == AuthConstants.CLIENT_CODE_SUCCESS) {
                String securityphone = result.optString("securityphone", null);
                String token = result.optString("token", null);
                String openId = result.optString("openId", null);
                if (!TextUtils.isEmpty(token)) {
                    // 存openId
                    SharePreferenceUtils.setDBParam(mContext, KEY_AUTH_OPEN_ID, openId);
                    listenner.onSuccess(securityphone, "");
                    listenner.onSuccess(token);
                } else {
                    listenner.onFail(-1);
                }
            } else {
                listenner.onFail(resultCode);
            }
        } else {
            listenner.onFail(-1);
        }
    }

    /**
     * Follows the same steps as parseToken but reads keys from AuthConstants, and it only compares
     * the openId against the saved one without storing it.
     */
    private void parseSdkToken(JSONObject result, final RequestTokenListener listenner) {
        LogF.e(TAG, "parseSdkToken resultCode:"
                + (result != null ? result.optInt(AuthConstants.VALUES_KEY_RESULT_CODE, -1) : null));
        if (result != null) {
            int resultCode = result.optInt(AuthConstants.VALUES_KEY_RESULT_CODE, -1);
            if (resultCode == AuthConstants.CLIENT_CODE_SUCCESS) {
                String securityphone = result.optString(AuthConstants.VALUES_KEY_SECURITY_PHONE, null);
                String token = result.optString(AuthConstants.VALUES_KEY_TOKEN, null);
                String openId = result.optString(AuthConstants.VALUES_KEY_OPEN_ID, null);
                if (!TextUtils.isEmpty(token)) {
                    //校验openId
                    String currentOpenId = (String) SharePreferenceUtils.getDBParam(mContext, KEY_AUTH_OPEN_ID, "");
                    LogF.i(TAG, "currentOpenId=" + currentOpenId + " openId=" + openId);
                    //openId为空或与已保存的不一致时视为失败
                    if (TextUtils.isEmpty(currentOpenId) || TextUtils.isEmpty(openId) || !currentOpenId.equals(openId)) {
                        LogF.i(TAG, "openId empty or changed");
                        listenner.onFail(ERROR_OPENID_EMPTY_OR_CHANGE);
                        return;
                    }

                    listenner.onSuccess(securityphone, "");
                    listenner.onSuccess(token);
                } else {
                    listenner.onFail(-1);
                }
            } else {
                listenner.onFail(resultCode);
            }
        } else {
            listenner.onFail(-1);
        }
    }

    public void getAuthByPassword(String loginname, String password, RequestTokenListener listener) {
        LogF.e(TAG, loginname + " getAuthByPassword");
    }

    /**
     * userName must not be null. A leading +852 loses only its plus sign, so +85212345678 is sent
     * as 85212345678; other numbers are sent unchanged.
     */
    public void getAuthByTempPassword(String userName, String smsCode,
                                      RequestTokenListener listenner) {
        LogF.e(TAG, "短验登录------userName:" + userName);
        if (userName.startsWith("+852")) {
            userName = userName.substring(1);
        }
        authnHelper.getTokenSms(userName, smsCode, new MyToken(this, listenner));
    }

    public void cleanSSO(TokenListener tokenListener) {
    }


    /**
     * Afterwards getSdkRcsAuth fails with ERROR_OPENID_EMPTY_OR_CHANGE until parseToken saves a
     * new openId.
     */
    public void cleanCache() {
        authnHelper.clearCache();
        // 清除openId
        SharePreferenceUtils.setDBParam(mContext, KEY_AUTH_OPEN_ID, "");
    }

    /**
     * parseToken and parseSdkToken call both success methods for one result: first with the
     * security phone and an empty password, then with the token.
     */
    public interface RequestTokenListener {
        /**
         * 成功的话 account就是登录账号
         *
         * @param account
         * @param password
         */
        void onSuccess(String account, String password);

        void onSuccess(String token);

        void onFail(int errorCode);
    }

    /**
     * Lets callers override only the token and failure callbacks; the account callback is final
     * and does nothing.
     */
    public static abstract class RequestTokenListenerAdapter implements RequestTokenListener {

        @Override
        public final void onSuccess(String account, String password) {

        }

        @Override
        public void onSuccess(String token) {

        }

        @Override
        public void onFail(int errorCode) {

        }
    }

    public interface RequestSimInfoListener {
        void onSuccess(AuthSimInfo info);

        void onFail(int errorCode);
    }

    public interface PrefetchNumberCallback {
        void onSuccess(String number, String operatorType);

        void onFail(int error, String msg);
    }

    /**
     * Passes a SIM-info result to parseSimInfo and clears its listener reference after the first
     * result.
     */
    private static class MyToken4 implements TokenListener {
        RequestSimInfoListener mRequestSimInfoListener;
        AuthWrapper authWrapper;

        public MyToken4(AuthWrapper authWrapper, RequestSimInfoListener listener) {
            this.authWrapper = authWrapper;
            mRequestSimInfoListener = listener;
        }

        @Override
        public void onGetTokenComplete(JSONObject jsonObject) {
            LogF.d(TAG, "MyToken4 ,listener is :" + mRequestSimInfoListener);
            authWrapper.parseSimInfo(jsonObject, mRequestSimInfoListener);
            mRequestSimInfoListener = null;
        }
    }

    /**
     * Passes the SDK result to parseSdkToken, then drops its listener reference.
     */
    private static class MyToken2 implements TokenListener {
        RequestTokenListener mRequestTokenListener;
        AuthWrapper authWrapper;

        public MyToken2(AuthWrapper authWrapper, RequestTokenListener listener) {
            this.mRequestTokenListener = listener;
            this.authWrapper = authWrapper;
        }

        @Override
        public void onGetTokenComplete(JSONObject jsonObject) {
            LogF.d(TAG, "MyToken2 ,listener is :" + mRequestTokenListener);
            authWrapper.parseSdkToken(jsonObject, mRequestTokenListener);
            mRequestTokenListener = null;
        }
    }

    /**
     * Passes the SDK result to parseToken, the path that saves the openId, then drops its listener
     * reference.
     */
    private static class MyToken implements TokenListener {
        RequestTokenListener mRequestTokenListener;
        AuthWrapper authWrapper;

        public MyToken(AuthWrapper authWrapper, RequestTokenListener listener) {
            this.mRequestTokenListener = listener;
            this.authWrapper = authWrapper;
        }

        @Override
        public void onGetTokenComplete(JSONObject jsonObject) {
            LogF.d(TAG, "MyToken ,listener is :" + mRequestTokenListener);
            authWrapper.parseToken(jsonObject, mRequestTokenListener);
            mRequestTokenListener = null;
        }
    }

    /**
     * Success needs both securityphone and operatortype to be non-empty; otherwise resultCode and
     * resultDesc are passed to onFail.
     */
    private static class PrefetchNumberListener implements TokenListener {

        PrefetchNumberCallback callback;

        public PrefetchNumberListener(PrefetchNumberCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onGetTokenComplete(JSONObject jsonObject) {
            if (jsonObject != null) {
                try {
                    LogF.i(TAG, "【PrefetchNumberListener】 json result is " + jsonObject.toString());
                    // getString throws when a key is missing, which jumps to the catch and reports
                    // 102223 with the exception message.
                    String securityPhone = jsonObject.getString("securityphone");
                    String operatorType = jsonObject.getString("operatortype");
                    if (null != callback) {
                        if (!TextUtils.isEmpty(securityPhone) && !TextUtils.isEmpty(operatorType)) {
                            callback.onSuccess(securityPhone, operatorType);
                        } else {
                            // These keys are read strictly as well, so a result that lacks them
                            // also ends in the catch branch.
                            int resultCode = jsonObject.getInt("resultCode");
                            String resultDesc = jsonObject.getString("resultDesc");
                            callback.onFail(resultCode, resultDesc);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogF.e(TAG, "【PrefetchNumberListener】 error: " + e.getMessage());
                    if (null != callback)
                        callback.onFail(102223, e.getMessage());
                }
            } else {
                LogF.e(TAG, "【PrefetchNumberListener】 result is null.");
                if (null != callback)
                    callback.onFail(-1, "result is null.");
            }
            // Cleared after the first result so this SDK listener no longer holds the caller's
            // callback.
            callback = null;
        }
    }
}
