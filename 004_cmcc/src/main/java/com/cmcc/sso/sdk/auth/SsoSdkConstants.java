/*
 * Shared constants for the SSO SDK: login type names, numeric service command ids, progress and
 * dialog message ids, and the key names used in Bundles and JSON results. It also holds fixed
 * codes for SIM choice, business type, SMS code purpose and SIP apps.
 */
package com.cmcc.sso.sdk.auth;

public interface SsoSdkConstants {

	String LOGIN_TYPE_MANNAL = "mannal";

	String LOGIN_TYPE_WAP = "wap";

	String LOGIN_TYPE_GBA = "gba";

	String LOGIN_TYPE_DATASMS = "datasms";

	String LOGIN_TYPE_DEFAULT = "default";

	/**
	 * Account authentication modes are typed short. Their values 1 to 3 overlap the SERVICE and
	 * MESSAGE ids, so each group only has meaning in its own context.
	 */
	short AUTHN_ACCOUNT_SELECTED = 1; // 已选择

	short AUTHN_ACCOUNT_PASSWORD = 2; // 密码登录

	short AUTHN_ACCOUNT_SMSCODE = 3; // 短信登录

	/**
	 * Service ids are distinct, running 1 to 19 and then 33 to 38, with nothing numbered in
	 * between.
	 */
	int SERVICE_AUTOLOGIN = 1; // 自动登录

	int SERVICE_CHECKAPPSIGN = 2; // 校验应用签名

	int SERVICE_GETTOKEN = 3; // 根据sourceid获取单号

	int SERVICE_GETTOKENBYSELECTED = 4; // 根据选择的帐号获取token

	int SERVICE_GETTOKENBYPWD = 5; // 根据帐号密码获取token

	int SERVICE_GETTOKENBYSMSCODE = 6; // 获取短信验证码请求生成单号

	int SERVICE_GETACCOUNTLIST = 7; // 获取帐号列表

	int SERVICE_CHANGEACCOUNT = 8; // 用户帐号切换

	int SERVICE_CLEANSSO = 9; // 清除登录痕迹

	int SERVICE_REGISTERUSER = 10; // 用户注册

	int SERVICE_RESETPASSWORD = 11; // 重置密码

	int SERVICE_CHANGEPASSWORD = 12; // 修改密码

	int SERVICE_GETSMSCODE = 13; // 获取短信验证码

	int SERVICE_CANCELLOGIN = 14; // 取消登录

	int SERVICE_VALIDATECODE = 15; // 校验短信验证码

	int SERVICE_DATASMSFORSELECT = 16; // 下发短信使用之前，先获取判断是否需要失焦

	int SERVICE_CHECKSMSCODE = 17; // 校验短信验证码

	int SERVICE_REGISTERFORRANDOM = 18; // 随机码注册

	int SERVICE_RESETPWDFORRANDOM = 19; // 随机码重置注册

	int SERVICE_SETCONNECTURL = 33; // 手动设定URL接口

	int SERVICE_CHECKCOMPATIBILITY = 34;

	int SERVICE_CHECK_NEW_VERSION = 35;

	int SERVICE_GETSIMINFO = 36; // 读取SIM信息

	int SERVICE_SENDMESSAGE = 37; // 下发短信

	int SERVICE_DIAL = 38; //拨号

	/**
	 * ******************************************
	 * **** --------------Message--------------****
	 * ******************************************
	 */

	int MESSAGE_PROGRESS_SHOW = 1; // 显示进度条

	int MESSAGE_PROGRESS_CANCEL = 2; // 取消进度条

	int MESSAGE_DIALOG_SHOW = 3; // 显示短信验证码登录finish框

	/**
	 * ******************************************
	 * **** --------------Values--------------****
	 * ******************************************
	 */

	String VALUES_KEY_IMSI = "imsi"; // IMSI号

	String VALUES_KEY_IMEI = "imei"; // IMEI号

	/**
	 * The key text is apkUrl, not the constant's own name.
	 */
	String VALUES_KEY_APKURI = "apkUrl"; // 获取需要更新的apk下载地址

	String VALUES_KEY_APPID = "appid"; // 三方appid

	String VALUES_KEY_SOURCEID = "sourceid"; // 三方唯一标志

	String VALUES_KEY_PASSID = "passid"; // 登陆唯一标识

	String VALUES_KEY_AUTHNTYPE = "authntype"; // 账户验证类型

	String VALUES_KEY_USERNAME = "username";

	String VALUES_KEY_PASSWORD = "password";

	String VALUES_KEY_LASTUSERNAME = "lastusername";

	String VALUES_KEY_NEWPASSWORD = "newpassword";

	String VALUES_KEY_ISDEFAULT = "isdefault"; // 是否自动登录第一个帐号

