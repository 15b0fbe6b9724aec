/*
 * Reads a classpath config.properties once, when the class is initialized, into public static
 * fields. If the file is absent, every field keeps its default. An I/O error prints a stack trace
 * and leaves fields not yet read at their defaults.
 */
package com.cmcc.sso.config;

import com.cmcc.proxy.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SsoConfig {
	public static String hostConfig = null;
	public static String hostConfigIp = null;
	public static String cmccSmsAddress = null;
	public static String cuccSmsAddress = null;
	public static String ctccSmsAddress = null;
	public static String version = "2.9.6.0";
	public static Environment environment = Environment.RELEASE;
	public static boolean supportNonCmccAutoLogin = false;
	
	static {
		InputStream is = SsoConfig.class.getClassLoader().getResourceAsStream("config.properties");
		if(is != null) {
			Properties pp = new Properties();
			try {
			    pp.load(is);
			    hostConfig = pp.getProperty("HOST_COFNIG");
			    hostConfigIp = pp.getProperty("HOST_CONFIG_IP");
			    cmccSmsAddress = pp.getProperty("CMCC_SMS_DESTINATION_ADDRESS");
			    cuccSmsAddress = pp.getProperty("CUCC_SMS_DESTINATION_ADDRESS");
			    ctccSmsAddress = pp.getProperty("CTCC_SMS_DESTINATION_ADDRESS");
			    String env = pp.getProperty("ENVIRONMENT");
			    // An ENVIRONMENT value that exactly matches none of the DEBUG, DEVELOP or TEST
			    // string forms, including a missing key, selects RELEASE.
			    if(Environment.DEBUG.toString().equals(env)) {
			    	environment = Environment.DEBUG;
			    } else if(Environment.DEVELOP.toString().equals(env)) {
			    	environment = Environment.DEVELOP;
			    } else if(Environment.TEST.toString().equals(env)) {
			    	environment = Environment.TEST;
			    } else {
			    	environment = Environment.RELEASE;
			    }
			    
			    // Boolean.valueOf gives true only for "true" in any letter case, so a missing key
			    // gives false.
			    supportNonCmccAutoLogin = Boolean.valueOf(pp.getProperty("SUPPORT_NONCMCCAUTOLOGIN"));
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs whether or not loading failed, so the stream is always closed.
				StreamUtils.close(is);
			}
		}
	}
}
