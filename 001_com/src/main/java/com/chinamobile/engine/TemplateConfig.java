/*
 * Shared constants for requests: key names such as "sign", "area", "requestId" and
 * "clientVersion", and fixed values for the client channel, client version and JSON-RPC version.
 * It also holds the app id and sign key values and one mutable flag. The other members are static
 * final Strings, so their values are compiled into callers.
 */
package com.chinamobile.engine;

public class TemplateConfig {

	// 请求参数
	public static final String ANDROID_ID = "4";

	/**
	 * Each key constant holds the same words as its name, in camelCase.
	 */
	public static final String SIGN = "sign";
	public static final String AREA = "area";

	public static final String ATTRIBUTION = "attribution";
	public static final String REQUEST_ID = "requestId";
	public static final String NUMBER = "number";
	public static final String APP_ID = "appId";
	public static final String MSGCONTENT = "msgContent";
	public static final String CLIENT_VERSION = "clientVersion";
	public static final String CLIENT_CHANNEL = "clientChannel";
	public static final String CONDITION = "condition";
	public static final String VERSION = "version";
	public static final String TERMINAL = "terminal";
	public static final String FROM = "from";
	public static final String CLIENT_ID = "clientId";
	public static final String DEVICE_ID = "deviceId";

	public static final String APP_ID_SIGN_VALUE = "YOUR_APP_ID";

	public static final String POST_CLIENT_CHANNEL = "mcontact_dxjx_hfxRCS_sdk_android";

	public static final String POST_CLIENT_VERSION = "2.5.0";

	public static final String POST_JSONRPC = "2.0";
	public static final String PORT = "port";

	public static final String ID = "id";

	public static final String KEY_SIGN_VALUE = "YOUR_SIGN_KEY";
	/**
	 * Unlike the other members this flag is not final, so any code can change it at run time; it
	 * starts as true.
	 */
	public static boolean isAesBase64 = true;
}
