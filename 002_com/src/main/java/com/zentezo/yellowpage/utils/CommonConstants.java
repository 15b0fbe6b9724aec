/*
 * Holds shared constants: a log switch, distinct integer codes from 1000 upward for messages and
 * requests, the SDK version and channel, and service endpoints. The IS_PLUS_ONE flag picks one of
 * two endpoint sets when the class initializes.
 */
package com.zentezo.yellowpage.utils;

public class CommonConstants {
	// 是否开启Log
	public static final boolean DEBUG = false;
	// 是否+1
	public static boolean IS_PLUS_ONE = false;
	/**
	 * All the codes are distinct, so one handler or result callback can switch on them; 10001 is
	 * outside the sequence.
	 */
	public static final int GET_CITY_NAME_REQUEST = 1000;
	public  static final int GET_CITY_NAME_REQUEST2 = 10001;
	public static final int GET_CITY_NAME_RESPONSE = 1002;
	public static final int PLUGIN_IN_VIEW_REFRESH = 1003;
	public static final int SEARCH_HISTORY_CONTENT_ADD_VIEW_REFRESH = 1004;
	public static final int SEARCH_HISTORY_DELETE_VIEW_REFRESH = 1005;
	public static final int SEARCH_RESULT_VIEW_REFRESH = 1006;
	public static final int CHOOSE_PROVINCE_VIEW_REFRESH = 1007;
	public static final int CHOOSE_CITY_VIEW_REFRESH = 1008;
	public static final int MAIN_CATALOG_VIEW_REFRESH = 1009;
	public static final int SEARCH_RESULT_VIEW_FIRST = 1010;
	public static final int REQUEST_CODE_CHOOSE_CONTACT = 1011;
	public static final int REQUEST_CODE_CHOOSE_CITY = 1012;
	public static final int MAIN_ADS_VIEW_REFRESH = 1013;
	public static final int MAIN_INIT_LOCAL_NUMBERS_DONE = 1014;
	public static final int MAIN_INIT_DATA_DONE = 1015;
	public static final int GET_LOCAL_NUMBERS_FAIL = 1016;
	public static final int GET_PAGE_DATA_DONE = 1017;
	public static final int SEARCH_HOT_VIEW_REFRESH = 1018;
	public static final int SEARCH_HITORY_VIEW_REFRESH = 1019;
	public static final int GET_LOCAL_NUMBERS_DONE = 1020;
	public static final int GET_PAGE_DATA_FAIL = 1021;
	public static final int MAIN_REFRESH_FAIL = 1022;
	public static final int MAIN_COUPON_VIEW_REFRESH = 1023;

	
	


	/**
	 * SDK版本号
	 */
	public static final String HY_SDK_VERSION = "1.0.7";// 当前版本号
	/**
	 * SDK渠道号
	 */
	public static  String HY_SDK_CHANNEL = "mcontact_hy_rcs_sdk_android";
	/* 生产环境线上地址 */
	public static final String HTTPS_Post = "https://a.yp-service.example/pim/jsonrpc_api.php";// 黄页
	/**
	 * These URLs are computed once at class initialization. Changing IS_PLUS_ONE later does not
	 * switch them, so reassign the non-final fields directly.
	 */
	public static String URL_Post = IS_PLUS_ONE ? "http://a1.yp-service.example/pim/jsonrpc_api.php"
			: "http://a.yp-service.example/pim/jsonrpc_api.php";// 黄页
	/**
	 * Ends with "pageId=" so the caller appends the page identifier.
	 */
	public static String URL_CHANGYONG = IS_PLUS_ONE ? "http://txl.yp-service.example/wap/plugs/yellow.php?type=changyong&pageId="
			: "http://pim.carrier-portal.example/wap/plugs/yellow.php?type=changyong&pageId=";

	/**
	 * Ends with "?" so query parameters are appended directly.
	 */
	public static String FIND_ACTIVITIES_URL = IS_PLUS_ONE ? "http://txl.yp-service.example/wap/activity.php?"
			: "http://pim.carrier-portal.example/wap/activity.php?";

}
