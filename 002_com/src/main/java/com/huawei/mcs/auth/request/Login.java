/*
 * Performs the login call. getRequestBody packs input, and setRequestHead adds gzip and route
 * headers keyed by input.user and input.usertype. Both onSuccess and onError run parseLoginResult,
 * so error replies also fill output. parseLoginResult either reads the reply as plain XML or first
 * AES-decrypts it with part of the input's client key, then copies fields from the generic parsed
 * map into a fresh LoginResult. Any exception on that path, including a decrypt or cast failure,
 * becomes IllegalOutputParam on the inherited result.
 */
package com.huawei.mcs.auth.request;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.auth.AuthRequest;
import com.huawei.mcs.auth.data.AASConstants;
import com.huawei.mcs.auth.data.login.LoginInput;
import com.huawei.mcs.auth.data.login.LoginResult;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.util.DecodeUtil;
import com.huawei.mcs.util.XmlCommonParser;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.util.Map;

public class Login extends AuthRequest {

    private static final String TAG = "Login";
    /**
     * Read again during parsing for its client key, so it must stay set until the reply is
     * handled.
     */
    public LoginInput input;
    public LoginResult output;

    public Login(Object userData, McsResponse callback) {
        super(userData, callback);
    }

    protected int onSuccess() {
        try {
            parseLoginResult(mcsResponse);
            Logger.d(TAG, "parse(), output = " + output);
        } catch (Exception e) {
            result.mcsError = McsError.IllegalOutputParam;
            result.mcsDesc = "parse xml error";
            Logger.e(TAG, "parse(), exception = " + e.toString());
        }
        return 0;
    }

    protected int onError() {
        try {
            parseLoginResult(mcsResponse);
            Logger.d(TAG, "parse(), output = " + output);
        } catch (Exception e) {
            result.mcsError = McsError.IllegalOutputParam;
            result.mcsDesc = "parse xml error";
            Logger.e(TAG, "parse(), exception = " + e.toString());
        }
        return 0;
    }
    
    private void parseLoginResult(String loginResponse) throws Exception {
        // A new LoginResult is created before decrypting, so a later failure leaves output
        // non-null but empty or only partly filled.
        output = new LoginResult();
        
        // A response without "return" is AES-encrypted with the first 16 chars of the client key
        String data = loginResponse;
        // The test is a plain substring check on the raw text, relying on a plain XML reply
        // containing the "return" element name. If clientkeyDecrypt is shorter than 16 characters,
        // substring throws and the caller records a parse error.
        if (!data.contains("return")) {
            data = DecodeUtil.decryptAES(loginResponse, input.clientkeyDecrypt.substring(0, 16));
            Logger.d(TAG, "data decrypted, length = " + data.length());
        }

        // getResultFromMap expects String values for scalar keys and Map values for serverInfo and
        // clientVersion, so a reply of another shape throws ClassCastException.
        Map map = XmlCommonParser.getInstance().parse(data);
        getResultFromMap(output, map);
    }

    protected String getRequestUrl() throws McsException {
        return "/tellin/login.do";
    }

    protected String getRequestBody() throws McsException {
        if (input == null) {
            throw new McsException(McsError.IllegalInputParam, "Login pack() getLoginInput is null.", 0);
        } else {
            return input.pack();
        }
    }
    
    protected void setRequestHead() throws McsException {
        if ((Boolean)McsConfig.getObject("Mcs_GZip_Response")) {
            mRequestHeadMap.put("Accept-Encoding", "gzip,deflate");
        }
        
        String key = null;
        String value = null;
        boolean routeFilled = (Boolean)McsConfig.getObject("autoFillRouteCode");
        // Route auto-fill happens only when it is enabled and no non-empty header is already set.
        if (routeFilled && StringUtil.isNullOrEmpty(mRequestHeadMap.get("x-ExpRoute-Code"))) {
            key = input.user;
            // usertype "0" maps to type 2, while "10" and "11" pass through unchanged, and any
            // other usertype adds no header. For example, user "user1" with usertype "10" gives
            // "routeCode=user1,type=10".
            if ("0".equals(input.usertype)) {
                value = "2";
            } else if ("10".equals(input.usertype)) {
                value = "10";
            } else if ("11".equals(input.usertype)) {
                value = "11";
            }
            
            if (value != null) {
                StringBuffer routeCodeInfo = new StringBuffer();
                routeCodeInfo.append("routeCode").append("=").append(key).append(",");
                routeCodeInfo.append("type").append("=").append(value);
                mRequestHeadMap.put("x-ExpRoute-Code", routeCodeInfo.toString());
            }
        }
    }
    
    /**
     * Copies each expected key from the parsed map onto loginResult, and absent keys become null
     * fields.
     */
    private void getResultFromMap(LoginResult loginResult, Map map ){
        
        loginResult.result = (String) map.get("return");
        loginResult.desc = (String) map.get(AASConstants.DESC);
        loginResult.userId = (String) map.get("userid");
        loginResult.token= (String) map.get("token");
        loginResult.loginid=(String)  map.get("loginid");
        loginResult.expiretime = (String)  map.get("expiretime");
        loginResult.user = (String) map.get("user");
        loginResult.usrPwd = (String) map.get("usrPwd");
        loginResult.expiryDate = (String) map.get(AASConstants.EXPIRY_DATE);
        loginResult.nduid = (String) map.get("nduid");
        loginResult.language = (String) map.get(AASConstants.LANG);
        // serverInfo is assigned through the class, so it is shared by all LoginResult instances.
        // It is replaced only when the reply carries it; otherwise the value from an earlier parse
        // remains.
        if(map.get(AASConstants.SERVER_INFO)!= null)
            LoginResult.serverInfo = (Map)map.get(AASConstants.SERVER_INFO);
        loginResult.loginfirsttime = (String) map.get(AASConstants.LOGIN_FIRST_TIME);
        loginResult.status = (String)map.get(AASConstants.STATUS);
        loginResult.loginFailCount =  (String)map.get(AASConstants.LOGIN_FAIL_COUNT);
        loginResult.isTmpPwd=(String) map.get(AASConstants.IS_TMP_PWD);
        loginResult.loginCd = (String) map.get(AASConstants.LOGIN_CD);
        loginResult.globalDirSync = (String) map.get(AASConstants.GLOBAL_DIR_SYNC);
        
        // The clientVersion fields are filled only when the reply has a clientVersion entry;
        // otherwise loginResult.clientVersion is left as constructed.
        Map clientVersionTemp = (Map)map.get("clientVersion");
        if(clientVersionTemp != null){
            loginResult.clientVersion.name =(String)  clientVersionTemp.get("name");
            loginResult.clientVersion.version = (String)clientVersionTemp.get("version");
            loginResult.clientVersion.description = (String)clientVersionTemp.get("description");
            loginResult.clientVersion.url = (String)clientVersionTemp.get("url");
            loginResult.clientVersion.forceupdate =(String) clientVersionTemp.get("forceupdate");
            loginResult.clientVersion.md5 = (String)clientVersionTemp.get("md5");
            loginResult.clientVersion.size = (String)clientVersionTemp.get("size");
            loginResult.clientVersion.updateMode = (String)clientVersionTemp.get("updateMode");
        }
    }
    
}
