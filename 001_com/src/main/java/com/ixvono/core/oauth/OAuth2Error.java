/*
 * Integer failure codes for the login and token requests, compared against and delivered through
 * the onFail(int) callbacks of OAuth2Helper, which passes them on unchanged except when the number
 * lookup fails and it substitutes ERROR_GET_USERNUMBER_FAIL. Each value is a four-digit request
 * block followed by a three-digit outcome suffix, so both the request and the reason can be read
 * off the number. The blocks are 1001 SMS code, 1002 SIP password, 1003 SMS-code token, 1004
 * refresh, 1005 SSO, 1006 uam token, 1007 password login and 1008 callback.
 */
package com.ixvono.core.oauth;

/**
 * Holds only static int constants and computes nothing. Callers compare codes with ==, so any new
 * code must use a value that no other constant already has.
 */
public class OAuth2Error {
    /**
     * The usual outcome suffixes are 000 invalid parameter, 001 connection failure, 002 status 500
     * or above, 003 status below 500, 004 unparsable 200 reply and 400 token rejected. For
     * example, 1001003 is block 1001 with suffix 003.
     */
    public static final int ERROR_REQUEST_SMS_CODE_INVALID_PARAM = 1001000;// 请求验证码，参数无效
    public static final int ERROR_REQUEST_SMS_CODE_CONNECT = 1001001;// 请求验证码，连接出错
    public static final int ERROR_REQUEST_SMS_CODE_RESPONSE_500_G = 1001002;// 请求验证码,
                                                                            // 500 以上，需要重试
    public static final int ERROR_REQUEST_SMS_CODE_RESPONSE_500_L = 1001003;// 请求验证码,
                                                                            // 500 以下，不需要重试

    public static final int ERROR_REQUEST_SIP_PASSWORD_CONNECT = 1002000;// 获取sip密码,
                                                                         // 连接出错
    public static final int ERROR_REQUEST_SIP_PASSWORD_RESPONSE_500_G = 1002002;// 获取sip密码,
                                                                                // 500
                                                                                // 以上，需要重试
    public static final int ERROR_REQUEST_SIP_PASSWORD_RESPONSE_500_L = 1002003;// 获取sip密码,
                                                                                // 500
                                                                                // 以下，不需要重试
    public static final int ERROR_REQUEST_SIP_PASSWORD_200_PARSE_FAIL = 1002004;// 获取sip密码,
                                                                                // 200
                                                                                // parse
                                                                                // fail
    public static final int ERROR_REQUEST_SIP_PASSWORD_RESPONSE_400 = 1002400;// 获取sip密码,
                                                                              // 登录出错，token无效
    public static final int ERROR_SMS_TOKEN_INVALID_PARAM = 1003000;// 根据短信验证码获取token
                                                                    // 参数无效
    public static final int ERROR_SMS_TOKEN_CONNECT = 1003001;// 根据短信验证码获取token 连接出错
    public static final int ERROR_SMS_TOKEN_RESPONSE_500_G = 1003002;// 根据短信验证码获取token
                                                                     // 500
                                                                     // 以上，需要重试
    public static final int ERROR_SMS_TOKEN_RESPONSE_500_L = 1003003;// 根据短信验证码获取token
                                                                     // 500
                                                                     // 以下，不需要重试
    public static final int ERROR_SMS_TOKEN_200_PARSE_FAIL = 1003004;// 根据短信验证码获取token
                                                                     // 200 parse fail
    public static final int ERROR_SMS_TOKEN_400 = 1003400;// 根据短信验证码获取token 400,token过期需要重新登陆

