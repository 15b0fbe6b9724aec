/*
 * Asks the server to send an SMS verification code to a number for a given message type. The
 * constructor makes a client nonce as the MD5 of the current time in milliseconds. doPrepareParams
 * sends that nonce RSA-encrypted, together with the number and type. The reply goes to the shared
 * result parser, and makeKs returns false because no key is derived.
 */
package com.cmcc.sso.auth;

import android.content.Context;

import com.cmcc.sso.common.Host;
import com.cmcc.sso.utils.EncUtil;
import com.cmcc.sso.utils.RSAUtil;

import java.util.Map;

public class GetSmsHttp extends BaseSSO {
        
    private String mUname;
    
    private String mBusiType;
    
    private String mCnonceKek;
    
    public GetSmsHttp(Context context, String username, String biztype, String appid) {
        super(context, "VC", Host.getUserManagePath(), "UserManage",appid);
        mUname = username;
        mBusiType = biztype;
        mCnonceKek = EncUtil.toMd5(Long.toString(System.currentTimeMillis()));
    }

    @Override
    protected void doPrepareParams() {
        mParams.put("msisdn", mUname);
        mParams.put("msgtype", mBusiType);
        mParams.put("enccnonce", RSAUtil.getInstance(mContext).byPublicKeyEncrypt(mCnonceKek));
    }
    
    @Override
    protected void doResponse(Map<String, String> respMap) {
        parseResult(respMap);
    }
    
	
    @Override
    protected boolean makeKs(String user, String nonce, long life_period, String btid,
            String message, long sqn, String token, String signature) {
    	return false;
    }
}
