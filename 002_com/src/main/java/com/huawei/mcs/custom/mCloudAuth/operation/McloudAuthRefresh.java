/*
 * Refreshes the user's auth token, or falls back to a full login with credentials stored in
 * McsConfig, and reports the outcome to a single McsAuthListener. exec picks the path. A forced
 * run sends an AuthTokenRefresh request built from stored config. Otherwise an expired token
 * starts a login, and a valid one reports success at once. mcsCallback handles the refresh
 * response: on success it saves the new token and expiry, and on server code 4006 or 200044006 it
 * switches to login. LoginCallback relays the nested McloudLogin result, and the shared
 * operationTag tells the listener which path produced it.
 */
package com.huawei.mcs.custom.mCloudAuth.operation;

import com.huawei.mcs.api.auth.McsAuthListener;
import com.huawei.mcs.api.auth.McsAuthNode;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.auth.data.tokenrefresh.TokenRefreshInput;
import com.huawei.mcs.auth.operation.SaveLoginData;
import com.huawei.mcs.auth.request.AuthTokenRefresh;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.base.request.McsBaseRequest;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class McloudAuthRefresh extends McsBaseOperation 
{

    private static final String TAG = "McloudAuthRefresh";

    private McsAuthListener mCallback = null;

    private AuthTokenRefresh authTokenRefresh ;
    
    private McsAuthNode authNode ;
    
    /**
     * 0 while on the refresh or no-op path, 1 once the login path is taken; every setCallback and
     * dealError sends it to the listener as paramInt[0].
     */
    private int operationTag ;
    
    private McloudLogin loginOper;
    
    private boolean mForceTag;
    
    /**
     * Set only by option and forwarded to the login operation under the "version" key; if option
     * was never called, null is put into that map.
     */
    private String version;

    /**
     * forceTag is a Boolean that is unboxed when passed to init, so a null value throws
     * NullPointerException here.
     */
    public McloudAuthRefresh(Object invoker,McsAuthListener callback,Boolean forceTag){
        init(invoker, callback,forceTag);
    }
    
    public void init(Object invoker, McsAuthListener callback,boolean forceTag) {
        // The fields are assigned only when preInit returns true.
        if(preInit()){
            authNode = new McsAuthNode();
            // Passing this operation as the request listener routes the server response into
            // mcsCallback.
            authTokenRefresh = new AuthTokenRefresh(invoker, this); 
            mInvoker = invoker;
            mCallback = callback;
            mForceTag = forceTag;
            operationTag = 0;
        }
    }
    
    @Override
    public void option(Map<String,String>paramMap){
        if(paramMap != null && !paramMap.isEmpty()){
            if(paramMap.containsKey("version")){
                version = paramMap.get("version");
            }
        }
    }

    @Override
    public int mcsCallback(Object invoker, McsRequest req, McsEvent evt,McsParam param) {
        // Captured first so that dealError and setCallback both read mcsError and mcsDesc from
        // this request's result.
        result = ((McsBaseRequest)req).result;
        if(evt == McsEvent.success) {
            status = McsStatus.succeed;
            // The token time is stamped before the token is checked, so a success carrying an
            // empty token still updates it.
            SaveLoginData.setLastTokenTime(System.currentTimeMillis());
            operationTag = 0;
            String token = authTokenRefresh.output.token;
            if(!StringUtil.isNullOrEmpty(token)){
                McsConfig.setString("user_token",token);
                McsConfig.setString("userext_accessToken",authTokenRefresh.output.accessToken);
                int expiretime =authTokenRefresh.output.expiretime;
                // The expiry is stored as a decimal string, so 3600 becomes "3600", and is also
                // placed on authNode.timeout, which the listener receives.
                McsConfig.setString("user_token_expire", expiretime+"");
                authNode.timeout = expiretime;
                HashMap <String, String> regInfo = new HashMap<String, String>();
                McloudLoginUtil.addUserInfo2Map(regInfo);
                McloudLoginUtil.addServerInfo2Map(regInfo);
                // The user and server info gathered by McloudLoginUtil are saved together in one
                // call.
                McsConfig.save(regInfo);
                setCallback(evt);
            }else{
                // A success event with a null or empty token is reported to the listener as an
                // IllegalOutputParam error with tag 0.
                dealError(McsError.IllegalOutputParam,"Refresh token is null");
                Logger.e(TAG, "Refresh token is null");
            }
        } else {
            String strRet = ((McsBaseRequest) req).result.serverCode;
            // token invalid: fall back to a full login with the stored credentials
            if("4006".equals(strRet)|| "200044006".equals(strRet)){
                login();
            }else{
                operationTag = 0;
                setCallback(evt);
            }
        }
        return 0;
    }

    private void setCallback(McsEvent evt) {
        McsParam param = new McsParam();
        // Listeners read paramInt[0] to tell a refresh result (0) from a login result (1).
        param.paramInt = new int[] {operationTag};
        callback(evt, result.mcsError, result.mcsDesc, param);
    }

    @Override
    public void exec() {
        if(preExec()){
            // A forced run always sends a refresh request, whether or not the stored token has
            // expired.
            if(mForceTag){
                refeshToken();
            }else{
                if(SaveLoginData.isTokenExpire()){
                    login();
                }else{
                    status = McsStatus.succeed;
                    operationTag = 0;
                    setCallback(McsEvent.success);
                    Logger.d(TAG,"TOKEN has effective");
                }
            }
            
        }
    }

    private void refeshToken() {
        operationTag = 0;
        // When the check fails, checkInput has already reported the error and nothing is sent.
        if(checkInput()){
            setRequest();
            authTokenRefresh.send();
        }
    }

    private void login() {
        Logger.i(TAG, "BEGIN LOGIN");
        // The tag is set before the login starts, so any error from this path carries tag 1.
        operationTag = 1;
        
        String loginName = McsConfig.get("user_loginname");
        String loginPasswd = McsConfig.get("user_loginpass");
        McsAuthNode.PwdType passType = McsAuthNode.changeStr2PassType(McsConfig.get("user_passtype"));
        String extInfo = McsConfig.get("user_loginextinfo");
        // A new McloudLogin is built on every fallback and kept in loginOper so that pause and
        // cancel can stop it; its events arrive in LoginCallback.
        loginOper = new McloudLogin(this, new LoginCallback(), loginName, loginPasswd, null, passType, true, extInfo);
        String txta = McsConfig.get("user_loginxsource");
        loginOper.setXSource(txta);
        Map <String,String> optionMap = new HashMap<String, String>();
        optionMap.put("version", version);
        loginOper.option(optionMap);
        loginOper.exec();   
   
}

    private void setRequest() {
        TokenRefreshInput tokenRefreshInput = new TokenRefreshInput();
        tokenRefreshInput.account = McsConfig.get("user_account");
        tokenRefreshInput.token = McsConfig.get("user_token");
        tokenRefreshInput.userid = McsConfig.get("user_sysid");
        tokenRefreshInput.clienttype = McsConfig.get("applicationClientType");
        Logger.d(TAG, "setRequest: this.mInvoker"+ this.mInvoker + " authTokenRefresh.input "+authTokenRefresh.input);
        // The input is rebuilt from current config on every refresh; the log line above shows the
        // previous input.
        authTokenRefresh.input = tokenRefreshInput;
    }

    private boolean checkInput() {
        boolean bResult = false;
        // A token is required, plus at least one of account or sysid. For example, an empty
        // account with sysid "123" passes.
        if(StringUtil.isNullOrEmpty(McsConfig.get("user_token"))){
            Logger.e(TAG, "AuthRefresh checkInput() token is empty.");
            status = McsStatus.failed;
            dealError(McsError.IllegalInputParam,"AuthRefresh checkInput() token is empty.");
        } else if(StringUtil.isNullOrEmpty(McsConfig.get("user_account"))
                && StringUtil.isNullOrEmpty(McsConfig.get("user_sysid"))){
            Logger.e(TAG, "AuthRefresh checkInput() account and userid is empty.");
            status = McsStatus.failed;
            dealError(McsError.IllegalInputParam,"AuthRefresh checkInput() account and userid is empty.");
        } else{
            bResult = true;
        }
        return bResult;
    }

    @Override
    public void pause() {
        if(prePause()){
            // Either path may be in flight, so both the refresh request and the login are
            // cancelled before paused is reported with no error or param.
            if(authTokenRefresh != null){
                authTokenRefresh.cancel();
            }
            if(loginOper != null){
                loginOper.cancel();
            }
            callback(McsEvent.paused, null, null, null);    
        }
    }

    @Override
    public void cancel() {
        if(preCancel()){
            if(authTokenRefresh != null){
                authTokenRefresh.cancel();
            }
            if(loginOper != null){
                loginOper.cancel();
            }
            callback(McsEvent.canceled, null, null, null);    
        }
    }
    
    /**
     * Fills result before calling callback, which writes the same error and description again for
     * error events.
     */
    private void dealError(McsError errorCode, String desc) {
        status = McsStatus.failed;
        result.mcsDesc = desc;
        result.mcsError = errorCode;
        McsParam param = new McsParam();
        param.paramInt = new int[]{operationTag};
        callback(McsEvent.error,errorCode,desc, param);
        
    }
    
    @Override
    protected void callback(McsEvent evt, McsError error, String desc,
            McsParam param) {
        // Only error events overwrite the result's error and description.
        if (evt == McsEvent.error) {
            result.mcsError = error;
            result.mcsDesc  = desc;
        }
        // On the refresh path the listener gets the node created in init, with timeout set; after
        // a login it gets the node returned by the login.
        if(null != mCallback)
            mCallback.onMcsAuthEvent(mInvoker, this, evt, param, authNode);
        Logger.d(TAG, "callback: this.mInvoker"+ this.mInvoker +" mcsEvent: "+evt);
    }
    
    class LoginCallback implements McsAuthListener {
        @Override
        public int onMcsAuthEvent(Object invoker, McsOperation opt, McsEvent evt,
                McsParam param, McsAuthNode node) {
            Logger.d(TAG, "Login authCallback");
            // Adopts the login's node and result, so setCallback and dealError report the login's
            // values with tag 1.
            operationTag = 1;
            authNode = node;
            result = ((McsBaseOperation) opt).result;
            switch (evt) {
                case success:
                    status = McsStatus.succeed;
                    
                    SaveLoginData.setLastTokenTime(System.currentTimeMillis());
                    setCallback(evt);
                    break;
                default:
                    status = McsStatus.failed;
                    dealError(((McsBaseOperation) opt).result.mcsError,
                            ((McsBaseOperation) opt).result.mcsDesc);
                    break;
            }
            return -1;
            
        }
    }


}
