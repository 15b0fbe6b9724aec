/*
 * Static helpers for the offline map update code. They build request strings from the key, package
 * name and signing hash held by KMapInitializer, fetch bytes through HttpTool, and convert between
 * ints and byte arrays. findServiceUrl and getOfflineUrl produce the strings that UpdateThread and
 * getResponse send.
 */
package com.obnofen.internal.mapcore.offlinemap;

import android.util.Base64;

import java.net.URLEncoder;

import com.obnofen.internal.driver.base.HttpTool;
import com.obnofen.internal.mapcore.MapJni;
import com.obnofen.internal.maps.KMapInitializer;

public class WebServiceUtil {

	public final static String TAG = "WebServiceUtil";
	/**
	 * The percentage is truncated: (1, 3) gives 33. With b zero, the float division gives Infinity
	 * or NaN, which cast to Integer.MAX_VALUE or 0.
	 */
	public static int getProportion(float a, float b) {
		return (int) ((a / b) * 100);
	}

	public static byte[] getResponse(byte[] param) {

		String strURL = getOfflineUrl(param);
		return HttpTool.GetMapData(strURL, false);
	}

	/**
	 * Little-endian: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}.
	 */
	public static byte[] intToByteArray(int a) {
		return new byte[]{
				(byte) ((a) & 0xff),// 最低位
				(byte) ((a & 0xff00) >> 8),
				(byte) ((a & 0xff0000) >> 16),
				(byte) ((a & 0xff000000) >> 24) };
	}
	
	/**
	 * Returns a new array holding bt1 followed by bt2. Neither input may be null.
	 */
	public static byte[] byteMerger(byte[] bt1, byte[] bt2){
	    byte[] bt3 = new byte[bt1.length+bt2.length];
	    int i=0;
	    for(byte bt:bt1){
	        bt3[i]=bt;    
	        i++;
	    }
	     for(byte bt:bt2){
	        bt3[i]=bt;    
	        i++;
	    }
	    return bt3;
	}
	/**
	 * Big-endian over the first four bytes: {0, 0, 1, 2} gives 258. Extra bytes are ignored, and
	 * fewer than four throw ArrayIndexOutOfBoundsException.
	 */
	public static int byteArrayToInt(byte[] mybytes)
	 {
	        return (mybytes[3] &0xFF) | 
        	       (mybytes[2] &0xFF)<<8 | 
        	       (mybytes[1] &0xFF)<<16 |  
        	       (mybytes[0] &0xFF)<<24;
	 }
	public static String getOfflineUrl(byte[] param) {
		String strURL = MapJni.getOfflineURL(param);
		// Only when the first byte is 0x04 or 0x06 is the whole param array encoded as Base64
		// without line breaks, URL-encoded, and added as the mesh query parameter.
		if (param[0] == 0x04 || param[0] == 0x06) {
			strURL = strURL + "?mesh=" + URLEncoder.encode(Base64.encodeToString(param, Base64.NO_WRAP));
		}
		return strURL;
	}

	/**
	 * 服务请求Action
	 */
	public enum SERVICE_URL_TYPE {
		getOfflineDataVersion, getCityList
	}

	/**
	 * 获取服务地址
	 */
	public static String findServiceUrl(SERVICE_URL_TYPE serviceType, int p0, int p1) {
		// For getOfflineDataVersion the result is the URL, "&" and single-quoted JSON. For
		// getCityList it is only double-quoted JSON, which updateCityList sends as the POST body.
		String strKey= KMapInitializer.STR_KEY,strPackageName = KMapInitializer.STR_PACKAGE_NAME,strSha1 = KMapInitializer.STR_SHA1;
		String strJsonFull = null;
		String json2 = null;
		String strVersion = KMapInitializer.strSDKVersion ;
		String strURL = KMapInitializer.strURL;
		StringBuilder builder = new StringBuilder();
		switch (serviceType) {
			case getOfflineDataVersion:
				final String json = "{'auth':{'key':'%s','user':{'type':'android','android':{'package_name':'%s','signature_sha1':'%s'}},'flow':0},"
						+ "'data':{'ver':'%s','type':'offline','func':'getOfflineDataVersion'}}";

				strJsonFull = String.format(json, strKey,strPackageName,strSha1,strVersion);
				builder.append(strURL).append("&").append(strJsonFull);
				break;
			case getCityList:
				final String json1 = "{\"auth\":{\"key\":\"%s\",\"user\":{\"type\":\"android\",\"android\":{\"package_name\":\"%s\",\"signature_sha1\":\"%s\"}},\"flow\":0},"
						+ "\"data\":{\"ver\":\"%s\",\"type\":\"offline\",\"func\":\"getCityList\"}}";
				json2 = String.format(json1,strKey,strPackageName,strSha1,strVersion);
				builder.append(json2);
				break;
		}
		return builder.toString();
	}
}
