/*
 * Holds fixed business codes "000" to "003" and the "BNo:" and "ErrorNo:" description prefixes for
 * crash-log reports.
 */
package com.welravio.rcs.util;

/**
 * 腾讯bugly日志上报协议中的常量
 */
public class BuglyConstant {
    
    public static final String BUSSINESS_REGISTER = "000";
    public static final String BUSSINESS_AUTH = "001";
    public static final String BUSSINESS_DM = "002";
    public static final String BUSSINESS_LOGIN = "003";
    
    public static final String DESCRIBE_1 = "BNo:";
    public static final String DESCRIBE_2 = "ErrorNo:";

}
