/*
 * Shared HTTP defaults. StringHttpTask decodes with the UTF-8 value, and BaseHttpTask uses the two
 * 20,000 ms timeouts for connect and read.
 */
package com.obnofen.api.base.http.constant;

public class HttpConstant {

    public static final String DEFAULT_STRING_ENCODE = "UTF-8";

    public static final String STRING_ENCODE_GBK = "GBK";

    /**
     * http 连接超时时间(毫秒)
     */
    public static final int CONNECT_TIME_OUT = 20 * 1000;

    /**
     * http 读取数据超时时间(毫秒)
     */
    public static final int READ_TIME_OUT = 20 * 1000;
}