    /**
     * Password login uses block 1007 even though it sits between the 1003 and 1004 groups here.
     * Only the value identifies a code, not its place in the file.
     */
    public static final int ERROR_PASSWORD_TOKEN_INVALID_PARAM = 1007000;// 密码登陆
                                                                         // 参数无效
    public static final int ERROR_PASSWORD_TOKEN_CONNECT = 1007001;// 密码登陆 连接出错
    public static final int ERROR_PASSWORD_TOKEN_RESPONSE_500_G = 1007002;// 密码登陆
                                                                          // 500
                                                                          // 以上，需要重试
    public static final int ERROR_PASSWORD_TOKEN_RESPONSE_500_L = 1007003;// 密码登陆
                                                                          // 500
                                                                          // 以下，不需要重试
    public static final int ERROR_PASSWORD_TOKEN_200_PARSE_FAIL = 1007004;// 密码登陆
                                                                          // 200
                                                                          // parse
                                                                          // fail
    public static final int ERROR_PASSWORD_TOKEN_400 = 1007400;// 密码登陆 登录出错，token无效

    public static final int ERROR_REFRESH_TOKEN_INVALID_PARAM = 1004000;// Refresh刷新
                                                                        // 参数无效
    public static final int ERROR_REFRESH_TOKEN_CONNECT = 1004001;// Refresh刷新
                                                                  // 连接出错
    public static final int ERROR_REFRESH_TOKEN_RESPONSE_500_G = 1004002;// Refresh刷新
                                                                         // 500
                                                                         // 以上，需要重试
    public static final int ERROR_REFRESH_TOKEN_RESPONSE_500_L = 1004003;// Refresh刷新
                                                                         // 500
                                                                         // 以下，不需要重试
    public static final int ERROR_REFRESH_TOKEN_200_PARSE_FAIL = 1004004;// Refresh刷新
                                                                         // 200
                                                                         // parse
                                                                         // fail
    public static final int ERROR_REFRESH_TOKEN_400 = 1004400;// Refresh刷新 登录出错，token无效

    /** 回调接口错误码  */
    public static final int ERROR_GET_USERNUMBER_FAIL = 1008000;// 获取number失败


    // Sso Aouth2 错误码从1005000-1005999

    public static final int ERROR_SSO_OAUTH_TOKEN_INVALID_PARAM = 1005000;//此处的错误码包含oauth参数无效

    public static final int ERROR_SSO_OAUTH_TOKEN_CONNECT = 1005001;//连接异常

    public static final int ERROR_SSO_OAUTH_TOKEN_RESPONSE_500_G = 1005002;//500以上

    public static final int ERROR_SSO_OAUTH_TOKEN_RESPONSE_500_L = 1005003;//500以下

    public static final int ERROR_SSO_OAUTH_TOKEN_200_PARSE_FAIL = 1005004;//解析失败

    /**
     * Each 400 code is the block base plus 400, for example 1005000 + 400 = 1005400. It therefore
     * cannot collide with the 000 to 004 suffixes of the same block.
     */
    public static final int ERROR_SSO_OAUTH_TOKEN_400 = 1005400;//登录token过期

    // 请求uam token 错误码1006000-1006999

    public static final int ERROR_REQUEST_UMA_TOKEN_CONNECT = 1006000;//连接异常

    /**
     * In the uam block the connection code above ends in 000 rather than 001, and there is no
     * invalid-parameter code. The 500 codes keep the usual 002 and 003 suffixes.
     */
    public static final int ERROR_REQUEST_UAM_TOKEN_RESPONSE_500_G = 1006002;//500以上

    public static final int ERROR_REQUEST_UAM_TOKEN_RESPONSE_500_L = 1006003;//500以下

    public static final int ERROR_REQUEST_UAM_TOKEN_200_PARSE_FAIL = 1006004;//解析失败

    /**
     * OAuth2Helper.getUamToken treats this code, together with
     * ERROR_REQUEST_UAM_TOKEN_RESPONSE_500_L, as the signal to force an access-token refresh and
     * retry the uam request once.
     */
    public static final int ERROR_REQUEST_UAM_TOKEN_RESPONSE_400 = 1006400;//400token过期

    /**
     * Built the same way as the 400 code, with 429 as the suffix. OAuth2Helper.getUamToken does
     * not retry on it and hands it straight to the caller.
     */
    public static final int ERROR_REQUEST_UAM_TOKEN_RESPONSE_429 = 1006429;//429接口调用频繁

}
