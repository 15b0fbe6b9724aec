/*
 * Queries the server for a newer SDK version, sending the current version number, CPU type and
 * "android". When the result is 103000, the returned upgrade_info is checked against
 * upgrade_signature before anything is used. The verified info is then stored under
 * "upgrade_info", unpacked from JSON, and delivered as a Bundle with resultCode 102000. Every
 * other outcome goes to callback as a plain code.
 */
package com.cmcc.sso.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cmcc.sso.common.Config;
import com.cmcc.sso.common.Host;
import com.cmcc.sso.utils.DeviceUtil;
import com.cmcc.sso.utils.LogUtil;
import com.cmcc.sso.utils.RSAUtil;
import com.cmcc.sso.utils.SpUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 新版本查询请求类
 *
 * 
 */
public class QueryNewVersionHttp extends BaseSSO {

	/**
	 * 查询新版本
	 * @param context
	 */
    public QueryNewVersionHttp(Context context) {
    	super(context, "NV", Host.getNewVersionQueryPath(), "query", null);
    }
    
	private static final String VERSION_INFO = "upgrade_info";

	@Override
	protected void doPrepareParams() {
		mParams.put("curVersion", Config.getVersionNum());
        mParams.put("devArch", DeviceUtil.getCpuType(mContext));
		mParams.put("os", "android");
	}

	@Override
	protected void doResponse(Map<String, String> map) {
        if(!map.containsKey("resultCode")) {
            callback(102222);
        } else {
            int resultCode = Integer.parseInt(map.get("resultCode"));
            LogUtil.info("resultCode="+resultCode);
            if (103000 != resultCode) {
                // Any result other than 103000 is passed through unchanged.
                callback(resultCode);
            } else {
            	String upgradeInfo = map.get("upgrade_info");
            	String signature = map.get("upgrade_signature");
            	RSAUtil util = RSAUtil.getInstance(mContext);
            	// The signature covers the raw upgrade_info text exactly as received. It must be
            	// verified before the text is stored or parsed.
            	boolean result = util.verifyServer(upgradeInfo.getBytes(), signature);
            	if (!result) {
            		callback(102299);
            	} else {
            		// The info is saved before the JSON is parsed, so a later parse failure or
            		// empty filedir reports 102299 but leaves the saved text in place.
            		SpUtils.save2Sp(mContext, VERSION_INFO, upgradeInfo);
            		Bundle b = new Bundle();
					try {
						JSONObject jsonObj = new JSONObject(upgradeInfo);
						String size = jsonObj.optString("filedir");
						// filedir is decrypted with the private key and then re-encrypted with the
						// public key. An empty result at this point counts as a failure and
						// reports 102299.
						size = util.byPrivateKeyDecrypt(size);
						size = util.byPublicKeyEncrypt(size);
						if (TextUtils.isEmpty(size)) {
							callback(102299);
							return;
						}
						b.putInt("resultCode", 102000);
						b.putString("new_version", jsonObj.optString("new_version"));
                        String newUrl = jsonObj.optString("new_url");
						// Only new_url is decrypted here. new_version, new_hash and timestamp are
						// copied into the Bundle as they arrive.
						newUrl = util.byPrivateKeyDecrypt(newUrl);
						b.putString("new_url", newUrl);
						b.putString("new_hash", jsonObj.optString("new_hash"));
						b.putString("timestamp", jsonObj.optString("timestamp"));
						b.putString("filedir", size);
					} catch (JSONException e) {
						callback(102299);
						return;
					}
					callback(b);
            	}
            }
        }
	}

	@Override
	protected boolean makeKs(String uname, String nonce, long keLifeTime,
			String btid, String mac, long sqn, String message, String digest) {
		// Version queries create no key, so this always returns false.
		return false;
	}

}
