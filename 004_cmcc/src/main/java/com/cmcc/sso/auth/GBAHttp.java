/*
 * Performs a GBA-based sign-on request. The constructor stores the bootstrap transaction id and
 * NAF key and makes a random client nonce. doPrepareParams sends these, with the nonce and key
 * RSA-encrypted. makeKs later derives the key natively from server-supplied fields plus that same
 * nonce, so one instance must serve both steps.
 */
package com.cmcc.sso.auth;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.proxy.GBAConstants;
import com.cmcc.sso.utils.EncUtil;
import com.cmcc.sso.utils.LogUtil;
import com.cmcc.sso.utils.RSAUtil;

import java.security.SecureRandom;
import java.util.Map;

public class GBAHttp extends BaseSSO {
    private static final String TAG = "GBAHttp";

    private String mCnonceKek = null;
    private String mIsSipApp = null;
	private String btid_from_gba = null;
	private String ks_NAF_from_gba = null;

	public GBAHttp(Context context, String btid, String ks_naf, String appid, String isSipApp) {
	    super(context, "GBA", appid);
		btid_from_gba = btid;
		ks_NAF_from_gba = ks_naf;
		mIsSipApp = isSipApp;
		// MD5 of a random long serves as the client nonce, fixed per instance so the encrypted
		// value sent matches the one used for key derivation.
		mCnonceKek = EncUtil.toMd5(Long.toString(new SecureRandom().nextLong()));
	}

	@Override
    protected void doPrepareParams() {
	    mParams.put("NAF_id", GBAConstants.getNAF_ID_BASE64());
	    mParams.put("B-TID", btid_from_gba);
	    mParams.put("enccnonce", RSAUtil.getInstance(mContext).byPublicKeyEncrypt(mCnonceKek));
	    mParams.put("encKsnaf", RSAUtil.getInstance(mContext).byPublicKeyEncrypt(ks_NAF_from_gba));
	    mParams.put("isSipApp", mIsSipApp);
	}
	
	@Override
	protected void doResponse(Map<String, String> respMap) {
		parseResultAndKs(respMap);
	}

	@Override
	protected boolean makeKs(String uname, String nonce, long life_period, String btid, String message,
			long sqn, String token, String signature) {

		// With no server nonce no key can be derived, so false is returned before the native call.
		if(TextUtils.isEmpty(nonce)) {
			LogUtil.warn(TAG,"nonce is null");
			return false;
		}

		return KeyHandlerNative.getKeyByGBA(mContext, uname, nonce, mCnonceKek, life_period, btid,
		        sqn, token, signature);
	}
}
