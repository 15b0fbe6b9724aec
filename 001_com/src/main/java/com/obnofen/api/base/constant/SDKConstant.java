/*
 * Holds fixed SDK settings: a release-mode flag, the manifest entry name for the API key, and the
 * version string.
 */
package com.obnofen.api.base.constant;

public class SDKConstant {

	/**
	 * 是否为release 模式
	 */
	public static final boolean RELEASE_MODE = true;
	
	/**
	 * manifest中定义的key
	 */
	public static final String API_KEY = "com.obnofen.api.apikey";
	
	/**
	 * SDK当前版本号
	 */
	public static final String SDK_VERSION = "1.1.4";
	
}
