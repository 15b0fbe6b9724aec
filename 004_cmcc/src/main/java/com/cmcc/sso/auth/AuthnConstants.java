/*
 * Defines the wire vocabulary of an authentication client as string and int constants: HTTP
 * request and response header names, request parameter keys, upgrade-info keys, authentication
 * type tokens and numeric result codes. The result codes fall into bands by prefix and range:
 * client-side codes in 102xxx, server codes in 103xxx, RESULTCODE codes in 104xxx and GBA codes in
 * 106xxx. The single method, getResultString, turns one of these codes into a user-facing message
 * by reading a field of ResString, and falls back to a generic unknown-error message for any code
 * it does not list. Several constants share a value, so a message lookup answers for every alias
 * of a number at once.
 */
package com.cmcc.sso.auth;

import com.cmcc.sso.values.ResString;

/**
 * Holds only static members and no instance state, so callers use the constants and
 * getResultString directly on the class. Every field is a compile-time constant, which is why the
 * int codes can serve as case labels in getResultString's switch.
 */
public class AuthnConstants {
	/**
	 * Names of HTTP headers the client sets on outgoing requests. Header values must match the
	 * server's spelling exactly, so edit the string literal only together with the server side.
	 */
	public static final String REQ_HEADER_KEY_QUERY = "query";
	public static final String REQ_HEADER_KEY_USERMANAGE = "UserManage";
	public static final String REQ_HEADER_KEY_AUTHORIZATION = "Authorization";
	public static final String REQ_HEADER_KEY_SIGNATURE = "signature";
	public static final String REQ_HEADER_KEY_RC_DATA = "rcData";

	/**
	 * Names of HTTP headers read from server responses. The result of a call is carried in the
	 * resultCode header rather than only in the HTTP status, as the separate client codes for a
	 * missing result code and a non-200 response suggest.
	 */
	public static final String RESP_HEADER_KEY_QUERY = "Query-Result";
	/**
	 * This is the standard HTTP challenge header name, the counterpart of the Authorization
	 * request header defined above.
	 */
	public static final String RESP_HEADER_KEY_AUTHENTICATE = "WWW-Authenticate";
	public static final String RESP_HEADER_KEY_MAC = "mac";
	/**
	 * Has the same value as REQ_PARAMS_KEY_CERT further down; the two are separate constants, so
	 * changing one leaves the other untouched.
	 */
	public static final String RESP_HEADER_KEY_CERT = "cert";
	public static final String RESP_HEADER_KEY_RESULTCODE = "resultCode";

	/**
	 * Keys of request parameters. The constant name does not always match the key it sends:
	 * REQ_PARAMS_KEY_PASSWD sends "encpasswd", REQ_PARAMS_KEY_SIGN sends "esign",
	 * REQ_PARAMS_KEY_ANDROID_ID sends "Phone_ID" and REQ_PARAMS_KEY_PACKAGENAME sends "epackage",
	 * so go by the value when matching traffic.
	 */
	public static final String REQ_PARAMS_KEY_APPPWD = "appPassword";
	public static final String REQ_PARAMS_KEY_APPID = "appid";
	public static final String REQ_PARAMS_KEY_TIMESTAMP = "timestamp";
	/**
	 * Starts with a capital letter, unlike most keys in this group; Java string comparison is
	 * case-sensitive, so "Nonce" and "nonce" are different keys.
	 */
	public static final String REQ_PARAMS_KEY_NONCE = "Nonce";
	/**
	 * The constant name is spelled USERANME; code elsewhere refers to it by that exact name, so a
	 * rename must update every reference.
	 */
	public static final String REQ_PARAMS_KEY_USERANME = "username";
	public static final String REQ_PARAMS_KEY_PASSWD = "encpasswd";
	public static final String REQ_PARAMS_KEY_SMSCODE = "verificationcode";
	public static final String REQ_PARAMS_KEY_RAND = "rand";
	public static final String REQ_PARAMS_KEY_ANDROID_ID = "Phone_ID";
	public static final String REQ_PARAMS_KEY_SIGN = "esign";
	public static final String REQ_PARAMS_KEY_APPSIGN = "appsign";
	public static final String REQ_PARAMS_KEY_APPTYPE = "apptype";
	/**
	 * Two constants for the same word in different case, "BTID" and "btid"; they are distinct
	 * keys, so pick the one the target request expects.
	 */
	public static final String REQ_PARAMS_KEY_BTID = "BTID";
	public static final String REQ_PARAMS_KEY_BTID_LOWERCASE = "btid";
	public static final String REQ_PARAMS_KEY_CELL_ID = "cell_id";
	public static final String REQ_PARAMS_KEY_CERT = "cert";
	public static final String REQ_PARAMS_KEY_CNONCE = "enccnonce";
	public static final String REQ_PARAMS_KEY_CPUID = "cpuid";
	public static final String REQ_PARAMS_KEY_DEVARCH = "devArch";
	public static final String REQ_PARAMS_KEY_DEV_MAC = "dev_mac";
	public static final String REQ_PARAMS_KEY_DEV_MODEL = "dev_model";
	public static final String REQ_PARAMS_KEY_ENCCKEK = "encckek";
	public static final String REQ_PARAMS_KEY_EXPIRETIME = "expiretime";
	public static final String REQ_PARAMS_KEY_FILEDIR = "filedir";
	public static final String REQ_PARAMS_KEY_IMEI = "imei";
	public static final String REQ_PARAMS_KEY_ISSIPAPP = "isSipApp";
	public static final String REQ_PARAMS_KEY_KEK = "kek";
	public static final String REQ_PARAMS_KEY_LAC = "lac";
	public static final String REQ_PARAMS_KEY_LIFETIME = "lifetime";
	public static final String REQ_PARAMS_KEY_LOC_INFO = "loc_info";
	public static final String REQ_PARAMS_KEY_MNC = "mnc";
	public static final String REQ_PARAMS_KEY_MSGTYPE = "msgtype";
	public static final String REQ_PARAMS_KEY_MSISDN = "msisdn";
	public static final String REQ_PARAMS_KEY_OLDPASSWD = "encoldpasswd";
	public static final String REQ_PARAMS_KEY_OS = "os";
	public static final String REQ_PARAMS_KEY_PACKAGENAME = "epackage";
	public static final String REQ_PARAMS_KEY_PASSID = "passid";
	public static final String REQ_PARAMS_KEY_SDKVERSION = "sdkversion";
	public static final String REQ_PARAMS_KEY_SIM_NUM = "sim_num";
	public static final String REQ_PARAMS_KEY_SIP_PWD_ENC_FLAG = "sipPwdEncFlag";
	/**
	 * SOURCEID and SOURCEID2 differ only in case ("sourceId" and "sourceid"), so they produce
	 * different parameter names on the wire.
	 */
	public static final String REQ_PARAMS_KEY_SOURCEID = "sourceId";
	public static final String REQ_PARAMS_KEY_SOURCEID2 = "sourceid";
	public static final String REQ_PARAMS_KEY_SPASSWD = "spassword";
	public static final String REQ_PARAMS_KEY_SQN = "sqn";
	public static final String REQ_PARAMS_KEY_VALIDCODE = "validcode";
	public static final String REQ_PARAMS_KEY_WIFI_MAC = "wifi_mac";
	public static final String REQ_PARAMS_KEY_WIFI_SSID = "wifi_ssid";