	String VALUES_KEY_COMMANDID = "commandid";

	String VALUES_KEY_NEXTCOMMANDID = "nextcommandid";

	String VALUES_KEY_TOKEN = "token"; // 获取单号

	String VALUES_KEY_CONTENT = "content"; // 短信内容

	String VALUES_KEY_USERLIST = "userlist";

	String VALUES_KEY_ESIGN = "esign";

	String VALUES_KEY_SESSIONID = "sessionid";

	String VALUES_KEY_LOGINTYPE = "logintype";

	String VALUES_KEY_BUSITYPE = "busitype";

	String VALUES_KEY_VALIDCODE = "validcode"; // 验证码

	String VALUES_KEY_THIRDCOMMANDID = "thirdcommandid"; // 三方批次好

	String VALUES_KEY_EPACKAGE = "epackage"; // 外部标识

	String VALUES_KEY_PACKAGENAME = "packagename"; // 包名

	String VALUES_KEY_ISTEST = "istest"; // 是否测试用

	String VALUES_KEY_VALIDATE = "validate"; // 是否校验签名

	String VALUES_KEY_SHOW_UNAME = "showuname"; // FEXThird SDK需要展示的用户名

	String VALUES_KEY_RANDOMSSO = "randomsso"; // 短信随机码

	/**
	 * AuthnResult writes this key into every result it builds, except the success case of
	 * callbackForNewVersion.
	 */
	String VALUES_KEY_RESULT_CODE = "resultCode"; // 返回数据

	String VALUES_KEY_RESULT_STRING = "resultString"; // 返回数据

	String VALUES_KEY_ISSIPAPP = "issipapp"; // 是否SIP应用

	String VALUES_KEY_SQN = "sqn";

	//校验通信环境（移动、联通、电信）
	String VALUES_KEY_CONNECTURL = "connectUrl";

	String VALUES_KEY_CONNECTSMSPORT = "connectSmsPort";

	String VALUES_KEY_APPKEY = "appkey";

	String VALUES_KEY_ISMASTERPHONE = "isMasterPhone";

	String VALUES_KEY_ISDOULSIM = "isDoubleSim";

	String VALUES_KEY_NETWORKTYPE = "networkType";

	String VALUES_KEY_PHONENUM = "phoneNum";

	String VALUES_KEY_PHONETYPE = "phoneType";

	String VALUES_KEY_MANUFACTURER = "manufacturer";

	String VALUES_KEY_REQ_NUMBER = "reqestNumber";
	
	String VALUES_KEY_SDKVERSION = "sdkVersion";
	
	String VALUES_KEY_CALLSTATE = "callState";

	String VALUES_KEY_SIMNO = "simno"; 

	/**
	 * AuthnResult.getResultForToken reads this key as an int and rewrites any value other than 0,
	 * 1 and 2 to -1.
	 */
	String VALUES_KEY_SIMID = "simId";

	String VALUES_KEY_SIMSTATE = "simState";

	/**
	 * The dual-SIM flag is read as an int, while the dualsimData value is a JSON array held as a
	 * string.
	 */
	String VALUES_KEY_DUALSIM = "dualsim";

	String VALUES_KEY_DUALSIM_DATA = "dualsimData";
	
	String PHONE_HUAWEI = "huawei";

	String PHONE_SANXING = "samsung";

	String PHONE_HTC = "";
	
	String PHONE_YULONG = "";
	
	String PHONE_TIANYU = "";
	
	String PHONE_IMSI = "IMSI";
	
	int SELECT_SIM_1 = 1;

	int SELECT_SIM_2 = 2;

	/**
	 * Business types are decimal strings "1" to "3" and are compared as text.
	 */
	String BUSI_TYPE_REGISTER = "1"; // 注册

	String BUSI_TYPE_RESETPWD = "2"; // 重置密码

	String BUSI_TYPE_SMSLOGIN = "3"; // 短信登录

	/**
	 * SMS code purposes are "0", "1" and "2", with "99" for other cases. The numbering differs
	 * from BUSI_TYPE, where register is "1" rather than "0".
	 */
	String GET_SMSCODE_REGISTER = "0"; // 注册时获取短信验证码

	String GET_SMSCODE_RESETPASSWORD = "1"; // 重置密码时获取短信验证码

	String GET_SMSCODE_LOGIN = "2"; // 获取登录短信验证码

	String GET_SMSCODE_OTHER = "99"; // 其他可使用短信验证码的场景

	/**
	 * The SIP flag uses "2" for a SIP app and "1" for a non-SIP app, not true or false.
	 */
	String VALUES_ISSIPAPP_TRUE = "2"; // SIP应用

	String VALUES_ISSIPAPP_FALSE = "1"; // 非SIP应用
}
