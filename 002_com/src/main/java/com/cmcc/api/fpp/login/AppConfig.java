package com.cmcc.api.fpp.login;

/**
 * The positioning server's addresses, chosen per environment by ServerConnector.
 */
public class AppConfig {
	public enum Env {
		ENV_ONLINE_LCOP, ENV_CMRI, ENV_LANXUN
	}

	public static Env env = Env.ENV_ONLINE_LCOP;
	/**
	 * This field and the URLs below are computed once, when the class loads. Later assignments to
	 * env, host or port do not change them.
	 */
	public static Env currentEnv = env;
	public static String host = "127.0.0.1";
	public static String port = "18080";
	public static String baseUrl = "http://" + host;
	public static String serverUrl = baseUrl + ":" + port + "/FPP_AD/adapter";
	public static String altUrl = serverUrl;
}
