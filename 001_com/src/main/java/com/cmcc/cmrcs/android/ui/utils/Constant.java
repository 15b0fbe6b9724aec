package com.cmcc.cmrcs.android.ui.utils;

/**
 * 各种常量
 */

public class Constant {
    //通知栏登录界面
    public static final String SICHUAN_LOGIN_NOTIFY = "sichuan_login_notify";
    //用户身份码
    public static final String USER_IDENTIFY_CODE = "sichuan_qiye_id_code";
    //埋点来源
    public static final String BURIED_POINT_FROM = "buried_point_from";
}
