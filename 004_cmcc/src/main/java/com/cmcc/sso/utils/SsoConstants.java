package com.cmcc.sso.utils;

/**
 * @ClassName: SsoConstants 
 * @Description: SDK常量类
 */
public interface SsoConstants {
	
	// 消息常量
	public final static int MESSAGE_PROGRESS_SHOW = 0X01;
	/**
	 * Interface fields are compile-time constants copied into callers, so changed values take
	 * effect only after dependent classes are recompiled.
	 */
	public final static int MESSAGE_PROGRESS_CANCEL = 0X02;
	public final static int MESSAGE_DIALOG_SHOW = 0X03;
	
	// 认证方式
	public final static short AUTHN_ACCOUNT_SELECTED = 1;	// 手机端自动认证
	/**
	 * The authentication types are shorts numbered from 1.
	 */
	public final static short AUTHN_ACCOUNT_PASSWORD = 2;	// 用户名+密码认证
	public final static short AUTHN_ACCOUNT_SMSCODE = 3;	// 用户名+短信验证码认证
	
	// 获取短信验证码类型
	public final static String GET_SMSCODE_REGISTER = "0";		// 获取统一通行证注册短信验证码
	/**
	 * Here "0" means register, while BUSI_TYPE_REGISTER is "1". The two code families are not
	 * interchangeable.
	 */
	public final static String GET_SMSCODE_RESETPASSWORD = "1"; // 获取密码重置短信验证码
	public final static String GET_SMSCODE_LOGIN = "2";			// 获取登陆短信验证码
	public final static String GET_SMSCODE_OTHER = "99";		// 获取其他短信验证码
	
	// 校验短信验证码业务类型
	public final static String BUSI_TYPE_REGISTER = "1";		// 统一通行证注册
	public final static String BUSI_TYPE_RESETPWD = "2";		// 重置密码
	public final static String BUSI_TYPE_SMSLOGIN = "3";		// 短信验证码登陆
	