	/**
	 * Client codes describing a response that failed local checks. getResultString gives 102224
	 * its own compatibility message, while 102223, 102222, 102221 and 102220 all fall through to
	 * the same network-error message.
	 */
	public static final int CLIENT_CODE_SDK_NOT_COMPATIBLE = 102224;
	public static final int CLIENT_CODE_RESPONSE_NO_UNAME = 102223;
	public static final int CLIENT_CODE_RESPONSE_NO_RESULTCODE = 102222;
	public static final int CLIENT_CODE_RESPONSE_NO200 = 102221;
	public static final int CLIENT_CODE_RESPONSE_ISNULL = 102220;

	/**
	 * getResultString has no case for 102000 or 102001, so both resolve to the generic
	 * unknown-error string.
	 */
	public static final int CLIENT_CODE_SUCCESS = 102000;
	public static final int CLIENT_CODE_BINDSERVICE_FAILED = 102001;
	
	/**
	 * Network-related client codes in the 1021xx band; each has its own message in
	 * getResultString.
	 */
	public static final int CLIENT_CODE_NETWORK_DISABLE = 102101;
	public static final int CLIENT_CODE_NETWORK_ERROR = 102102;
	
	/**
	 * Client-side failures in the 1022xx band. Every code here from 102201 to 102210 has a case in
	 * getResultString except 102209 and 102210, which do too; only 102211 below lacks one.
	 */
	public static final int CLIENT_CODE_AUTOLOGIN_FAILED = 102201;
	public static final int CLIENT_CODE_APPCHECK_FAILED = 102202; 
	public static final int CLIENT_CODE_PARAM_INPUT_ERROR = 102203;
	public static final int CLIENT_CODE_GETTOKEN_RUNNING = 102204;
	public static final int CLIENT_CODE_LOGINTYPE_NO_SUPPORT = 102205;
	public static final int CLIENT_CODE_SELECTED_USER_NO_EXIST = 102206;
	public static final int CLIENT_CODE_SIPAPP_NO_SUPPORT = 102207;
	public static final int CLIENT_CODE_DATA_SMS_FAILED = 102208;
	public static final int CLIENT_CODE_APPPWD_NULL = 102209;
	public static final int CLIENT_CODE_NOT_MASTER_PHONE = 102210;
	/**
	 * Has no case in getResultString, so its message is the generic unknown-error string.
	 */
	public static final int CLIENT_CODE_RANDOM_NULL = 102211;
	
	/**
	 * Client codes in the 1023xx band. 102300 and 102301 map to their own messages; 102302 has no
	 * case and yields the unknown-error string.
	 */
	public static final int CLIENT_CODE_DIALOG_DOUBLESIM = 102300;
	public static final int CLIENT_CODE_USER_CANCEL = 102301;
	public static final int CLIENT_CODE_CALL_SERVICE_OVERDUED = 102302;
	
	/**
	 * 102299 is not listed in getResultString, so asking for its message returns the unknown-error
	 * default.
	 */
	public static final int CLIENT_CODE_FAILED = 102299;
	
	/**
	 * Keys of fields in upgrade information, used alongside the upgrade_info and upgrade_signature
	 * response headers defined near the end of the class.
	 */
	public static final String KEY_NEW_APK = "NewAPK";
	public static final String KEY_TYPE = "upgradeType";
	public static final String KEY_VERSION = "apkVersion";
	public static final String KEY_NOTE = "apkNote";
	public static final String KEY_URL = "apkUrl";
	public static final String KEY_NAME = "apkName";
	public static final String KEY_SIZE = "apkSize";
	public static final String KEY_SDK = "sdkCompat";
	public static final String KEY_SERVICE = "ssoserviceVersion";
	public static final String KEY_INTERVAL = "upgradeInterval";
	/**
	 * Version keys sent as request parameters; they sit after the upgrade keys but use the
	 * REQ_PARAMS_KEY_ prefix like the parameter group above.
	 */
	public static final String REQ_PARAMS_KEY_CLIENTVERSION = "clientversion";
	public static final String REQ_PARAMS_KEY_CURVERSION = "curVersion";

	/**
	 * Codes in the 106xxx band. None of them has a case in getResultString, so each resolves to
	 * the unknown-error message.
	 */
	public static final int CLIENT_GBA_ENV_ERROR = 106001;
	public static final int CLIENT_GBA_CER_ERROR = 106002;
	public static final int CLIENT_GBA_CHALLENGE_ERROR = 106003;

	/**
	 * Short tokens naming an authentication type. They are plain strings, so comparisons elsewhere
	 * must use equals, not ==, unless the same interned constant is compared.
	 */
	public static final String AUTH_TYPE_UP = "UP";
	public static final String AUTH_TYPE_CP = "CP";
	public static final String AUTH_TYPE_CK = "CK";
	public static final String AUTH_TYPE_GBA = "GBA";
	
	public static final String AUTH_TYPE_LT = "LT";
	
	public static final String AUTH_TYPE_VC = "VC";
	
	public static final String AUTH_TYPE_QAP = "QAP";
	
	public static final String AUTH_TYPE_WP = "WP";
    
	public static final String AUTH_TYPE_HS = "HS";

	public static final String AUTH_TYPE_DUP = "DUP";

	public static final String AUTH_TYPE_RG = "RG";
	
	public static final String AUTH_TYPE_CV = "CV";

	public static final String AUTH_TYPE_NV = "NV";

	public static final String AUTH_TYPE_RP = "RP";
	
