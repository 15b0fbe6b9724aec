/*
 * Wraps two preference files: "other_info" for ring mode, a WeChat app id and imported friend ids,
 * and "rcs_sp" for host settings. Each getter supplies its own fallback default. clearSPCache
 * drops only the cached "other_info" handle.
 */
package com.chinamobile.rcs.contacts.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;

public class OtherSP {
	public static SharedPreferences getSP(Context context) {
		return CloudSharedPreferences.getSharedPreferences(context, "other_info");
	}
	public static void clearSPCache(){
		CloudSharedPreferences.cleareSPCache("other_info");
	}
	/**铃声模式**/
	public static void saveRingModel(Context context, int ringModel){
		// commit writes synchronously on the calling thread, and its result is ignored.
		getSP(context).edit().putInt("ringmodel", ringModel).commit();
	}
	
	/**铃声模式**/
	public static int getRingModel(Context context){
		AudioManager  mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// With nothing stored, the device's current ringer mode from AudioManager is the default,
		// so the result follows the system until saveRingModel is called.
		return getSP(context).getInt("ringmodel", mAudioManager.getRingerMode());
	}
	
	/**获取rcs_sp配置。包括hostname和port**/
	public static SharedPreferences getHostSP(Context context){
		return CloudSharedPreferences.getSharedPreferences(context, "rcs_sp");
	}
	//二维码获取接口的主机名
		public static String getQRcardHost(Context context){
			String hostname = "203.0.113.2";
			// Falls back to the built-in host when "qrcardHost" is unset.
			hostname = getHostSP(context).getString("qrcardHost", hostname);
			return hostname;
		}
		
		//二维码获取接口的端口号
		public static String getQRcardPort(Context context){
			String  port = "80";
			try{
				port = getHostSP(context).getString("qrcardPort", port);
			}catch(Exception e){
				e.printStackTrace();
				// getString throws ClassCastException if the key was stored as an int; the retry
				// reads it as an int and turns it into text, so a stored 8080 gives "8080".
				port = "" + (getHostSP(context).getInt("qrcardPort", 80));
			}
			return port;
		}
		
		//微信的APPID
		public static void saveWXAppID(Context context, String appid){
			getSP(context).edit().putString("wx_appid", appid).commit();
		}
		//微信的APPID
		public static String getWXAppID(Context context){
			return getSP(context).getString("wx_appid", "");
		}
		
		
		//已导入的飞信好友id
		public static  String[] getPrinofenValue(Context context){
			String value= getSP(context).getString("imported_prinofen_friend_ids", "");
			Log.e("OtherSP", "idStr:"+value);
			// An unset or empty value yields null, not an empty array, so callers must check for
			// null. For example, "12,34" splits into {"12","34"}.
			if(!TextUtils.isEmpty(value)){
		//id之间使用逗号分割
		     String[] id = value.split(",");
		     return id;
			}
			return null;
		}
		public static void clearPrinofenValue(Context context){
			// Writes an empty string rather than removing the key; getPrinofenValue then returns
			// null.
			CloudSharedPreferences.preferencesCommit(getSP(context).edit().putString("imported_prinofen_friend_ids", ""));
		}

}
