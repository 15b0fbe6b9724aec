/*
 * Runs a BaseSSO request that sends only an RSA-encrypted random client key and the app flag.
 * doResponse passes the headers to parseResultAndKs, and makeKs hands the server nonce and the
 * same client key to native code to produce the key.
 */
package com.cmcc.sso.auth;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.sso.utils.EncUtil;
import com.cmcc.sso.utils.LogUtil;
import com.cmcc.sso.utils.RSAUtil;

import java.util.Map;
import java.util.UUID;

public class WapHttp extends BaseSSO {

    private String mIsSipApp;

    private String mCnonceKek;

    public WapHttp(Context context, String isSipApp, String appid) {
	super(context, "WP", appid);

	mIsSipApp = isSipApp;
	// A per-instance MD5 of a random UUID, encrypted for the request and passed in clear to the
	// native routine.
	mCnonceKek = EncUtil.toMd5(UUID.randomUUID().toString());
    }

    @Override
    protected void doPrepareParams() {
	mParams.put("kek", RSAUtil.getInstance(mContext).byPublicKeyEncrypt(mCnonceKek));
	mParams.put("isSipApp", mIsSipApp);
    }

    @Override
    protected void doResponse(Map<String, String> headers) {
	parseResultAndKs(headers);
    }

    @Override
    protected boolean makeKs(String result, String resp, long kslifetime,
			     String btid, String sks, long sqn,
			     String elementTag, String unknow) {
	boolean bRet = false;
	// An empty nonce returns false without calling native code.
	if (TextUtils.isEmpty(resp)) {
	    LogUtil.info("nonce is null");
	    return bRet;
	} else {
	    LogUtil.info("result : nonce="
			    + resp + ","
			    + "btid=" + btid + "," + "mac=" + unknow
			    + "," + "kslifetime=" + kslifetime);

	    // The native result decides whether a key was produced.
	    bRet = KeyHandlerNative.getKeyByWap(mContext, result,
			    resp, mCnonceKek, kslifetime, btid, sqn,
			    elementTag, unknow);
	}
	return bRet;
    }
}
