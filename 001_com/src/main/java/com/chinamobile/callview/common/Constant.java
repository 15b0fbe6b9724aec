/*
 * Shared string keys, request method names and numeric codes for the call-display code; the class
 * holds no logic. Most members are final compile-time constants, but CLIENT_ID, VERSION, IS_DEBUG
 * and JSONRPC are plain static fields that any code can reassign at runtime, and every reader then
 * sees the new value.
 */
package com.chinamobile.callview.common;

/**
 * Of the int codes, SHOW_STATE_SHOWING and DEFAULT_CODE are both 0, so an int holding 0 cannot
 * tell them apart, while SHOW_STATE_CLOSE is 1.
 */
public class Constant {
	/** jsonrpc 接口地址 */
	public static final String URl = "http://rpc.example/pim/jsonrpc_api.php";

	public static final String KEY_SP_COMING_PHONE = "key_sp_coming_phone";

	/**
	 * ERROR, RESULT, CODE and MESSAGE match the member names of a JSON-RPC 2.0 response and its
	 * error object, which is the version JSONRPC holds.
	 */
	public static final String ERROR = "error";

	public static final String RESULT = "result";

	/** code */
	public static final String CODE = "code";

	/** message */
	public static final String MESSAGE = "message";

	public static final String ACTION = "action";

	/** 类名 */
	public static final String CLASSNAME = "className";

	/** 包名 */
	public static final String PACKAGE = "package";

	/** client_id */
	public static String CLIENT_ID = "YOUR_CLIENT_ID";

	/** app 版本号 */
	public static String VERSION = "1.1.0";

	//************************************************** 请求方法 **************************************************//
	/** 请求模版 */
	public static final String REQ_TEMPLES_METHOD = "precall/getTemplate";

	/** 请求号码数据 */
	public static final String REQ_NUMBER_INFO_METHOD = "precall/getPrecallData";

	/** 请求提醒 */
	public static final String REQ_REMINDER_INFO_METHOD = "precall/getReminder";

	/** 检查号码缓存 */
	public static final String REQ_CHECK_CACHE_INFO_METHOD = "precall/checkPhoneCache";

	/** 获取号码缓存 */
	public static final String REQUEST_PHONE_CACHE_INFO_METHOD = "precall/getPhoneCache";

	/** 获取同企业信息 */
	public static final String REQUEST_GET_SAME_ENTERPRISE_METHOD = "precall/getSameEnterpriseInfo";

	//************************************************** 返回值对应的Json **************************************************//
	/** 来电类型 */
	public static final String INCOMINGTYPE = "incoming_type";

	/** 模版数据 */
	public static final String TEMPLATES = "templates";

	// 模版ID
	public static final String TEMPLATEID = "template_id";

	// 文本
	public static final String TEXT = "text";

	// 是否是名片
	public static final String NAME_CARD_FLAG = "nameCardFlag";

	// 是否浮层
	public static final String FLOAT_FLAG = "floatflag";

	public static final String DELAY = "delay";

	public static final String IMAGE = "image";

	public static final String LINK = "link";

	// ******************************************缓存数据******************************************//

	/** 号码 */
	public static final String PHONE = "phone";

	/** 来电名称 */
	public static final String CALLIINGNAME = "callingName";

	/**
	 * CALLIINGNAME, CALLINGNUMBER and CALLINGLIST have counterparts on the called side below,
	 * following the same name, number and list pattern.
	 */
	public static final String CALLINGNUMBER = "callingNumber";

	/** 来电列表 */
	public static final String CALLINGLIST = "callingList";

	public static final String CALLEDNAME = "calledName";

	public static final String CALLEDNUMBER = "calledNumber";

	public static final String CALLEDLIST = "calledList";


	/** SharedPreferences 名称 */
	public static final String SP_NAME = "precallShare";

	/** 是否为调试模式 */
	public static boolean IS_DEBUG = true;

	/** 显示状态：关闭 */
	public static final int SHOW_STATE_CLOSE = 1;

	/** 显示状态：显示中 */
	public static final int SHOW_STATE_SHOWING = 0;

	/** 默认值code */
	public static final int DEFAULT_CODE = 0;

	/** JsonRpc 版本号 */
	public static String JSONRPC = "2.0";

	/** 号码列表 */
	public static final String PHONELIST="phoneList";



}
