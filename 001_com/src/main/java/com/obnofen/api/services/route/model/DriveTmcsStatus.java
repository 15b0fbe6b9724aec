/*
 * Pairs each traffic status code from 0 to 3 with its display string, such as UNKNOWN with
 * MSG_UNKNOWN and SMOOTH with MSG_SMOOTH. The class holds only constants.
 */
package com.obnofen.api.services.route.model;

public class DriveTmcsStatus {
    /**
     * 未知
     */
    public static final int UNKNOWN = 0;
    /**
     * 未知
     */
    public static final String MSG_UNKNOWN = "未知";

    /**
     * 畅通
     */
    public static final int SMOOTH = 1;
    public static final String MSG_SMOOTH = "畅通";
    /**
     * 缓行
     */
    public static final int AMBLE = 2;

    public static final String MSG_AMBLE = "缓行";

    /**
     * 拥堵
     */
    public static final int JAM = 3;

    public static final String MSG_JAM = "拥堵";
}
