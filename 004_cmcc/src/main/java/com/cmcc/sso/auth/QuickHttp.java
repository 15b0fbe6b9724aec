/*
 * Logs in with a username and password. The request carries the password RSA-encrypted, the
 * RSA-encrypted client nonce and the isSipApp flag. When the response arrives, parseResultAndKs
 * calls makeKs, which derives the key in native code from the server nonce, the same client nonce
 * and a hash of the plain credentials. The cnonce is created once per instance, so the value sent
 * and the value used for key derivation always match.
 */
package com.cmcc.sso.auth;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.sso.utils.EncUtil;
import com.cmcc.sso.utils.LogUtil;
import com.cmcc.sso.utils.RSAUtil;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Map;

/**
 * 用户名密码登录的请求类
 *
 * 
 */
public class QuickHttp extends BaseSSO {
    
    private String mPassword;
    private String mEncPassword;
    private String mCnonceKek;
    private String mIsSipApp;

    /**
     * 用户名密码登录，cnonce使用随机数的md5值
     * @param context
     * @param username
     * @param password
     * @param isSipApp
     * @param appId
     */
    public QuickHttp(Context context, String username, String password, String isSipApp, String appId) {
        super(context, "UP", appId);
        mUname = username;
        // The plain password is kept because makeKs needs it for ha1. Only mEncPassword is sent to
        // the server.
        mPassword = password;
        mEncPassword = RSAUtil.getInstance(mContext).byPublicKeyEncrypt(password);
        mCnonceKek = newCnonce();
        mIsSipApp = isSipApp;
    }

    private static String newCnonce() {
        byte[] seed = new byte[16];
        new SecureRandom().nextBytes(seed);
        // Takes 16 random bytes and converts them to a non-negative hex string. BigInteger drops
        // leading zeros, so the string can be shorter than 32 characters. The string is then
        // hashed with EncUtil.toMd5.
        return EncUtil.toMd5(new BigInteger(1, seed).toString(16));
    }

    @Override
    protected void doResponse(Map<String, String> map) {
        parseResultAndKs(map);
    }

    @Override
    protected boolean makeKs(String uname, String nonce, long keLifeTime,
            String btid, String kslifetime, long sqn, String accessToken, String digest) {
        boolean ret = false;
        // Without a server nonce no key is derived and false is returned.
        if (TextUtils.isEmpty(nonce)) {
            LogUtil.info("nonce is null");
        } else {
            // ha1是由uname和passwd生成的
            String ha1 = EncUtil.toMd5(mUname + ":idmp.chinamobile.com:" + mPassword);
            LogUtil.info("result : nonce="+nonce+",btid="+btid+",mac="+digest+",kslifetime="+keLifeTime+",sqn="+sqn);
            // The value named kslifetime is not passed on here. keLifeTime, btid, sqn, accessToken
            // and digest go to the native call together with the locally generated cnonce.
            ret = KeyHandlerNative.getKeyByUPwd(
                    mContext, mUname, ha1, nonce, mCnonceKek, keLifeTime, 
                    btid, sqn, accessToken, digest);
        }
        return ret;
    }

    @Override
    protected void doPrepareParams() {
        mParams.put("username", mUname);
        // The cnonce is encrypted again on every call, but it is the same mCnonceKek value that
        // makeKs later uses.
        mParams.put("enccnonce", RSAUtil.getInstance(mContext).byPublicKeyEncrypt(mCnonceKek));
        mParams.put("encpasswd", mEncPassword);
        mParams.put("isSipApp", mIsSipApp);
    }

}
