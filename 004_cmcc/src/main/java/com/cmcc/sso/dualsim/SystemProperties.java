package com.cmcc.sso.dualsim;

import java.lang.reflect.Method;

/**
 * Reads a system property through the hidden android.os.SystemProperties; null when it can't.
 */
public class SystemProperties {

	public static String getProperty(String key) {
		try {
			Class<?> clz = Class.forName("android.os.SystemProperties");
			Method get = clz.getMethod("get", String.class);
			// invoke takes null as the method is static; any reflection failure gives null.
			return (String) get.invoke(null, key);
		} catch (Exception e) {
			return null;
		}
	}
}
