/*
 * encryption Base64-encodes the key, appends "sdk", prefixes "phonemark" and Base64-encodes the
 * result again; deciphering undoes these steps.
 */
package com.chinamobile.callview.util;

public class EncryptUtil {
	public static String encryption(String key) {   
		String value=new String(android.util.Base64.encode(key.getBytes(), android.util.Base64.DEFAULT))+"sdk"; 
		value="phonemark"+value;
		String value1= new  String(android.util.Base64.encode(value.getBytes(), android.util.Base64.DEFAULT));
		return value1;
	}

	public static String deciphering(String key) {  
		String value=new String (android.util.Base64.decode(key.getBytes(), android.util.Base64.DEFAULT));
		// Drops the 9 characters of "phonemark" and the 3 of "sdk" before the inner decode.
		value=value.substring(9, value.length()-3);
		value= new String (android.util.Base64.decode(value.getBytes(), android.util.Base64.DEFAULT));
		return value;
	} 
}
