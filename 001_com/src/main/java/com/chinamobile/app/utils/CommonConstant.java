/*
 * Shared chat-type tags, keys for navigation settings, network-state codes where mobile is 0 and
 * unknown and unavailable are negative, and two region codes.
 */
package com.chinamobile.app.utils;

public class CommonConstant {

    public static final String SINGLECHATTYPE = "SingleChat";
	public static final String GROUPCHATTYPE = "GroupChat";
    public static final String ALLCHATTYPE    = "Group";
    public static final String PLATFORMCHATTYPE = "PublicMsg";
    public static final String B2CCHATTYPE = "B2CMsg";
    public static final String MAILCHATTYPE = "139MailNotify";
    public static final String NAVIGATION_AP_ADDRESS = "NAVIGATION_AP_ADDRESS";
    public static final String NAVIGATION_EXPIRED_TIME = "NAVIGATION_EXPIRED_TIME";
    public static final String NAVIGATION_READ_DETAIL_ADDRESS = "NAVIGATION_READ_DETAIL_ADDRESS";
    public static final int MTC_ANET_MOBILE = 0x0;
    public static final int MTC_ANET_UNKNOWN = (-1);
    public static final int MTC_ANET_UNAVAILABLE = -2;
    public static final int CHINA = 0;
    public static final int CHINA_HONGKONG = 1;
}
