/*
 * Keeps the stored session token current and tells one listener the outcome. exec() either sends a
 * token-refresh request, falls back to a full login with the stored credentials, or reports
 * success at once when SaveLoginData says the token has not expired. Refresh results come back
 * through mcsCallback and login results through the inner LoginCallback. Both paths end in
 * callback(), which hands the listener the shared authNode and paramInt[0] = operationTag (0 for
 * the refresh path, 1 for the login path). New tokens and the last token time are written to
 * McsConfig and SaveLoginData.
 */
package com.huawei.mcs.auth.operation;

import com.huawei.mcs.api.auth.McsAuthListener;
import com.huawei.mcs.api.auth.McsAuthNode;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.auth.data.tokenrefresh.TokenRefreshInput;
import com.huawei.mcs.auth.request.AuthTokenRefresh;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

public class AuthRefresh extends McsBaseOperation {
    private final static String TAG = "AuthRefresh";

    /**
     * Tells the listener which path produced the event: 0 after the refresh request, 1 once a
     * fallback login has started. It is copied into paramInt[0] of every result callback.
     */
    private int operationTag;

    private McsAuthListener mCallback;

    /**
     * When true, exec() always sends a refresh request and skips the expiry check.
     */
    private boolean mForceTag = false;

    private AuthTokenRefresh authTokenRefresh;
    private McsAuthNode authNode;
    private AuthLogin loginOper;

    /**
     * The Boolean is unboxed when it is passed to init, so a null forceTag throws
     * NullPointerException.
     */
    public AuthRefresh(Object invoker, McsAuthListener callback,
            Boolean forceTag) {
        init(invoker, callback, forceTag);
    }

    public void init(Object mInvoker, McsAuthListener mCallback,
            boolean forceTag) {
        // Fields are set only when preInit() allows it; otherwise they stay null and no listener
        // is registered.
        if (preInit()) {
            authNode = new McsAuthNode();
            authTokenRefresh = new AuthTokenRefresh(mInvoker, this);
            this.mInvoker = mInvoker;
            this.mCallback = mCallback;
            this.mForceTag = forceTag;
            operationTag = 0;
        }
    }

    @Override
    public int mcsCallback(Object invoker, McsRequest req, McsEvent event,
            McsParam param) {
        result = ((McsBaseRequest) req).result;
        if (event == McsEvent.success) {
            status = McsStatus.succeed;
            // The refresh time is recorded before the token is checked, so it is updated even when
            // the server returns an empty token.
            SaveLoginData.setLastTokenTime(System.currentTimeMillis());

            operationTag = 0;
            String token = authTokenRefresh.output.token;
            if (StringUtil.isNullOrEmpty(token)) {
                dealError(McsError.IllegalOutputParam,
                        "Refresh token is null");
                Logger.e(TAG, "Refresh token is null");
            } else {
                // Token, access token and expiry are persisted, and setRequest reads the token
                // back for the next refresh. The expiry is stored as text, e.g. 3600 becomes
                // "3600", and is also put on authNode for the listener.
                McsConfig.setString("user_token", token);
                McsConfig.setString("userext_accessToken",
                        authTokenRefresh.output.accessToken);
                int timeout = authTokenRefresh.output.expiretime;
                authNode.timeout = timeout;
                McsConfig.setString("user_token_expire", ""
                        + timeout);
                setCallback(event);
            }
        } else {
            operationTag = 0;
            String ret = ((McsBaseRequest) req).result.serverCode;
            // This one server code switches to a full login with the stored credentials instead of
            // reporting the failure; any other code goes straight to the listener.
            if ("200044006".equals(ret)) {
                login();
            } else {
                setCallback(event);
            }
        }
        return 0;
    }

    private void setCallback(McsEvent event) {
        McsParam temp = new McsParam();
        temp.paramInt = new int[] { this.operationTag };
        callback(event, result.mcsError, result.mcsDesc, temp);
    }

    @Override
    public void exec() {
        if (preExec()) {
            if (this.mForceTag) {
                refeshToken();
            } else if (SaveLoginData.isTokenExpire()) {
                this.login();
            } else {
                // The token is still valid, so nothing is sent and success is reported
                // synchronously with tag 0.
                status = McsStatus.succeed;
                McsParam temp = new McsParam();
                temp.paramInt = new int[] { operationTag };
                callback(McsEvent.success, result.mcsError, result.mcsDesc,
                        temp);
                Logger.d(TAG, "TOKEN has effective");
            }
        }
    }

    private void refeshToken() {
        operationTag = 0;
        if (checkInput()) {
            setRequest();
            authTokenRefresh.send();
        }
    }

