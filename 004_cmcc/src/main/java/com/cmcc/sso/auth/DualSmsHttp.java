/*
 * Runs a login in two steps: the device first sends a binary data SMS carrying a fresh client
 * nonce from a chosen SIM, and only then issues the HTTP request. The nonce is the MD5 of the
 * current time plus the Android ID. It is sent in clear as rand and RSA-encrypted as encckek. The
 * reply is parsed for a result and key material, and makeKs passes the server values and the same
 * nonce to the native SMS-based key derivation.
 */
package com.cmcc.sso.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cmcc.sso.common.Host;
import com.cmcc.sso.dualsim.DoubleSimOperator;
import com.cmcc.sso.dualsim.DualsimBase;
import com.cmcc.sso.utils.DeviceUtil;
import com.cmcc.sso.utils.EncUtil;
import com.cmcc.sso.utils.LogUtil;
import com.cmcc.sso.utils.RSAUtil;

import java.util.Map;

public class DualSmsHttp extends BaseSSO {
	
	private DualsimBase dualsim = null;
	
	private String mCnonceKek;
	private String mIsSipApp;

	public DualSmsHttp(Context context, String isSipApp, String appid) {
		super(context, "HS", appid);
		mIsSipApp = isSipApp;
		mCnonceKek = EncUtil.toMd5(Long.toString(System.currentTimeMillis())+DeviceUtil.getAndroidId(context));
		dualsim = DoubleSimOperator.getDoubleSim(context);
	}

    /**
     * When the SMS cannot be sent, the caller gets 102208 and no HTTP request is made for a nonce
     * that never left the device.
     */
    public void doRequest(final Callback callback, int simIndex) {
   
        if (!sendDualDataSms(simIndex, dualsim)) {

            if (null != callback) {
            	Bundle extras = new Bundle();
            	extras.putInt("resultCode", 102208);// 发送短信失败
            	callback.callback(extras);
            }
            
            return;
        }
        
        super.doRequest(callback);
    }
	
	@Override
    protected void doPrepareParams() {	
		mParams.put("rand", mCnonceKek);
	    mParams.put("encckek", RSAUtil.getInstance(mContext).byPublicKeyEncrypt(mCnonceKek));
	    mParams.put("isSipApp", mIsSipApp);
	}

	@Override
	protected void doResponse(Map<String, String> respMap) {
	    parseResultAndKs(respMap);
	}

	@Override
	protected boolean makeKs(String uname, String nonce, long life_period, String btid, String message,
			long sqn, String token, String signature) {

		// Without a nonce there is nothing to derive, so no native call is made and the caller
		// sees failure.
		if(TextUtils.isEmpty(nonce)) {
			LogUtil.info("nonce is null");
			return false;
		}

		return KeyHandlerNative.getKeyByHTTPSms(mContext, uname, nonce, mCnonceKek, life_period, btid,
		        sqn, token, signature);
	}
	
	/**
	 * The payload is an ASCII '0' followed by the nonce bytes, so an n-byte nonce gives n+1 bytes;
	 * for example, 32 bytes gives 33. A simIndex of 2 selects slot 1, and any other value selects
	 * slot 0. With no dual-SIM operator, this returns false.
	 */
	private boolean sendDualDataSms(int simIndex, DualsimBase dualsim) {
		boolean result = false;

		if (dualsim != null) {
			byte[] cnonceBytes = this.mCnonceKek.getBytes();
			byte[] sendMsg = new byte[cnonceBytes.length +1];
			sendMsg[0] = '0';
			System.arraycopy(cnonceBytes, 0, sendMsg, 1, cnonceBytes.length);

			result = dualsim.sendDataMessage(Host.getDataSmsDest(), null,
			        Host.getDataSmsPort(), sendMsg, null, null,
			        simIndex == 2 ? 1 : 0);
		}

		return result;
	}
}
