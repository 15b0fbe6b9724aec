package com.chinamobile.callview.util;

public class EncryptUtil {
	/**
	 * Base64-encodes the key, appends "sdk", prefixes "phonemark", then Base64-encodes the result
	 * again.
	 */
	public static String encryption(String key) {   
		String value=new String(android.util.Base64.encode(key.getBytes(), 0))+"sdk"; 
		value="phonemark"+value;
		String value1= new  String(android.util.Base64.encode(value.getBytes(), 0));
		return value1;
	}

	public static String deciphering(String key) {  
		String value=new String (android.util.Base64.decode(key.getBytes(), 0));
		// Strips the 9-character "phonemark" prefix and the 3-character "sdk" suffix that
		// encryption added.
		value=value.substring(9, value.length()-3);
		value= new String (android.util.Base64.decode(value.getBytes(), 0));
		return value;
	} 
}
