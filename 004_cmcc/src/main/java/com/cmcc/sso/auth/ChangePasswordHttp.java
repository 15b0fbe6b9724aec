/*
 * Builds a password-change request for a phone number. The constructor RSA-encrypts the old and
 * new passwords with the public key once. doPrepareParams sends the number and both ciphertexts,
 * and doResponse hands the reply to the shared result parser. No key is derived, so makeKs always
 * returns false.
 */
package com.cmcc.sso.auth;

import android.content.Context;

import com.cmcc.sso.common.Host;
import com.cmcc.sso.utils.RSAUtil;

import java.util.Map;

public class ChangePasswordHttp extends BaseSSO {
	
    private String mPhoneNo;
	
    private String mEncOldPassword;

    private String mEncNewPassword;
    
    public ChangePasswordHttp(Context context, String phoneNo, String oldPassword, String newPassword, String appid) {
        super(context, "CP", Host.getUserManagePath(), "UserManage", appid);
    	this.mPhoneNo = phoneNo;
        // Encryption happens at construction, so the fields hold only ciphertext and never the
        // plaintext passwords.
        mEncOldPassword = RSAUtil.getInstance(mContext).byPublicKeyEncrypt(oldPassword);
        mEncNewPassword = RSAUtil.getInstance(mContext).byPublicKeyEncrypt(newPassword);
    }
	
    @Override
    protected void doPrepareParams() {
    	mParams.put("msisdn", mPhoneNo);
        mParams.put("encoldpasswd", mEncOldPassword);
    	mParams.put("encpasswd", mEncNewPassword);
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
