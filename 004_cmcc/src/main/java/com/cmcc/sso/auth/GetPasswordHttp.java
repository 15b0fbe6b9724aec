/*
 * Queries the server for a user's application password and returns it decrypted. doResponse maps a
 * missing resultCode to 102222 and passes any code other than 103000 through. On success it splits
 * Query-Result into name/value pairs, takes the appPassword entry and decrypts it with the RSA
 * private key. If decryption yields nothing, the raw value is used instead. If no non-empty
 * password results, the caller gets 102209.
 */
package com.cmcc.sso.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cmcc.sso.common.Host;
import com.cmcc.sso.utils.LogUtil;
import com.cmcc.sso.utils.RSAUtil;

import java.util.Iterator;
import java.util.Map;

public class GetPasswordHttp extends BaseSSO {
    
    private String mUsername;
    
    public GetPasswordHttp(Context context, String username, String appid) {
        super(context, "QAP", Host.getAppPwdPath(), "query", appid);
        mUsername = username;
    }

    @Override
    protected void doPrepareParams() {
    	mParams.put("username", mUsername);
    }
    
    @Override
    protected void doResponse(Map<String, String> respMap) {
   
        if (!respMap.containsKey("resultCode")) {
        	callback(102222);
        	return;
        }
        int result = Integer.parseInt(respMap.get("resultCode"));
        LogUtil.info("resultCode=" + result);
        if (103000 != result) {

        	callback(result);
        	return;
        }

         // query attributes
         String queryresult = respMap.get("Query-Result");
         // getElements is inherited. The loop stops at the first appPassword key, and other names
         // are only logged.
         Map<String, String> elements = this.getElements(queryresult);
         Iterator<String> it= elements.keySet().iterator();
      
         // Starting empty lets the final check treat a missing or empty appPassword as failure.
         String password = "";
         while (it.hasNext()) {
             String key = it.next();
             String value = elements.get(key);

             LogUtil.info("name :" + key);

         	 String AttributeName = "appPassword";
             if (AttributeName.equals(key)) {
                if (!TextUtils.isEmpty(value)) {
                    password = RSAUtil.getInstance(mContext).byPrivateKeyDecrypt(value);
                    if (TextUtils.isEmpty(password)) {
                    	 LogUtil.error("decrypt sip password failed");
                    	 password = value;
                    }
                }
                break;
             }

        }

        // 发送通知到上层
        if (TextUtils.isEmpty(password)) {
        	callback(102209);
        	return;
        }
        
        callback(password);
    }
    
    /**
     * Always reports 103000, because its only caller runs after the success check and the
     * non-empty password check.
     */
    private void callback(String password) {
        if (null != this.mCallback) {
            Bundle extras=new Bundle();
            extras.putInt("resultCode", 103000);
            extras.putString("password", password);
            mCallback.callback(extras);
        }
    }
	
    @Override
    protected boolean makeKs(String user, String nonce, long life_period, String btid,
            String message, long sqn, String token, String signature) {
    	return false;
    }
    
}
