package com.cmcc.api.fpp.login;

/**
 * The older positioning client's settings: its server (chosen per environment by ServerLauncher), the APN proxies
 * for mobile routes, the timeout and the network type of the first request.
 */
public class LoginConfig {
	public enum Environment {
		ENV_ONLINE_LCOP, ENV_CMRI, ENV_LANXUN
	}

	public static Environment environment = Environment.ENV_ONLINE_LCOP;
	public static String host = "127.0.0.1";
	public static String port = "18080";
	public static String baseUrl = "http://" + host;
	/**
	 * Like the URLs in AppConfig, these are computed once, when the class loads.
	 */
	public static String serverUrl = baseUrl + ":" + port + "/FPP_AD/adapter";
	public static String secondaryUrl = serverUrl;
	/**
	 * The two APN proxies that mobile routes go through.
	 */
	public static String proxyHost = "10.0.0.200";
	public static String proxyPort = "80";
	public static String altProxyHost = "10.0.0.172";
	public static String altProxyPort = "80";
	public static int timeout = 20000;
	/**
	 * "WIFI" gives route 3 in FlagChecker.toNetType.
	 */
	public static String defaultNetType = "WIFI";
}
