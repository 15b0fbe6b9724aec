/*
 * Shared integer result codes: 0 for success, 1 for failure, and -1 for an invalid id.
 */
package com.welravio.rcs.util;

public class RcsCommonConstants {

    //Result Value
    /*
     * 返回操作成功值
     */
    public static final int ZOK = 0;
    /*
     * 返回操作失败值
     */
    public static final int ZFAILED = 1;

    public static final int INVALIDID = -1;
    
}
