/*
 * Builds the registration request as a JSON string. It holds the user id, an MD5 hash of a device
 * identifier, the model and OS release, constant type fields, and a state flag that tells a
 * forgotten-password request from a normal one.
 */
package core.helper.net;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import core.util.Md5Coder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * This class Build JSON to send the server.
 * 
 */
public class HttpJSONBuilder {

	public static String buildRegistJSON(String userId, Context context, boolean isForgetPassword) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userId);
			WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = null;
			// When Wi-Fi connection info is present, its MAC address is used, or a placeholder if
			// that is empty; the telephony device id is read only when the info is null.
			if (null != wifiMgr.getConnectionInfo()) {
				deviceId = wifiMgr.getConnectionInfo().getMacAddress();
				deviceId = TextUtils.isEmpty(deviceId) ? "idNull" : deviceId;
			} else {
				deviceId = !TextUtils.isEmpty(tm.getDeviceId()) ? tm.getDeviceId() : "idNull";
			}
			deviceId = Md5Coder.md5(deviceId);
			jsonObject.put("deviceId", deviceId);
			jsonObject.put("deviceName", Build.MODEL);
			jsonObject.put("deviceSystem", "Android " + Build.VERSION.RELEASE);
			String deviceType = "0";
			jsonObject.put("deviceType", deviceType);
			String loginType = "0";
			jsonObject.put("loginType", loginType);
			if (isForgetPassword) {
				jsonObject.put("state",2);
			} else {
				jsonObject.put("state",0);
			}
		} catch (JSONException e) {
			// A failed put leaves the fields added so far, and that partial object is still
			// returned.
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

}