	/**
	 * These four share their values with the SERVER_CODE_SEC_*_USER_IN_BLACKLIST_CODE constants:
	 * 103500 register, 103501 change password, 103502 reset password, 103503 login. Because the
	 * switch matches by value, getResultString(RESULTCODE_ACCOUNT_LIMIT_FOR_LOGIN) takes the
	 * 103503 case and returns the login blacklist message.
	 */
	public static final int RESULTCODE_ACCOUNT_LIMIT_FOR_REGISTER = 103500;
		
	public static final int RESULTCODE_ACCOUNT_LIMIT_FOR_UPDATE_PWD = 103501;
	
	public static final int RESULTCODE_ACCOUNT_LIMIT_FOR_RESET_PWD = 103502;
	
    public static final int RESULTCODE_ACCOUNT_LIMIT_FOR_LOGIN =  103503; 

	/**
	 * Equals SERVER_CODE_SMS_EXTEND_LIMIT_ERROR (103901), so getResultString returns the SMS
	 * extend-limit message for it.
	 */
	public static final int RESULTCODE_ACCOUNT_LIMIT_FOR_GET_SMSCODE = 103901;
	
	/**
	 * Registration codes 103265 and 103266 have their own cases in getResultString, user-exists
	 * and user-password error respectively.
	 */
	public static final int SERVER_CODE_REGISTER_USER_EXIST = 103265  ;
	public static final int SERVER_CODE_REGISTER_USER_PWD_ERROR = 103266 ;
	
	/**
	 * Same value as RESULTCODE_ACCOUNT_LIMIT_FOR_LOGIN; this is the name used as the switch label
	 * in getResultString. Adding a second case for the other name would be a compile error,
	 * because Java rejects duplicate case labels.
	 */
	public static final int SERVER_CODE_SEC_LOGIN_USER_IN_BLACKLIST_CODE =  103503; 
		
	/**
	 * Codes in the 1038xx band, 103801 through 103809 plus 103899; each one has a matching case in
	 * getResultString.
	 */
	public static final int SERVER_CODE_AT_MOBILE_NUMBER_ERROR = 103801;
	public static final int SERVER_CODE_AT_MOBILE_NUMBER_NOT_REGISTER = 103802;
	public static final int SERVER_CODE_AT_REQUEST_TIMEOUT = 103803;
	public static final int SERVER_CODE_AT_USER_AFFIRM = 103804;
	public static final int SERVER_CODE_AT_USER_CANCEL = 103805;
	public static final int SERVER_CODE_AT_SOURCEID_ERROR = 103806;
	public static final int SERVER_CODE_AT_USER_NO_ONLINE = 103807;
	public static final int SERVER_CODE_AT_USER_NO_AFFIRM = 103808;
	public static final int SERVER_CODE_AT_MSG_SEND_FAIL = 103809;
	public static final int SERVER_CODE_AT_OTHER_ERROR = 103899;
	/**
	 * 103901 is also the value of RESULTCODE_ACCOUNT_LIMIT_FOR_GET_SMSCODE; only this name appears
	 * as a case label.
	 */
	public static final int SERVER_CODE_SMS_EXTEND_LIMIT_ERROR = 103901;
	
	/**
	 * The server success code 103000 has no case in getResultString, so asking for its message
	 * returns the unknown-error string.
	 */
	public static final int SERVER_CODE_SUCCESS = 103000;
	public static final int SERVER_CODE_SIGN_VALIDATE_FAIL = 103101;
	public static final int SERVER_CODE_SIGN_AUTH_FAIL = 103102;
	public static final int SERVER_CODE_USER_NO_EXIST = 103103;
	public static final int SERVER_CODE_NO_SUPPORT_AUTH = 103104;
	public static final int SERVER_CODE_ERROR_PASSWORD = 103105;
	public static final int SERVER_CODE_ERROR_USERNAME = 103106;
	public static final int SERVER_CODE_RANDOM_EXIST = 103107;
	public static final int SERVER_CODE_SMS_PASSWORD_ERROR = 103108;
	public static final int SERVER_CODE_SMS_PASSWORD_EXPIRE_ERROR = 103109;
	public static final int SERVER_CODE_RAND_ERROR = 103110;
	public static final int SERVER_CODE_WAPIP_ERROR = 103111;
	public static final int SERVER_CODE_REQ_ERROR = 103112;
	public static final int SERVER_CODE_TOKEN_VALIDATE_ERROR = 103113;
	public static final int SERVER_CODE_KS_EXPIRE_ERROR = 103114;
	public static final int SERVER_CODE_KS_NO_EXIST = 103115;
	public static final int SERVER_CODE_TV_SQN_ERROR = 103116;
	public static final int SERVER_CODE_MAC_ERROR = 103117;
	public static final int SERVER_CODE_SOURCEID_NOEXIST = 103118;
	public static final int SERVER_CODE_APPID_NOEXIST_CODE = 103119;
	public static final int SERVER_CODE_CLIENTAUTH_NOT_EXIST = 103120;
	public static final int SERVER_CODE_PASSID_NOT_EXIST = 103121;
	public static final int SERVER_CODE_BTID_NOT_EXIST = 103122;
	public static final int SERVER_CODE_REDISINFO_NOEXIST_CODE = 103123;
	public static final int SERVER_CODE_KSNAF_CALIDATE_FAIL = 103124;
	public static final int SERVER_CODE_MSISDN_FORMAT = 103125;
	public static final int SERVER_CODE_MOBILENUMBER_NOEXIST_CODE = 103126;
	public static final int SERVER_CODE_CRT_CHECK_TIMEOUT = 103127;
	public static final int SERVER_CODE_BTID_NOEXIST_CODE = 103128;
	public static final int SERVER_CODE_MSGTYPE = 103129;
	public static final int SERVER_CODE_OLDPWD_CANNOTBE_NEWPWD = 103130;
	public static final int SERVER_CODE_PASSWORD_TOO_SIMPLE= 103131;
	public static final int SERVER_CODE_REGISTER_USER = 103132;
	public static final int SERVER_CODE_SOURCEID_ILEGAL_CODE = 103133;
	/**
	 * 103134 has no case in getResultString and falls back to the unknown-error message.
	 */
	public static final int SERVER_CODE_MOBILENUMBER_IS_NULL_CODE= 103134;
	public static final int SERVER_CODE_NICKNAME_ILEGAL = 103135;
	public static final int SERVER_CODE_EMAIL_ILEGAL = 103136;
	public static final int SERVER_CODE_DM_ERROR = 103201;
	public static final int SERVER_CODE_SBDEC_ERROR = 103202;
	public static final int SERVER_CODE_CACHE_USERNO_EXIST = 103203;
	public static final int SERVER_CODE_CACHE_RAND_NO_EXIST = 103204;
	public static final int SERVER_CODE_SERVICE_ERROR = 103205;
	public static final int SERVER_CODE_SEC_ERROR = 103206;
	public static final int SERVER_CODE_SENDMSG_ERROR = 103207;
	public static final int SERVER_CODE_INTERFACE_ERROR = 103208;
	public static final int SERVER_CODE_SYNCPASSWORD_ERROR = 103209;
	public static final int SERVER_CODE_CHANGEPWD_ERROR = 103210;
	public static final int SERVER_CODE_OTHER_ERROR = 103211;
	public static final int SERVER_CODE_VALIDATAUSER_ERROR = 103212;
	public static final int SERVER_CODE_OLD_PASSWORD = 103213;
	/**
	 * The blacklist codes 103500 to 103502 are the same numbers as the
	 * RESULTCODE_ACCOUNT_LIMIT_FOR_* constants, and together with 103503 they are the switch
	 * labels that answer both sets of names.
	 */
	public static final int SERVER_CODE_SEC_CHANGEPASS_USER_IN_BLACKLIST_CODE= 103501;
	public static final int SERVER_CODE_SEC_RESETPASS_USER_IN_BLACKLIST_CODE= 103502;
	public static final int SERVER_CODE_SEC_REGISTER_USER_IN_BLACKLIST_CODE= 103500;
	/**
	 * Codes 103270 to 103272; getResultString maps them to the str_result_check_random_* strings,
	 * timeout, error and not-exist in that order.
	 */
	public static final int SERVER_CODE_CERT_TIMEOUT_ERROR_CODE = 103270;
	public static final int SERVER_CODE_CERT_ERROR_CODE = 103271;
	public static final int SERVER_CODE_CERT_NOT_EXIST_ERROR_CODE = 103272;
	
