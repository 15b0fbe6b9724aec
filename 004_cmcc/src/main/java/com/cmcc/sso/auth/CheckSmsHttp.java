/*
 * Submits an SMS verification code for a user and business type, and returns the certificate
 * string the server sends back. The constructor makes a client nonce as the MD5 of the current
 * time in milliseconds. doPrepareParams RSA-encrypts that nonce and sends it with the number, code
 * and message type. doResponse reports 102222 when resultCode is missing and passes any code other
 * than 103000 straight through. It reports 102211 when a success reply has no cert; otherwise it
 * delivers both the code and the cert.
 */
package com.cmcc.sso.auth;

import android.content.Context;
import android.os.Bundle;

import com.cmcc.sso.common.Host;
import com.cmcc.sso.utils.EncUtil;
import com.cmcc.sso.utils.LogUtil;
import com.cmcc.sso.utils.RSAUtil;

import java.util.Map;

public class CheckSmsHttp extends BaseSSO {
    
    private String mUname;
    
    private String mValidCode;

    private String mCnonceKek;

    private String mBusiType;
    
    public CheckSmsHttp(Context context, String username, String validcode, String bizType, String appid) {
        super(context, "CV", Host.getUserManagePath(), "UserManage",appid);
        mUname = username;
        mValidCode = validcode;
        mBusiType = bizType;
        mCnonceKek = EncUtil.toMd5(Long.toString(System.currentTimeMillis()));
    }

    @Override
    protected void doPrepareParams() {
        mParams.put("msisdn", mUname);
        mParams.put("validcode", mValidCode);
        mParams.put("msgtype", mBusiType);
        mParams.put("enccnonce", RSAUtil.getInstance(mContext).byPublicKeyEncrypt(mCnonceKek));
    }
    
    @Override
    protected void doResponse(Map<String, String> respMap) {
   
        if (!respMap.containsKey("resultCode")) {
        	callback(102222);
        	return;
        }
        int result = Integer.parseInt(respMap.get("resultCode"));
        LogUtil.info("CheckSmsHttp, resultCode=" + result);
        if (103000 != result) {

        	callback(result);
        	return;
        }

        // 验证码
 		if (!respMap.containsKey("cert")) {
 		
 			callback(102211);
 			return;
 		}
 		
        String validcode = respMap.get("cert");
        LogUtil.info("CheckSmsHttp, validCode received");

        // 发送通知到上层
        
        callback(result, validcode);
    }
    
    /**
     * This overload adds the validcode key to the Bundle alongside resultCode, and does nothing
     * when no callback was registered.
     */
    private void callback(int resultcode, String validcode) {
        if (null != this.mCallback) {
            Bundle extras=new Bundle();
            extras.putInt("resultCode", resultcode);
            extras.putString("validcode", validcode);
            mCallback.callback(extras);
        }
    }
	
    @Override
    protected boolean makeKs(String user, String nonce, long life_period, String btid,
            String message, long sqn, String token, String signature) {
    	return false;
    }
}
