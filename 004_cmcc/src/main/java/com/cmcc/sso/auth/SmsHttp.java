/*
 * Authenticates by first sending a random nonce over a binary data SMS, then running the inherited
 * HTTP request flow with that nonce in the parameters, and finally passing the server's reply and
 * the same nonce to native code to derive the key. The constructor creates the nonce once, so the
 * SMS, the request and the key step all share it. The HTTP request is made only after the SMS send
 * succeeds.
 */
package com.cmcc.sso.auth;

import android.content.Context;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.cmcc.sso.common.Host;
import com.cmcc.sso.utils.DeviceUtil;
import com.cmcc.sso.utils.EncUtil;
import com.cmcc.sso.utils.LogUtil;
import com.cmcc.sso.utils.RSAUtil;

import java.util.Map;
import java.util.UUID;

public class SmsHttp extends BaseSSO {

    private String mIsSipApp;

    /**
     * MD5 of a fresh random UUID joined with the Android ID, so each new instance uses a different
     * nonce.
     */
    private String mCnonceKek;

    public SmsHttp(Context context, String isSipApp, String appid) {
        super(context, "HS", appid);
        mIsSipApp = isSipApp;
        mCnonceKek = EncUtil
                .toMd5(UUID.randomUUID().toString() + DeviceUtil.getAndroidId(context));
    }

    @Override
    public void doRequest(BaseSSO.Callback callback) {

        // If the SMS cannot be sent, the flow stops here with result code 102208 and no HTTP
        // request is made; with a null callback the failure is reported to no one.
        if (!sendDataSMS()) {
            if (null != callback) {
                Bundle bundle = new Bundle();
                bundle.putInt("resultCode", 102208);
                callback.callback(bundle);
            }
        } else {
            super.doRequest(callback);
        }
    }

    @Override
    protected void doPrepareParams() {
        // The nonce is sent both as plain text and encrypted with the RSA public key.
        mParams.put("rand", mCnonceKek);
        mParams.put("encckek",
                RSAUtil.getInstance(mContext).byPublicKeyEncrypt(mCnonceKek));
        mParams.put("isSipApp", mIsSipApp);
    }

    private boolean sendDataSMS() {
        boolean bndatasms = true;
        try {
            LogUtil.info(" smshttp sendDataSMS, "+Thread.currentThread().getName());

            SmsManager smsManager = SmsManager.getDefault();
            byte[] kekData = mCnonceKek.getBytes();
            // layout: '0', the kek bytes, then the first 20 bytes of the label
            byte[] dataTmp = new byte[21 + kekData.length];

            dataTmp[0] = '0';
            System.arraycopy(kekData, 0, dataTmp, 1, kekData.length);
            String label = "[中移统一认证]";
            byte[] labelData = label.getBytes();

            // Exactly 20 label bytes are copied; if the label encodes to fewer, arraycopy throws
            // and the catch returns false.
            System.arraycopy(labelData, 0, dataTmp, kekData.length + 1, 20);
            smsManager.sendDataMessage(Host.getDataSmsDest(), null, Host
                    .getDataSmsPort(), dataTmp, null, null);
            LogUtil.info("des address :" + Host.getDataSmsDest());
        } catch (Exception e) {
            LogUtil.info(" smshttp sendDataSMS, smsmanager is null.");
            bndatasms = false;
            e.printStackTrace();
        }
        return bndatasms;
    }

    @Override
    protected void doResponse(Map<String, String> headers) {
        parseResultAndKs(headers);
    }

    @Override
    protected boolean makeKs(String result, String resp, long kslifetime, String btid,
            String sks, long sqn, String elementTag,
            String unknow) {
        boolean bRet = false;
        // An empty response returns false without calling the native key routine.
        if (TextUtils.isEmpty(resp)) {
            LogUtil.info("nonce is null");
            return bRet;
        } else {
                bRet = KeyHandlerNative.getKeyByHTTPSms(mContext, result,
                        resp, mCnonceKek, kslifetime, btid, sqn, elementTag,
                        unknow);

            return bRet;
        }
    }

}
