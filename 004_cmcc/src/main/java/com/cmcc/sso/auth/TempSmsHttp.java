/*
 * Sends an SMS-code login request through BaseSSO and turns the reply into a key. The constructor
 * stores the user name, SMS code and app flag and creates a random client nonce key.
 * doPrepareParams sends that key encrypted with the RSA public key. doResponse hands the response
 * headers to the base class's parseResultAndKs, and makeKs combines the server nonce, a hash of
 * the user name and SMS code, and the same client key in native code, so each instance keeps one
 * key for its whole exchange.
 */
package com.cmcc.sso.auth;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.sso.utils.EncUtil;
import com.cmcc.sso.utils.LogUtil;
import com.cmcc.sso.utils.RSAUtil;

import java.util.Map;
import java.util.UUID;

public class TempSmsHttp extends BaseSSO {

    private String mSmsCode;

    private String mIsSipApp;

    private String mCnonceKek;

    public TempSmsHttp(Context context, String uname, String smsCode, String isSipApp,
            String appid) {
        super(context, "DUP", appid);
        mUname = uname;
        mSmsCode = smsCode;
        mIsSipApp = isSipApp;
        // A fresh MD5 of a random UUID for each instance; it goes to the server only in encrypted
        // form and is passed in clear to the native key routine.
        mCnonceKek = EncUtil.toMd5(UUID.randomUUID().toString());
    }


    @Override
    protected void doPrepareParams() {
        mParams.put("username", mUname);
        mParams.put("verificationcode", mSmsCode);
        mParams.put("enccnonce",
                RSAUtil.getInstance(mContext).byPublicKeyEncrypt(mCnonceKek));
        mParams.put("isSipApp", mIsSipApp);
    }

    @Override
    protected void doResponse(Map<String, String> headers ) {
        parseResultAndKs(headers);
    }

    @Override
    protected boolean makeKs(String result, String resp, long kslifetime, String btid,
            String sks, long sqn, String elementTag,
            String unknow) {
        boolean bRet = false;
        // An empty server nonce ends the attempt with false, before any hashing or native call.
        if (TextUtils.isEmpty(resp)) {
            LogUtil.info("nonce is null");
            return bRet;
        } else {
            // The hash covers the user name, a fixed domain string and the SMS code, joined by
            // colons, so the derived key depends on the code the user entered.
            String ha1 = EncUtil.toMd5(mUname + ":idmp.chinamobile.com:"
                    + mSmsCode);
            LogUtil.info("result : " + "nonce=" + resp
                    + ","
                    + "btid=" + btid + "," + "mac=" + unknow + ","
                    + "kslifetime=" + kslifetime);

            // The native routine's boolean result becomes the method's result.
            bRet = KeyHandlerNative.getKeyByUSmsCode(mContext, result, ha1,
                    resp, mCnonceKek, kslifetime, btid, sqn, elementTag,
                    unknow);
        }
        return bRet;
    }
}