	// 存放在Intent中的name，取的时候key=name
	public final static String VALUES_KEY_AUTHNTYPE = "authntype";			// 认证方式
	/**
	 * These strings are the keys used to put and get values. Writer and reader must use the same
	 * constant, and changing a string breaks data written under the old name.
	 */
	public final static String VALUES_KEY_APPID = "appid";					// 应用ID	
	public final static String VALUES_KEY_APPKEY = "appkey";				// 应用key，用于校验应用签名
	public final static String VALUES_KEY_COMMANDID = "commandid";			// 命令ID，用于调用接口
	public final static String VALUES_KEY_THIRDCOMMANDID = "thirdcommandid";			// 命令ID，用于调用接口
	public final static String VALUES_KEY_USERNAME = "username";			// 用户名
	public final static String VALUES_KEY_NEXTCOMMANDID = "nextcommandid"; 	// 下一条命令ID，用于调用接口
	public final static String VALUES_KEY_USERLIST = "userlist";			// List<User>序列化之后的key
	public final static String VALUES_KEY_SESSIONID = "sessionid";			// sessionID
	public final static String VALUES_KEY_SHOW_UNAME = "showuname";			// 在登陆界面是否显示一键登陆的本机号（去掉+86）
	public final static String VALUES_KEY_PASSWORD = "password";			// 用户名对应的密码
	public final static String VALUES_KEY_SOURCEID = "sourceid";			// 应用来源
	public final static String VALUES_KEY_LOGINTYPE = "logintype";			// 登陆方式
	public final static String VALUES_KEY_TIMESTAMP = "timestamp";			// 时间戳
	public final static String VALUES_KEY_VALIDCODE = "validcode";			// 验证码
	public final static String VALUES_KEY_RANDOMSSO = "randomsso";			// 用于应用内的免登
	public final static String VALUES_KEY_VERSION_BASE = "resultCode";			// base64后的应用内版本号字符串
	public final static String VALUES_KEY_RESULT_CODE = "resultCode";		// 返回码提取
	public final static String VALUES_KEY_RESULT_STRING = "resultString";		// 返回值提取
	public final static String VALUES_KEY_SDKVERSION = "sdkVersion";		// SDK版本号
	public final static String VALUES_KEY_TOKEN = "token";					// SP返回的token
	public final static String VALUES_KEY_CONTENT = "content";				// 短信验证码内容
	public final static String VALUES_KEY_ISDEFAULT = "isdefault";			// 是否是默认应用
	public final static String VALUES_KEY_SQN = "sqn";						// sqn
	public final static String VALUES_KEY_PASSID = "passid";				// SP返回的passid
	public final static String VALUES_KEY_LASTUSERNAME = "lastusername";	// 上次登陆的用户名
	public final static String VALUES_KEY_ISTEST = "istest";				// SIP应用一键登录是否是测试环境
	public final static String VALUES_KEY_ISSIPAPP = "issipapp";			// 是否是SIP应用
	public final static String VALUES_KEY_REQ_NUMBER = "reqestNumber";		// 请求包流水号
	public final static String VALUES_KEY_PACKAGENAME = "packagename";		// 当前手机中所有SSO应用的包名和版本的集合
	public final static String VALUES_KEY_PHONENUM = "phoneNum";			// 手机号
	public final static String VALUES_KEY_IMSI = "imsi";					// 手机IMSI号
	public final static String VALUES_KEY_IMEI = "imei";					// 手机IMEI号
	public final static String VALUES_KEY_FILEDIR = "filedir";				// 文件路径
	public final static String VALUES_KEY_EPACKAGE = "epackage";	
	public final static String VALUES_KEY_ESIGN = "esign";	
	public static final String VALUES_KEY_DUALSIM = "dualsim";
	public static final String VALUES_KEY_DUALSIM_DATA = "dualsimData";
	public static final String VALUES_KEY_SIMSTATE = "simState";
	public static final String VALUES_KEY_CALLSTATE = "callState";
	public static final String VALUES_KEY_NETWORKTYPE = "networkType";
	public static final String VALUES_KEY_PHONETYPE = "phoneType";	
	public static final String VALUES_KEY_MANUFACTURER = "manufacturer";
	public static final String VALUES_KEY_VALIDATE = "validate";
	public static final String VALUES_KEY_NEW_HASH = "new_hash";
	public static final String VALUES_KEY_NEW_VERSION = "new_version";
	public static final String VALUES_KEY_ISDOULSIM = "isDoubleSim";
	public static final String VALUES_KEY_SIMNO = "simno";
	public static final String VALUES_KEY_SIMID = "simId";
	public static final String VALUES_KEY_ISMASTERPHONE = "isMasterPhone";
	public static final String VALUES_KEY_NEWPASSWORD = "newpassword";
	public static final String VALUES_KEY_NEW_URL = "new_url";
	public final static String VALUES_KEY_LAST_CHECK_TIME = "lastCheckTime";
	public final static String VALUES_KEY_CONNECTURL = "connectUrl";
	public final static String VALUES_KEY_CONNECTSMSPORT = "connectSmsPort";
	
	public final static int LOCAL_APPID_LENGTH = 8;
	/**
	 * The SIP flag uses "2" for true and "1" for false, not a boolean string, so compare against
	 * these constants.
	 */
	public final static String VALUES_ISSIPAPP_TRUE = "2";
	public final static String VALUES_ISSIPAPP_FALSE = "1";
	public final static int MAX_ERROR_COUNT = 5;
	public final static String PHONE_IMSI = "IMSI";
	
	// 登陆类型
	public final static String LOGIN_TYPE_GBA = "gba";
	public final static String LOGIN_TYPE_DATASMS = "datasms";	
	public final static String LOGIN_TYPE_MANNAL = "mannal";
	public final static String LOGIN_TYPE_DEFAULT = "default";	
	public final static String LOGIN_TYPE_WAP = "wap";
	
