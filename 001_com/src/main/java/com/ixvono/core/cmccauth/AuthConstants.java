/*
 * Shared result codes and JSON keys for the token SDK; AuthWrapper compares resultCode with the
 * success code and reads token, openId and securityphone by these keys when checking SDK tokens.
 */
package com.ixvono.core.cmccauth;

public class AuthConstants {
    /*约定配置的网络错误*/
    public static final int CLIENT_CODE_NETWORK_DISABLE = 102101;
    public static final int CLIENT_CODE_NETWORK_ERROR = 102102;
    public static final int CLIENT_CODE_DATA_SMS_FAILED = 102208;

    /*成功返回*/
    public static final int CLIENT_CODE_SUCCESS = 103000;

    /*返回参数*/
    public static final String VALUES_KEY_TOKEN = "token";
    public static final String VALUES_KEY_OPEN_ID = "openId";
    public static final String VALUES_KEY_SECURITY_PHONE = "securityphone";
    public static final String VALUES_KEY_RESULT_CODE = "resultCode";
}