	/**
	 * Codes in the 1034xx band from 103400 to 103414; every one has its own case in
	 * getResultString.
	 */
	public static final int SERVER_CODE_AUTHORIZATION_NULL = 103400;
	public static final int SERVER_CODE_SIGNATURE_NULL = 103401;
	public static final int SERVER_CODE_AUTHWAY_INVALID = 103402;
	public static final int SERVER_CODE_DEFAULT_REGISTER_USER = 103403;
	public static final int SERVER_CODE_ENCRYPTION = 103404;
	public static final int SERVER_CODE_MSISDN_ISNULL = 103405;
	public static final int SERVER_CODE_DATAMSG_ISNULL = 103406;
	public static final int SERVER_CODE_EXIST = 103407;
	public static final int SERVER_CODE_SOURCEID_UPPER_LIMIT = 103408;
	public static final int SERVER_CODE_QUERY_NULL = 103409;
	public static final int SERVER_CODE_MAC_INVALID = 103410;
	public static final int SERVER_CODE_QUREY_INVALID = 103411;
	public static final int SERVER_CODE_SYS_REQEST_NULL = 103412;
	public static final int SERVER_CODE_SYS_RUNTIME_EXCEPTION = 103413;
	public static final int SERVER_CODE_SYS_PARAMETER_VALIDATE_FAILED = 103414;
	
	/**
	 * SIP codes in the 1033xx band. Unlike the other success codes, 103300 does have a case and
	 * returns a message of its own.
	 */
	public static final  int SERVER_CODE_SIP_SUCCESS_CODE = 103300;
	public static final  int SERVER_CODE_SIP_TOKEN_CHECK_FAILED = 103301;
	public static final  int SERVER_CODE_SIP_USER_EXIST = 103302;
	public static final  int SERVER_CODE_SIP_GETPASS_USER_NOT_EXIST = 103303;
	public static final  int SERVER_CODE_SIP_OFF_USER_NOT_EXIST = 103304;
	public static final  int SERVER_CODE_SIP_OPENACCOUNT_USERNAME = 103305;
	public static final  int SERVER_CODE_SIP_GETPASS_USERNAME_NOTNULL = 103306;
	public static final  int SERVER_CODE_SIP_OFF_USERNAME_NOTNULL = 103307;
	public static final  int SERVER_CODE_SIP_USERNAME = 103308;
	public static final  int SERVER_CODE_SIP_OPERTYPE_NULL = 103309;
	public static final  int SERVER_CODE_SIP_SOURCEID_NOT_EXIST = 103310;
	public static final  int SERVER_CODE_SIP_SOURCEID_ILEGAL_CODE = 103311;
	public static final  int SERVER_CODE_SIP_BTID_NOT_EXIST = 103312;
	public static final  int SERVER_CODE_SIP_KS_NOT_EXIST = 103313;
	public static final  int SERVER_CODE_SIP_SYS_ERROR = 103399;
	
	/**
	 * RESULTCODE band 104xxx. The success value 104000 is not a case in getResultString, so it
	 * yields the unknown-error message.
	 */
	public static final int RESULTCODE_SUCESS = 104000;
	public static final int RESULTCODE_PASSID_ERROR = 104101;
	public static final int RESULTCODE_MSISDN_ERROR = 104102;
	public static final int RESULTCODE_OPERATTION_ERROR = 104109;
	public static final int RESULTCODE_OTHER_FORMAT_ERROR = 104199;
	public static final int RESULTCODE_TOKEN_INVALIDATE_NO_EXIST = 104201;
	public static final int RESULTCODE_HEADER_MSG_ERROR = 104120;
	public static final int RESULTCODE_URL_ERROR = 104112;

	public static final int RESULTCODE_ONLINE_USERINFO_NO_EXIST = 104202;
    public static final int RESULTCODE_EMAIL_ERROR = 104103;
    public static final int RESULTCODE_NICNAME_ERROR = 104104;
    public static final int RESULTCODE_SIM_NO_ABILITY = 104203;
    public static final int RESULTCODE_AUTHTYPE_ERROR = 104105;
	public static final int RESULTCODE_ENC_ALGORITHM_IDENDTIFY_ERROR = 104106;
	public static final int RESULTCODE_SIM_AUTHTYPE_ERROR = 104107;
	public static final int RESULTCODE_CODE_FORMAT_ERROR = 104108;
	public static final int RESULTCODE_TRANSACTION_ID_ERROR = 104110;
	public static final int RESULTCODE_QUICK_AUTH_RESULT_ERROR = 104111;
	public static final int RESULTCODE_VERIFICATION_TYPE_ERROR = 104113;
	public static final int RESULTCODE_RESET_TYPE_ERROR = 104114;
	public static final int RESULTCODE_TOKEN_FORMAT_ERROR = 104115;
	
