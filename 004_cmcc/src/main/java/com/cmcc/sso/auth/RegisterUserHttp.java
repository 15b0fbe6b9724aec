/*
 * Registers a new account by phone number. The password is RSA-encrypted in the constructor, the
 * SMS and picture verification codes are optional, and the phone number is sent unencrypted. The
 * response goes to parseResult, so registration never creates a local key.
 */
package com.cmcc.sso.auth;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.sso.common.Host;
import com.cmcc.sso.utils.RSAUtil;

import java.util.Map;

public class RegisterUserHttp extends BaseSSO {

    private String mPhoneNo;
    private String mEncPassword;
    private String mValidCode;
    private String mRandomCode;

    /**
     * 注册用户
     * @param context
     * @param phoneNo
     * @param password
     * @param validCode 短信验证码
     * @param randomCode 图片验证码
     * @param appid
     */
    public RegisterUserHttp(Context context, String phoneNo, String password,
                            String validCode, String randomCode, String appid) {
        super(context, "RG", Host.getUserManagePath(), "UserManage", appid);
        this.mPhoneNo = phoneNo; // 不加密
        this.mEncPassword = RSAUtil.getInstance(mContext).byPublicKeyEncrypt(password);
        this.mValidCode = validCode;
        this.mRandomCode = randomCode;
    }

    @Override
    protected void doResponse(Map<String, String> map) {
        parseResult(map);
    }

    @Override
    protected boolean makeKs(String uname, String nonce, long keLifeTime,
                             String btid, String mac, long sqn, String message,
                             String digest) {
        // Registration derives no key, so this always returns false.
        return false;
    }

    @Override
    protected void doPrepareParams() {
        mParams.put("msisdn", mPhoneNo);
        mParams.put("encpasswd", mEncPassword);
        // Empty codes are left out of the request completely rather than sent as blank values.
        // Null and "" are handled the same way here.
        if(!TextUtils.isEmpty(mValidCode)){
            mParams.put("validcode", mValidCode);
        }
        if(!TextUtils.isEmpty(mRandomCode)){
            mParams.put("cert", mRandomCode);
        }

    }

}
