/*
 * Holds app-wide settings: the FileProvider authority, the server base address and the app IDs for
 * the WeChat, QQ and Bugly SDKs.
 */
package com.cmcc.cmrcs.android.ui.utils;

public class Config {
    /**
     * FileProvider authority
     */
    public static final String AUTHORITY_FILE_PROVIDER = "com.welravio.rcs.fileprovider";
    
    /**
     * Unlike the other fields this is not final, so code can reassign the base address at runtime.
     */
    public static String  path = "http://a1.app-server.example/";
    /**
     * 微信 AppId
     */
    public static final String WX_APPID = "YOUR_WX_APPID";
    /**
     * QQ AppId
     */
    public static final String QQ_APPID = "YOUR_QQ_APPID";
    /**
     * Bugly注册appId
     */
    public static final String BUGLY_APPID = "YOUR_BUGLY_APPID";
}
