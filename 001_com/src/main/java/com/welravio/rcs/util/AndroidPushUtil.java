/*
 * Reports a push-token type and reads a stored push token, both chosen by whether the device's
 * model or manufacturer string contains the brand text that isHuaWeiPhone checks.
 */
package com.welravio.rcs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

public class AndroidPushUtil {

	private static final String TAG = "AndroidPushUtil";
	
	//是华为的手机
	public static boolean isHuaWeiPhone(){
		  String phoneModel = Build.MODEL;
		  String phoneBrand = Build.MANUFACTURER;
		  // String.contains is case-sensitive, so a model or manufacturer written in lower case
		  // does not match.
		  if (phoneModel.contains("HUAWEI") || phoneBrand.contains("HUAWEI")){
			  return true;
		  }
          return false;
	}
	
	//华为手机为1，其他为3
	public static int getPushTokenType(){
		if (isHuaWeiPhone()){
			return 1;
		}else{
			return 3;
		}				
	}
	
	public static String getPushToken(Context context){
		// A missing key yields an empty string, so callers get "" rather than null when no token
		// was saved.
		SharedPreferences prefs = context.getSharedPreferences("RCS_PUSH_TOKEN", Context.MODE_MULTI_PROCESS);
		String token = "";
		if (isHuaWeiPhone()){
			token = prefs.getString("huawei_push_token","");
			Log.i(TAG, "rowan--Start send Huawei Push Token:"+token);
		}else{
			token = prefs.getString("youtui_push_token","");
			Log.i(TAG, "rowan--Start send Youtui Push Token:"+token);
		}
		return token;
	}
	
	
}