    /**
     * Reads the saved login name, password, user type and password type from McsConfig and runs a
     * nested AuthLogin whose events return through LoginCallback. loginOper is kept so pause and
     * cancel can stop it.
     */
    private void login() {
        operationTag = 1;

        String userLoginName = McsConfig
                .get("user_loginname");
        String userLoginPass = McsConfig
                .get("user_loginpass");
        McsAuthNode.UserType loginType = McsAuthNode
                .changeStr2LoginType(McsConfig.get("user_logintype"));
        McsAuthNode.PwdType passType = McsAuthNode
                .changeStr2PassType(McsConfig.get("user_passtype"));

        loginOper = new AuthLogin(this, new LoginCallback(), userLoginName,
                userLoginPass, null, loginType, passType);
        loginOper.exec();
    }

    /**
     * Builds the refresh input from the stored account, token, system user id and client type;
     * checkInput has already required the token.
     */
    private void setRequest() {
        TokenRefreshInput input = new TokenRefreshInput();

        input.account = McsConfig.get("user_account");
        input.token = McsConfig.get("user_token");
        input.userid = McsConfig.get("user_sysid");
        input.clienttype = McsConfig.get("applicationClientType");

        // 设置输入参数
        authTokenRefresh.input = input;
    }

    /**
     * A refresh needs a stored token and at least one of account or system user id, e.g. an empty
     * account with a set user id passes. Each failure reports IllegalInputParam and returns false.
     */
    private boolean checkInput() {
        boolean checkIn = false;
        String userToken = McsConfig.get("user_token");
        String userAccount = McsConfig.get("user_account");
        String userId = McsConfig.get("user_sysid");

        if (StringUtil.isNullOrEmpty(userToken)) {
            Logger.e(TAG, "AuthRefresh checkInput() token is empty.");
            status = McsStatus.failed;
            dealError(McsError.IllegalInputParam,
                    "AuthRefresh checkInput() token is empty.");
        } else if (StringUtil.isNullOrEmpty(userAccount) && StringUtil.isNullOrEmpty(userId)) {
            Logger.e(TAG,
                    "AuthRefresh checkInput() account and userid is empty.");
            status = McsStatus.failed;
            dealError(McsError.IllegalInputParam,
                    "AuthRefresh checkInput() token is empty.");
        } else {
            checkIn = true;
        }
        return checkIn;
    }

    @Override
    public void pause() {
        if (prePause()) {
            // loginOper is only set once login() has run, hence the null checks before cancelling
            // either child.
            if (authTokenRefresh != null) {
                authTokenRefresh.cancel();
            }
            if (loginOper != null) {
                loginOper.cancel();
            }
            callback(McsEvent.paused, null, null, null);
        }
    }

    @Override
    public void cancel() {
        if (preCancel()) {
            if (authTokenRefresh != null) {
                authTokenRefresh.cancel();
            }
            if (loginOper != null) {
                loginOper.cancel();
            }
            callback(McsEvent.canceled, null, null, null);
        }
    }

    private void dealError(McsError mcsError, String mcsDesc) {
        status = McsStatus.failed;
        result.mcsDesc = mcsDesc;
        result.mcsError = mcsError;
        // 公共错误处理
        McsParam temp = new McsParam();
        temp.paramInt = new int[] { operationTag };
        callback(McsEvent.error, mcsError, mcsDesc, temp);
    }

    @Override
    protected void callback(McsEvent event, McsError mcsError, String mcsDesc,
            McsParam param) {
        if (event == McsEvent.error) {
            result.mcsError = mcsError;
            result.mcsDesc = mcsDesc;
        }
        if (mCallback != null) {
            mCallback.onMcsAuthEvent(mInvoker, this, event, param, authNode);
        }
    }

    /**
     * Turns the nested AuthLogin's events into this operation's own events, copying the login's
     * result and, on success, its auth node.
     */
    class LoginCallback implements McsAuthListener {

        @Override
        public int onMcsAuthEvent(Object invoker, McsOperation optrt,
                McsEvent event, McsParam param, McsAuthNode authnode) {
            Logger.d(TAG, "Login authCallback");

            operationTag = 1;

            result = ((McsBaseOperation) optrt).result;
            switch (event) {
            case success:
                status = McsStatus.succeed;
                // From now on the listener receives the login's node instead of the one created in
                // init.
                authNode = authnode;

                SaveLoginData.setLastTokenTime(System
                        .currentTimeMillis());

                setCallback(event);
                break;
            default:
                status = McsStatus.failed;
                // Any non-success event of the login, including pause or cancel, is reported here
                // as an error with the login's error fields.
                dealError(((McsBaseOperation) optrt).result.mcsError,
                        ((McsBaseOperation) optrt).result.mcsDesc);
                break;
            }
            return -1;
        }
    }
}
