/*
 * Static helpers that turn result codes and Bundle values into JSONObject results, using the key
 * names in SsoSdkConstants. Each method catches JSONException, logs it and returns whatever was
 * already put. A partly built object can therefore come back instead of an error.
 */
package com.cmcc.sso.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

import com.cmcc.sso.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthnResult {

	/**
	 * 获取ssoservice绑定失败结果
	 * 
	 * @param resultCode
	 */
	public static JSONObject getResult(int resultCode) {
		// Codes not listed keep an empty message, which the three-argument overload then leaves
		// out. Passing -1 for randomsso leaves that key out too. For example, 102203 gives
		// resultCode 102203 with resultString "input param is null".
		String resultString = "";
		switch (resultCode) {
		case 102001:// ssoservice客户端绑定失败
			resultString = "ssoservice bind failed.";

			break;
		case 102302:// ssoservice服务端异常
			resultString = "ssoservice process overdued.";

			break;
		case 102203:// 参数无效
			resultString = "input param is null";

			break;
		case 102204:// 取单号重复
			resultString = "get token is running";

			break;
		case 102202:
			resultString = "app sign check failed";
			break;

		default:
			break;
		}
		return getResult(resultCode, resultString, -1);
	}

	/**
	 * 收集双卡信息(SIM信息)
	 *
	 * @param values
	 */
	public static JSONObject getResultForGetSimInfo(Bundle values) {
		// Bundle.getInt yields 0 for an absent key. The SIM list is stored as a JSON array string;
		// if it fails to parse, the result keeps only the code and the dual-SIM flag.
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put(SsoSdkConstants.VALUES_KEY_RESULT_CODE, values.getInt(SsoSdkConstants.VALUES_KEY_RESULT_CODE));
			jsonobj.put(SsoSdkConstants.VALUES_KEY_DUALSIM, values.getInt(SsoSdkConstants.VALUES_KEY_DUALSIM));
			String dualsimDataStr = values.getString(SsoSdkConstants.VALUES_KEY_DUALSIM_DATA);
			if (!TextUtils.isEmpty(dualsimDataStr)) {
				JSONArray dualsimData=new JSONArray(dualsimDataStr);
				if (dualsimData != null) {
					jsonobj.put(SsoSdkConstants.VALUES_KEY_DUALSIM_DATA, dualsimData);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.info("JSONException : " + e.getMessage());
		}
		return jsonobj;
	}

	/**
	 * 获取请求结果
	 * 
	 * @param resultCode
	 * @param resultString
	 * @param randomsso
	 */
	public static JSONObject getResult(int resultCode, String resultString,
			long randomsso) {
		// resultString is added only when it is non-empty, and randomsso only when it is positive.
		// Passing "" and -1 gives an object holding just the code.
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put(SsoSdkConstants.VALUES_KEY_RESULT_CODE, resultCode);
			if (!TextUtils.isEmpty(resultString)) {
				jsonobj.put(SsoSdkConstants.VALUES_KEY_RESULT_STRING,
						resultString);
			}
			if (randomsso > 0) {
				jsonobj.put(SsoSdkConstants.VALUES_KEY_RANDOMSSO, randomsso);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.info("JSONException : " + e.getMessage());
		}
		return jsonobj;
	}

	/**
	 * 获取帐号列表结果
	 * 
	 * @param values
	 */
	public static JSONObject getUserList(Bundle values) {
		// Copies the raw Bundle values without any type conversion. An absent key gives null, and
		// JSONObject.put with a null value stores nothing under that name.
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put(SsoSdkConstants.VALUES_KEY_RESULT_CODE,
					values.get(SsoSdkConstants.VALUES_KEY_RESULT_CODE));
			jsonobj.put(SsoSdkConstants.VALUES_KEY_USERLIST,
					values.get(SsoSdkConstants.VALUES_KEY_USERLIST));
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.info("JSONException : " + e.getMessage());
		}
		return jsonobj;
	}

	/**
	 * 获取单号结果
	 * 
	 * @param values
	 */
	public static JSONObject getResultForToken(Bundle values) {
		JSONObject jsonobj = new JSONObject();
		try {
            // The code is always 102000, whatever the Bundle holds. Username and password are
            // added only when a password is present.
            jsonobj.put(SsoSdkConstants.VALUES_KEY_RESULT_CODE, 102000);
			jsonobj.put(SsoSdkConstants.VALUES_KEY_PASSID,
					values.getString(SsoSdkConstants.VALUES_KEY_PASSID));
			jsonobj.put(SsoSdkConstants.VALUES_KEY_TOKEN,
					values.getString(SsoSdkConstants.VALUES_KEY_TOKEN));
			String password = values.getString(SsoSdkConstants.VALUES_KEY_PASSWORD);
			if (!TextUtils.isEmpty(password)) {
				jsonobj.put(SsoSdkConstants.VALUES_KEY_USERNAME, values.getString(SsoSdkConstants.VALUES_KEY_USERNAME));
				jsonobj.put(SsoSdkConstants.VALUES_KEY_PASSWORD, password);
			}

			// simId is normalised: 0, SELECT_SIM_1 and SELECT_SIM_2 pass through and any other
			// value becomes -1. So 3 gives -1, while an absent key gives 0.
			int simId = values.getInt(SsoSdkConstants.VALUES_KEY_SIMID);
			if (simId != 0 && simId != SsoSdkConstants.SELECT_SIM_1
					&& simId != SsoSdkConstants.SELECT_SIM_2) {
				simId = -1;
			}
			jsonobj.put(SsoSdkConstants.VALUES_KEY_SIMID, simId);

			LogUtil.info("token result built, simId = " + simId);
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.info("JSONException : " + e.getMessage());
		}
		return jsonobj;
	}

	/**
	 * 下载链接回调
	 *
	 * @param resultCode
	 * @param apkUri
	 */
	public static JSONObject callbackForUri(int resultCode, String apkUri) {
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put(SsoSdkConstants.VALUES_KEY_RESULT_CODE, resultCode);
			jsonobj.put(SsoSdkConstants.VALUES_KEY_APKURI, apkUri);
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.info("JSONException : " + e.getMessage());
		}
		return jsonobj;
	}

	/**
	 * 新版本信息回调
	 *
	 * @param bundle
	 */
	public static JSONObject callbackForNewVersion(Bundle bundle) {
		JSONObject jsonobj = new JSONObject();
		try {
			// On success the five version fields are copied, but no resultCode is added. A null
			// bundle or any other code produces only resultCode 102299.
			if ((bundle != null)
					&& (102000 == bundle
							.getInt(SsoSdkConstants.VALUES_KEY_RESULT_CODE))) {
				jsonobj.put("new_version", bundle.getString("new_version"));
				jsonobj.put("new_url", bundle.getString("new_url"));
				jsonobj.put("new_hash", bundle.getString("new_hash"));
				jsonobj.put("timestamp", bundle.getString("timestamp"));
				jsonobj.put("filedir", bundle.getString("filedir"));
			} else {
				jsonobj.put(SsoSdkConstants.VALUES_KEY_RESULT_CODE,
						102299);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.info("JSONException : " + e.getMessage());
		}
		return jsonobj;
	}

	/**
	 * 返回结果
	 *
	 * @param resultCode
	 * @param validcode
	 */
	public static JSONObject callbackForRandom(int resultCode, String validcode) {
		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put(SsoSdkConstants.VALUES_KEY_RESULT_CODE, resultCode);
			jsonobj.put(SsoSdkConstants.VALUES_KEY_VALIDCODE, validcode);
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.info("JSONException : " + e.getMessage());
		}
		return jsonobj;
	}

}