	/**
	 * 104121 and 104122 both have their own cases in getResultString, near the end of the switch.
	 */
	public static final int RESULTCODE_SIM_SMS_LENGTH_ERROR = 104121;
	public static final int RESULTCODE_SIM_AUTH_UNNORMAL_PHONESTATUS = 104122;

	/**
	 * Account and security-question codes 104204 to 104208; each is matched by a case in
	 * getResultString.
	 */
	public static final int RESULTCODE_USER_ALREADY_EXIST = 104204;
	public static final int RESULTCODE_NO_SETTING_SECURITY_QUESTION = 104205;
	public static final int RESULTCODE_SECURITY_QUESTION_VALIDATE_FAIL = 104206;
	public static final int RESULTCODE_OVER_THREE_SECURITY_QUESTION = 104207;
	public static final int RESULTCODE_SECURITY_QUESTION_NO_EXIST = 104208;

	public static final int RESULTCODE_PASSOWRD_VALIDATE_FAIL = 104209;
	public static final int RESULTCODE_SEND_SMS_FAIL = 104210;
	public static final int RESULTCODE_SEND_EMAIL_FAIL = 104211;
	public static final int RESULTCODE_AUTH_CODE_VERIFICATION_FAIL = 104212;

	/**
	 * 104213 to 104216 each have their own message in getResultString.
	 */
	public static final int RESULTCODE_PASSWORD_ILLEGAL = 104213;
	public static final int RESULTCODE_CUSTOMER_PASSWORD_VALIDATE_FAIL = 104214;
	public static final int RESULTCODE_IS_IMPLICIT_UA = 104215;
	public static final int RESULTCODE_NOT_IS_UA = 104216;

	/**
	 * Response header names carrying upgrade information and its signature; their field keys are
	 * the KEY_* constants defined above.
	 */
	public static final String RESP_HEADER_KEY_UPGRADE_INFO = "upgrade_info";
	public static final String RESP_HEADER_KEY_UPGRADE_SIGNATURE = "upgrade_signature";