	// 业务相关
	public final static int SERVICE_AUTOLOGIN = 1;			// 一键登陆
	/**
	 * Service IDs 1 to 19 are contiguous, and 33 to 38 form a separate range. A new ID must not
	 * reuse either range.
	 */
	public final static int SERVICE_CHECKAPPSIGN = 2;		// 检查应用签名
	public final static int SERVICE_GETTOKEN = 3;	// 使用已登陆用户信息获取登陆令牌
	public final static int SERVICE_GETTOKENBYSELECTED = 4;	// 已选择过默认用户，使用该用户或自动登陆的用户获取登陆令牌
	public final static int SERVICE_GETTOKENBYPWD = 5;		// 使用用户名和密码获取登陆令牌	
	public final static int SERVICE_GETTOKENBYSMSCODE = 6;	// 使用短信验证码登陆
	public final static int SERVICE_GETACCOUNTLIST = 7;		// 获取本机用户名列表
	public final static int SERVICE_CHANGEACCOUNT = 8;		// 切换用户
	public final static int SERVICE_CLEANSSO = 9;			// 清除登陆信息
	public final static int SERVICE_REGISTERUSER = 10;		// 注册用户
	public final static int SERVICE_RESETPASSWORD = 11;		// 重置密码
	public final static int SERVICE_CHANGEPASSWORD = 12;	// 修改密码	
	public final static int SERVICE_GETSMSCODE = 13;		// 获取短信验证码
	public final static int SERVICE_CANCELLOGIN = 14;		// 取消登陆
	public final static int SERVICE_VALIDATECODE = 15;		// 校验短信息是否有效
	public final static int SERVICE_DATASMSFORSELECT = 16;	// 选择支付数据短信
	public final static int SERVICE_CHECKSMSCODE = 17;			// 新增校验短信验证码
	public final static int SERVICE_REGISTERFORRANDOM = 18;	// 通过随机名称注册
	public final static int SERVICE_RESETPWDFORRANDOM = 19;	// 通过随机名称重置密码
	
	public final static int SERVICE_SETCONNECTURL = 33;		// 设置测试网关
	public final static int SERVICE_CHECKCOMPATIBILITY = 34;// 兼容性校验
	public final static int SERVICE_CHECK_NEW_VERSION = 35;	// 检查SDK新版本
	public final static int SERVICE_GETSIMINFO = 36;		// 获取SIM卡信息
	public final static int SERVICE_SENDMESSAGE = 37;		// 发送短信
	public final static int SERVICE_DIAL = 38;		// 打电话
	
	// SIM卡状态
	public final static int SIM_STATE_UNKNOWN = 0;		// Unknown
	/**
	 * Values 0 to 8 follow the numbering of TelephonyManager.SIM_STATE_*, so platform values
	 * compare directly.
	 */
	public final static int SIM_STATE_ABSENT = 1;			//SIM card state: no SIM card is available in the device
	public final static int SIM_STATE_PIN_REQUIRED = 2;	//SIM card state: Locked: requires the user's SIM PIN to unlock
	public final static int SIM_STATE_PUK_REQUIRED = 3;	//SIM card state: Locked: requires the user's SIM PUK to unlock
	public final static int SIM_STATE_NETWORK_LOCKED = 4;	//SIM card state: Locked: requires a network PIN to unlock
	public final static int SIM_STATE_READY = 5;			//SIM card state: Ready
	public final static int SIM_STATE_NOT_READY = 6;		//SIM card state: not ready 
	public final static int SIM_STATE_PERM_DISABLED = 7;	//SIM card state: permanently disabled
	public final static int SIM_STATE_CARD_IO_ERROR = 8;	//SIM card state: There is something wrong with the SIM card.
	
	/**
	 * SIM selection is 1-based: 1 and 2 pick the first and second SIM, and there is no 0.
	 */
	public final static int SELECT_SIM_1 = 1;
	public final static int SELECT_SIM_2 = 2;
	
	/**
	 * This string is lowercase, so a case-sensitive match needs a lowercase value.
	 */
	public final static String SAMSUNG = "samsung";
}