	/**
	 * Looks up the message for a result code by switching on its int value. Each case copies one
	 * ResString field into strResult and breaks, so exactly one assignment after the default can
	 * happen. Codes are matched by value, not by constant name, so aliases such as
	 * RESULTCODE_ACCOUNT_LIMIT_FOR_LOGIN and SERVER_CODE_SEC_LOGIN_USER_IN_BLACKLIST_CODE (both
	 * 103503) get the same message. A code with no case, for example 103000 or 106001, keeps the
	 * default.
	 */
	public static String getResultString(int result) {
		// Preset to the unknown-error message so that any code not matched below still returns a
		// string rather than being left unassigned.
		String strResult = ResString.str_unknow_error;
		// An int switch over compile-time constants; any new case must use a value not already
		// labeled, or the class will not compile.
		switch (result) {
			// Client-side codes from the 102xxx band come first.
			case CLIENT_CODE_DIALOG_DOUBLESIM:
				strResult = ResString.str_result_double_sim;
				break;
			case CLIENT_CODE_APPCHECK_FAILED:
				strResult = ResString.str_check_appsign_failed;
				break;
			case CLIENT_CODE_AUTOLOGIN_FAILED:
				strResult = ResString.str_autologin_failed;
				break;
			case CLIENT_CODE_NETWORK_DISABLE:
				strResult = ResString.str_network_disable;
				break;
			case CLIENT_CODE_NETWORK_ERROR:
				strResult = ResString.str_network_error;
				break;

			case CLIENT_CODE_LOGINTYPE_NO_SUPPORT:
				strResult = ResString.str_network_no_support;
				break;
			case CLIENT_CODE_SELECTED_USER_NO_EXIST:
				strResult = ResString.str_selected_user_no_exist;
				break;

			case CLIENT_CODE_PARAM_INPUT_ERROR:
				strResult = ResString.str_input_param_error;
				break;
			
			case CLIENT_CODE_GETTOKEN_RUNNING:
				strResult = ResString.str_gettoken_running;
				break;
			case CLIENT_CODE_USER_CANCEL:
				strResult = ResString.str_user_cancellogin;
				break;
			case CLIENT_CODE_SDK_NOT_COMPATIBLE:
				strResult = ResString.str_response_not_compat;
				break;
			// These four cases share one body through fall-through, so a missing username, a
			// missing result code, a non-200 status and a null response all show the same
			// network-error message as CLIENT_CODE_NETWORK_ERROR.
			case CLIENT_CODE_RESPONSE_NO_UNAME:
			case CLIENT_CODE_RESPONSE_NO_RESULTCODE:
			case CLIENT_CODE_RESPONSE_NO200:
			case CLIENT_CODE_RESPONSE_ISNULL:
				strResult = ResString.str_network_error;
				break;
			case CLIENT_CODE_SIPAPP_NO_SUPPORT:
				strResult = ResString.str_sipapp_no_support;
				break;
			case CLIENT_CODE_DATA_SMS_FAILED:
				strResult = ResString.str_data_sms_failed;
				break;
			case CLIENT_CODE_APPPWD_NULL:
				strResult = ResString.str_app_password_isnull;
				break;
			case CLIENT_CODE_NOT_MASTER_PHONE:
				strResult = ResString.str_not_master_phone;
				break;

			// Server codes from the 1031xx band; each assigns the message for that code and breaks
			// before the next case.
			case SERVER_CODE_SIGN_VALIDATE_FAIL:
				strResult = ResString.str_result_string_sign_validate_fail;
				break;
			case SERVER_CODE_SIGN_AUTH_FAIL:
				strResult = ResString.str_result_string_sign_auth_fail;
				break;
			case SERVER_CODE_USER_NO_EXIST:
				strResult = ResString.str_result_string_user_no_exist;
				break;
			case SERVER_CODE_NO_SUPPORT_AUTH:
				strResult = ResString.str_result_string_no_support_auth;
				break;
			case SERVER_CODE_ERROR_PASSWORD:
				strResult = ResString.str_result_string_error_password;
				break;
			case SERVER_CODE_ERROR_USERNAME:
				strResult = ResString.str_result_string_error_username;
				break;
			case SERVER_CODE_RANDOM_EXIST:
				strResult = ResString.str_result_string_random_exist;
				break;
			case SERVER_CODE_SMS_PASSWORD_ERROR:
				strResult = ResString.str_result_string_sms_password_error;
				break;
			case SERVER_CODE_SMS_PASSWORD_EXPIRE_ERROR:
				strResult = ResString.str_result_string_sms_password_expire_error;
				break;
			case SERVER_CODE_RAND_ERROR:
				strResult = ResString.str_result_string_rand_error;
				break;
			case SERVER_CODE_WAPIP_ERROR:
				strResult = ResString.str_result_string_wapip_error;
				break;
			case SERVER_CODE_REQ_ERROR:
				strResult = ResString.str_result_string_req_error;
				break;
			case SERVER_CODE_TOKEN_VALIDATE_ERROR:
				strResult = ResString.str_result_string_token_validate_error;
				break;
			case SERVER_CODE_KS_EXPIRE_ERROR:
				strResult = ResString.str_result_string_ks_expire_error;
				break;
			case SERVER_CODE_KS_NO_EXIST:
				strResult = ResString.str_result_string_ks_no_exist;
				break;
			case SERVER_CODE_TV_SQN_ERROR:
				strResult = ResString.str_result_string_tv_sqn_error;
				break;
			case SERVER_CODE_MAC_ERROR:
				strResult = ResString.str_result_string_mac_error;
				break;
			case SERVER_CODE_SOURCEID_NOEXIST:
				strResult = ResString.str_result_string_user_no_exist;
				break;
			case SERVER_CODE_APPID_NOEXIST_CODE:
				strResult = ResString.str_result_string_appid_no_exist;
				break;
			case SERVER_CODE_CLIENTAUTH_NOT_EXIST:
				strResult = ResString.str_result_string_clientauth_not_exist;
				break;
			case SERVER_CODE_PASSID_NOT_EXIST:
				strResult = ResString.str_result_string_passid_not_exist;
				break;
			case SERVER_CODE_BTID_NOT_EXIST:
				strResult = ResString.str_result_string_btid_not_exist;
				break;
			case SERVER_CODE_REDISINFO_NOEXIST_CODE:
				strResult = ResString.str_result_string_redisinfo_noexist_code;
				break;
			case SERVER_CODE_KSNAF_CALIDATE_FAIL:
				strResult = ResString.str_result_string_ksnaf_calidate_fail;
				break;
			case SERVER_CODE_MSISDN_FORMAT:
				strResult = ResString.str_result_string_msisdn_format;
				break;
			case SERVER_CODE_MOBILENUMBER_NOEXIST_CODE:
				strResult = ResString.str_result_string_mobilenumber_noexist_code;
				break;
			case SERVER_CODE_CRT_CHECK_TIMEOUT:
				strResult = ResString.str_result_string_crt_check_timeout;
				break;
			case SERVER_CODE_BTID_NOEXIST_CODE:
				strResult = ResString.str_result_string_btid_no_exist;
				break;
			case SERVER_CODE_MSGTYPE:
				strResult = ResString.str_result_string_msgtype;
				break;
			case SERVER_CODE_OLDPWD_CANNOTBE_NEWPWD:
				strResult = ResString.str_result_string_oldpwd_cannotbe_newpwd;
				break;
			case SERVER_CODE_PASSWORD_TOO_SIMPLE:
				strResult = ResString.str_result_string_password_too_simple;
				break;
			case SERVER_CODE_REGISTER_USER:
				strResult = ResString.str_result_string_register_user;
				break;
			case SERVER_CODE_SOURCEID_ILEGAL_CODE:
				strResult = ResString.str_result_string_sourceid_ilegal_code;
				break;
			case SERVER_CODE_NICKNAME_ILEGAL:
				strResult = ResString.str_result_string_nickname_ilegal;
				break;
			case SERVER_CODE_EMAIL_ILEGAL:
				strResult = ResString.str_result_string_email_ilegal;
				break;
			// Server codes from the 1032xx band, followed by the two registration codes 103265 and
			// 103266 and the 10327x codes.
			case SERVER_CODE_DM_ERROR:
				strResult = ResString.str_result_string_dm_error;
				break;
			case SERVER_CODE_SBDEC_ERROR:
				strResult = ResString.str_result_string_sbdec_error;
				break;
			case SERVER_CODE_CACHE_USERNO_EXIST:
				strResult = ResString.str_result_string_cache_userno_exist;
				break;
			case SERVER_CODE_CACHE_RAND_NO_EXIST:
				strResult = ResString.str_result_string_cache_rand_no_exist;
				break;
			case SERVER_CODE_SERVICE_ERROR:
				strResult = ResString.str_result_string_service_error;
				break;
			case SERVER_CODE_SEC_ERROR:
				strResult = ResString.str_result_string_sec_error;
				break;
			case SERVER_CODE_SENDMSG_ERROR:
				strResult = ResString.str_result_string_sendmsg_error;
				break;
			case SERVER_CODE_INTERFACE_ERROR:
				strResult = ResString.str_result_string_interface_error;
				break;
			case SERVER_CODE_SYNCPASSWORD_ERROR:
				strResult = ResString.str_result_string_synpasswd_error;
				break;
			case SERVER_CODE_CHANGEPWD_ERROR:
				strResult = ResString.str_result_string_changepwd_error;
				break;
			case SERVER_CODE_OTHER_ERROR:
				strResult = ResString.str_result_string_other_error;
				break;
			case SERVER_CODE_VALIDATAUSER_ERROR:
				strResult = ResString.str_result_string_validatauser_error;
				break;
			case SERVER_CODE_OLD_PASSWORD:
				strResult = ResString.str_result_string_old_password;
				break;	
			case SERVER_CODE_REGISTER_USER_EXIST:
				strResult = ResString.str_result_string_user_exist_error;
				break;
			case SERVER_CODE_REGISTER_USER_PWD_ERROR:
				strResult = ResString.str_result_string_userpwd_error;
				break;
			case SERVER_CODE_CERT_TIMEOUT_ERROR_CODE:
				strResult = ResString.str_result_check_random_timeout;
				break;
			case SERVER_CODE_CERT_ERROR_CODE:
				strResult = ResString.str_result_check_random_error;
				break;
			case SERVER_CODE_CERT_NOT_EXIST_ERROR_CODE:
				strResult = ResString.str_result_check_random_noexist;
				break;

			// SIP codes in the 1033xx band. The success code 103300 is listed here, so it returns
			// a message rather than the default.
			case SERVER_CODE_SIP_SUCCESS_CODE: 
				 strResult = ResString.str_result_string_sip_success_code; 
				 break;
			case SERVER_CODE_SIP_TOKEN_CHECK_FAILED: 
				 strResult = ResString.str_result_string_sip_token_check_failed; 
				 break;
			case SERVER_CODE_SIP_USER_EXIST:
				 strResult = ResString.str_result_string_sip_user_exist; 
				 break;
			case SERVER_CODE_SIP_GETPASS_USER_NOT_EXIST: 
				 strResult = ResString.str_result_string_sip_getpass_user_not_exist; 
				 break;
			case SERVER_CODE_SIP_OFF_USER_NOT_EXIST: 
				 strResult = ResString.str_result_string_sip_off_user_not_exist; 
				 break;
			case SERVER_CODE_SIP_OPENACCOUNT_USERNAME: 
				 strResult = ResString.str_result_string_sip_openaccount_username; 
				 break;	
			case SERVER_CODE_SIP_GETPASS_USERNAME_NOTNULL: 
				 strResult = ResString.str_result_string_sip_getpass_username_notnull; 
				 break;
			case SERVER_CODE_SIP_OFF_USERNAME_NOTNULL: 
				 strResult = ResString.str_result_string_sip_off_username_notnull; 
				 break;  
			case SERVER_CODE_SIP_USERNAME: 
				 strResult = ResString.str_result_string_sip_username; 
				 break;
			case SERVER_CODE_SIP_OPERTYPE_NULL: 
				 strResult = ResString.str_result_string_sip_opertype_null; 
				 break;  
			case SERVER_CODE_SIP_SOURCEID_NOT_EXIST: 
				 strResult = ResString.str_result_string_sip_sourceid_not_exist; 
				 break; 	
			case SERVER_CODE_SIP_SOURCEID_ILEGAL_CODE:
				 strResult = ResString.str_result_string_sourceid_ilegal_code;
				 break;
			case SERVER_CODE_SIP_BTID_NOT_EXIST: 
				 strResult = ResString.str_result_string_sip_btid_not_exist; 
				 break; 		
			case SERVER_CODE_SIP_KS_NOT_EXIST: 
				 strResult = ResString.str_result_string_sip_ks_not_exist; 
				 break;
			case SERVER_CODE_SIP_SYS_ERROR: 
				 strResult = ResString.str_result_string_sip_sys_error; 
				 break;

			// Codes in the 1034xx band.
			case SERVER_CODE_AUTHORIZATION_NULL:
				strResult = ResString.str_result_string_authorization_null;
				break;	

			case SERVER_CODE_SIGNATURE_NULL:
				strResult = ResString.str_result_string_signature_null;
				break;

			case SERVER_CODE_AUTHWAY_INVALID:
				strResult = ResString.str_result_string_authway_invalid;
				break;
			case SERVER_CODE_DEFAULT_REGISTER_USER:
				strResult = ResString.str_result_string_default_register_user;
				break;
			case SERVER_CODE_ENCRYPTION:
				strResult = ResString.str_result_string_encryption;
				break;
			case SERVER_CODE_MSISDN_ISNULL:
				strResult = ResString.str_result_string_msisdn_isnull;
				break;
			case SERVER_CODE_DATAMSG_ISNULL:
				strResult = ResString.str_result_string_datamsg_isnull;
				break;
			case SERVER_CODE_EXIST:
				strResult = ResString.str_result_string_exist;
				break;
			case SERVER_CODE_SOURCEID_UPPER_LIMIT:
				strResult = ResString.str_result_string_sourceid_upper_limit;
				break;
			case SERVER_CODE_QUERY_NULL:
				strResult = ResString.str_result_string_query_null;
				break;
			case SERVER_CODE_MAC_INVALID:
				strResult = ResString.str_result_string_mac_invalid;
				break;
			case SERVER_CODE_QUREY_INVALID:
				strResult = ResString.str_result_string_qurey_invalid;
				break;
			case SERVER_CODE_SYS_REQEST_NULL:
				strResult = ResString.str_result_string_sys_reqest_null;
				break;
			case SERVER_CODE_SYS_RUNTIME_EXCEPTION:
				strResult = ResString.str_result_string_sys_runtime_exception;
				break;
			case SERVER_CODE_SYS_PARAMETER_VALIDATE_FAILED:
				strResult = ResString.str_result_string_sys_parameter_validate_failed;
				break;	
			// These four blacklist cases also answer the RESULTCODE_ACCOUNT_LIMIT_FOR_* constants,
			// since those carry the same values 103500 to 103503.
			case SERVER_CODE_SEC_REGISTER_USER_IN_BLACKLIST_CODE:
				strResult = ResString.str_result_string_sec_register_user_in_blacklist_code;
				break;
			case SERVER_CODE_SEC_CHANGEPASS_USER_IN_BLACKLIST_CODE:
				strResult = ResString.str_result_string_sec_changepass_user_in_blacklist_code;
				break;
			case SERVER_CODE_SEC_RESETPASS_USER_IN_BLACKLIST_CODE:
				strResult = ResString.str_result_string_sec_resetpass_user_in_blacklist_code;
				break;
			case SERVER_CODE_SEC_LOGIN_USER_IN_BLACKLIST_CODE:
				strResult = ResString.str_result_string_sec_login_user_in_blacklist_code;
				break;
			// Codes in the 1038xx band, each with its own message field.
			case SERVER_CODE_AT_MOBILE_NUMBER_ERROR:
				 strResult = ResString.str_result_string_at_mobile_number_error; 
				 break;
			case SERVER_CODE_AT_MOBILE_NUMBER_NOT_REGISTER:
				strResult = ResString.str_result_string_at_mobile_number_not_register;
				break;
			case SERVER_CODE_AT_REQUEST_TIMEOUT:
				strResult = ResString.str_result_string_at_request_timeout;
				break;
			case SERVER_CODE_AT_USER_AFFIRM: 
				strResult = ResString.str_result_string_at_user_affirm;
				break;
			case SERVER_CODE_AT_USER_CANCEL: 
				strResult = ResString.str_result_string_at_user_cancel;
				break;
			case SERVER_CODE_AT_SOURCEID_ERROR: 
				strResult = ResString.str_result_string_at_sourceid_error;
				break;
			case SERVER_CODE_AT_USER_NO_ONLINE:
				strResult = ResString.str_result_string_at_user_no_online;
				break;
			case SERVER_CODE_AT_USER_NO_AFFIRM:
				strResult = ResString.str_result_string_at_user_no_affirm;
				break;
			case SERVER_CODE_AT_MSG_SEND_FAIL:
				strResult = ResString.str_result_string_at_msg_send_fail;
				break;
			case SERVER_CODE_AT_OTHER_ERROR:
				strResult = ResString.str_result_string_at_other_error;
				break;
			// Also reached for RESULTCODE_ACCOUNT_LIMIT_FOR_GET_SMSCODE, whose value is 103901 as
			// well.
			case SERVER_CODE_SMS_EXTEND_LIMIT_ERROR:
				strResult = ResString.str_result_sms_extend_limit_error;
				break;
				
				
			// RESULTCODE codes in the 104xxx band; 104000 is not listed and falls back to the
			// default.
			case RESULTCODE_PASSID_ERROR:
				 strResult = ResString.str_result_passid_error; 
				 break;
			 case RESULTCODE_MSISDN_ERROR: 
				 strResult = ResString.str_result_msisdn_error; 
				 break; 
			 case RESULTCODE_EMAIL_ERROR: 
				 strResult = ResString.str_result_email_error; 
				 break;  
			 case RESULTCODE_NICNAME_ERROR: 
				 strResult = ResString.str_result_nicname_error; 
				 break; 	
			 case RESULTCODE_OPERATTION_ERROR: 
				 strResult = ResString.str_result_operattion_error; 
				 break;  
			 case RESULTCODE_URL_ERROR: 
				 strResult = ResString.str_result_url_error; 
				 break;
			 case RESULTCODE_HEADER_MSG_ERROR: 
				 strResult = ResString.str_result_header_msg_error; 
				 break; 		
			 case RESULTCODE_OTHER_FORMAT_ERROR: 
				 strResult = ResString.str_result_other_format_error; 
				 break;
			 case RESULTCODE_TOKEN_INVALIDATE_NO_EXIST: 
				  strResult = ResString.str_result_token_invalidate_no_exist; 
				  break;	
			 case RESULTCODE_ONLINE_USERINFO_NO_EXIST: 
				   strResult = ResString.str_result_online_userinfo_no_exist; 
				   break;
			 case RESULTCODE_SIM_NO_ABILITY: 
				   strResult = ResString.str_result_sim_no_ability; 
				   break;
			 case RESULTCODE_USER_ALREADY_EXIST: 
				   strResult = ResString.str_result_user_already_exist; 
				   break;
				 
			 // Codes 104105 to 104115; the cases follow no strict numeric order, which does not
			 // matter to a switch.
			 case RESULTCODE_AUTHTYPE_ERROR:
				 strResult = ResString.str_result_authtype_error; 
				 break;
			 case RESULTCODE_ENC_ALGORITHM_IDENDTIFY_ERROR:
				 strResult = ResString.str_result_enc_algorithm_idendtify_error; 
				 break;
			 case RESULTCODE_CODE_FORMAT_ERROR:
				 strResult = ResString.str_result_code_format_error; 
				 break;
			 case RESULTCODE_TRANSACTION_ID_ERROR:
				 strResult = ResString.str_result_transaction_id_error; 
				 break;
			 case RESULTCODE_QUICK_AUTH_RESULT_ERROR:
				 strResult = ResString.str_result_quick_auth_result_error; 
				 break;
			 case RESULTCODE_VERIFICATION_TYPE_ERROR:
				 strResult = ResString.str_result_verification_type_error; 
				 break;
			 case RESULTCODE_RESET_TYPE_ERROR:
				 strResult = ResString.str_result_reset_type_error; 
				 break;
			 case RESULTCODE_TOKEN_FORMAT_ERROR:
				 strResult = ResString.str_result_token_format_error; 
				 break;  
			 case RESULTCODE_OVER_THREE_SECURITY_QUESTION:
				 strResult = ResString.str_result_over_three_security_question; 
				 break; 

			 case RESULTCODE_SEND_SMS_FAIL:
				 strResult = ResString.str_result_send_sms_fail; 
				 break; 

			 case RESULTCODE_SEND_EMAIL_FAIL:
				 strResult = ResString.str_result_send_email_fail; 
				 break; 

			 case RESULTCODE_AUTH_CODE_VERIFICATION_FAIL:
				 strResult = ResString.str_result_auth_code_verification_fail; 
				 break; 
			 case RESULTCODE_PASSWORD_ILLEGAL:
				 strResult = ResString.str_result_password_illegal;
				 break;
			 case RESULTCODE_CUSTOMER_PASSWORD_VALIDATE_FAIL:
				 strResult = ResString.str_result_customer_password_validate_fail;
				 break;
			 case RESULTCODE_NO_SETTING_SECURITY_QUESTION:
				 strResult = ResString.str_result_no_setting_security_question; 
				 break; 

			 case RESULTCODE_SECURITY_QUESTION_VALIDATE_FAIL:
				 strResult = ResString.str_result_security_question_validate_fail; 
				 break; 

			 case RESULTCODE_PASSOWRD_VALIDATE_FAIL:
				 strResult = ResString.str_result_passowrd_validate_fail; 
				 break; 

			 // SIM-related codes 104107, 104121 and 104122, each with its own message field.
			 case RESULTCODE_SIM_AUTHTYPE_ERROR:
				 strResult = ResString.str_result_sim_authtype_error; 
				 break; 

			 case RESULTCODE_SIM_SMS_LENGTH_ERROR:
				 strResult = ResString.str_result_sim_sms_length_error; 
				 break; 
			 case RESULTCODE_SIM_AUTH_UNNORMAL_PHONESTATUS:
				 strResult = ResString.str_result_sim_auth_unnormal_phonestatus; 
				 break; 

			 case RESULTCODE_SECURITY_QUESTION_NO_EXIST:
				 strResult = ResString.str_result_security_question_no_exist; 
				 break; 		 
			 case RESULTCODE_IS_IMPLICIT_UA:
				 strResult = ResString.str_result_is_implicit_ua; 
				 break; 		 
			 case RESULTCODE_NOT_IS_UA:
				 strResult = ResString.str_result_not_is_ua; 
				 break; 	
		}

		// Returns the matched ResString field, or the unknown-error message when the switch
		// matched no case.
		return strResult;
	}


}
