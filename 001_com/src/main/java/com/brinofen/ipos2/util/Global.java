/*
 * Process-wide constants and static helpers for the payment client: string codes exchanged with
 * the server, intent-extra keys, activity request and result codes, plus signing, logging and
 * shutdown routines. The static initializer picks appSecret once, when the class loads, and
 * getHmacSigned reads it later. Order signing runs signOrderBean → MD5SignData → cryptMd5 (twice)
 * → toHex. The logging helpers print only when IPOSApplication.STORE_BEAN.DEBUG is set, and debug
 * also copies each message to IPOSApplication.payCall. exit reports the final pay result and then
 * closes every activity that BaseActivity tracks.
 */
package com.brinofen.ipos2.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Log;

import com.brinofen.ipos2.IPOSApplication;
import com.brinofen.ipos2.beans.OrderBean;
import com.brinofen.ipos2.sys.BaseActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.a.a.a.a_2;
import org.c.a.a.d;

public class Global extends Application {
	
	public static final String LOG_TAG = "ipos2";
	
	public static final String VIEW_FROM_BANK_RESETPWD = "VIEW_FROM_BANK_RESETPWD"; 
	public static final String VIEW_FROM_DIRECT_RESETPWD = "VIEW_FROM_DIRECT_RESETPWD";
	public static final String VIEW_FROM_CONDITION_RESETPWD = "VIEW_FROM_CONDITION_RESETPWD";
	public static final String VIEW_FROM_INPUT_BANKINFO = "VIEW_FROM_INPUT_BANKINFO";
	
	public static final String FROM_WCYM = "";
	public static final String payment_bank_wcym = "";
	public static final String YL_WCYM = "112";
	public static final String YL_PAY_SUCCESS = "0000";
	public static final String ACCOUNT_AUTH = "113";
	public static final String QUERY_BANKS_TYPE_WAPBANK = "25";//wap支付
	public static final String QUERY_BANKS_TYPE_YY = "23";//APP一键支付
	
	public static final String DEVID = "IPOS001";// 单机受理MCID
	public static final String PLAT = "3";
	/**
	 * Nothing shown here reads this flag; the secret choice and the logging helpers test
	 * IPOSApplication.STORE_BEAN.DEBUG instead.
	 */
	public static final boolean UAT_FLAG = false;
	public static final String IS_NEW_VERSION = "1";
	/**
	 * These fields are static and not final, so any code in the process can read and overwrite
	 * them, and the new value is seen everywhere.
	 */
	public static String pwd = "";
	public static String CVV2_PK = "";
	public static final String SavePathName = "/ipos.apk";// 下载的文件名称
	/**
	 * Starts as null and stays null until some caller stores the phone number that SMS
	 * verification was sent to.
	 */
	public static String getAuthenticaTel = null; // 短信验证发送手机号
	/**
	 * 40000 milliseconds is a 40-second wait.
	 */
	public static final long VOICE_WIAT_TIME = 40000;	// 等待短信发送并解析结果时间（单位毫秒）
	public static final String SMS_RESULT_NOT_UPLOADED = "0";	// 未传回短信
	public static final String SMS_RESULT_ERROR_TIMES_NOT_OUT = "1";	// 短信错误次数未达到上限
	public static final String SMS_RESULT_ERROR_TIMES_OUT = "2";	// 短信错误次数达到上线
	public static final String SMS_RESULT_OK = "3";	// 短信输入成功
	public static final String SMS_RESULT_EXPIRED = "4";	// 短信过期

	public static final String CONSTANTS_FROMPAGE = "fromPage"; // 从哪里过来
	/**商城参数**/
	public static final String CONSTANTS_CAN_RETURN = "CONSTANTS_CAN_RETURN";// 可以退货
	public static final String CONSTANTS_CANNOT_RETURN = "CONSTANTS_CANNOT_RETURN";// 不可以退货
	
	//signstr   with   orderbean
	public static final String CONSTANTS_ORDERTYPE_WXPAY = "";
	public static final String CONSTANTS_SIGNSTR = "";
	
	public static final String CONSTANTS_MOBLPHONE_NOTSAME = ""; // 手机号不一致
	public static final String CONSTANTS_LOGIN_NOTREGFLAG = ""; // 未注册
	public static final String CONSTANTS_LOGIN_NOREGISTER = ""; // 账号（手机号）不存在
	public static final String CONSTANTS_NAMEFLAG_NEED = "3";// 需要传姓名
	public static final String CONSTANTS_NAMEFLAG_CHOOSEABLE = "2";// 姓名可选
	public static final String CONSTANTS_NAMEFLAG_NONEED = "1";// 不需姓名
	public static final String CONSTANTS_NAMEFLAG1 = "01";// 同意协议,同意授权扣款
	public static final String CONSTANTS_NAMEFLAG2 = "02";// 解绑并同意协议,同意授权扣款
	public static final String CONSTANTS_NAMEFLAG0 = "00";// 同意协议
	public static final String CONSTANTS_SMSFLAG_NOSIGNED = "0";// 已签约
	public static final String CONSTANTS_SMSFLAG_JUSTPAY = "2";// 仅需要支付短信
	public static final String CONSTANTS_BANKCARDTYPE_CREDIT = "1";// 信用卡
	public static final String CONSTANTS_BANKCARDTYPE_DEPOSIT = "0";// 储蓄卡
	public static final String CONSTANTS_SUPPORT_CREDIT = "1";// 网关银行支持的卡类型（0访问，1不可访问）银行卡不支持信用卡
	public static final String CONSTANTS_SUPPORT_DEPOSIT = "1";// 网关银行支持的卡类型（0访问，1不可访问）银行卡不支持储蓄卡
	public static final String CONSTANTS_CRDCITYTYP_NO = "0";// 市级支持否
	public static final String CONSTANTS_CRDCITYTYP_Y = "1";// 市级支持是
	public static final String CONSTANTS_CRDPROVTYP_NO = "0";// 省级支持否
	public static final String CONSTANTS_CRDPROVTYP_Y = "1";// 省级支持是
	public static final String CONSTANTS_CARDTYPE_CREDIT = "1";// 信用卡
	public static final String CONSTANTS_CARDTYPE_DEPOSIT = "0";// 储蓄卡
	public static final String CONCTANTS_LARGEPAY_NO = "0";// 大额支持否
	public static final String CONCTANTS_LARGEPAY_YES = "1";// 大额支持是
	public static final String CONCTANTS_ISFUNPAY_YES = "1";// 银行是否支持余额支付，是
	public static final String CONCTANTS_ISFUNPAY_NO = "0";// 银行是否支持余额支付，否
	public static final String CONSTANTS_SYSNPFLG_YES = "1";//新系统
	public static final String CONSTANTS_SYSNPFLG_NO = "0";// 老系统
	public static final String CONSTANTS_VERIFICATION_WRONG = "";// 持卡人信息验证错误
	public static final String CONSTANTS_VERIFICATION_FAILURE = ""; // 持卡人信息验证失败，验证失败次数过多 :当天已被冻结
	public static final String CONSTANTS_SMSCODETYPE_PAYPWDRESET = "1"; // 修改交易密码
	public static final String CONSTANTS_SMSCODETYPE_OPENNOPWD = "10"; // 打开免密码
	public static final String CONSTANTS_SMSCODETYPE_REG = "3"; // 注册
	public static final String CONSTANTS_SMSCODETYPE_AUTH = "9";
	public static final String CONSTANTS_SMSCODETYPE_SETPWD = "8"; // 设置交易密码
	public static final String CONSTANTS_SMSCODETYPE_PAYPWDRESET_FOR_CARD = "99";
	public static final String CONSTANTS_QUERYAGREEMENT_YES = "1"; // 查询协议成功
	public static final String CONSTANTS_QUERYAGREEMENT_NO = "0";
	public static final String CONSTANTS_MAYQUICK_YES = "1"; // 是否可以快速支持，1可以
	public static final String CONSTANTS_MAYQUICK_NO = "0";
	public static final String CONSTANTS_KJAGREEMENT_YES = "0"; // 是否已签约快捷
	public static final String CONSTANTS_KJAGREEMENT_NO = "2";
	public static final String CONSTANTS_MAYWG_YES = "1"; // 是否网关支持，1支持
	public static final String CONSTANTS_MAYWG_NO = "0";
	public static final String CONSTANTS_BANKCARD_SMSTYPE_NEED = "2"; // 卡信息，需要重新认证 ：短信是否需要重新认证，2需要
	public static final String CONSTANTS_BANKCARD_SMSTYPE_AUTHNONEED = "1"; // 卡信息，不需要认证短信，但是需要拍照
	public static final String CONSTANTS_BANKCARD_SMSTYPE_NONEED = "0"; // 卡信息，不需要认证短信，也不需要拍照
	public static final String CONSTANTS_CHECKPWD_CLOCK = ""; // 验证交易密码时输入密码错误3次被锁
	public static final String CONSTANTS_CHECKPWD_WRONG = ""; // 验证交易密码时密码错误
	public static final String CONSTANTS_PAYTYPE_KJ = "0";
	public static final String CONSTANTS_PAYTYPE_WG = "1";
	public static final String CONSTANTS_PAYTYPE_UPGRADE = "2";
	public static final String CONSTANTS_PAYTYPE_CHARGE = "3";
	public static final String CONSTANTS_PAYTYPE_CASH = "4";
	public static final String CONSTANTS_PAYTYPE_HBPAY = "5";
	public static final String CONSTANTS_INITREGFLAG_CANNOTREG = "0"; //不能注册
	public static final String CONSTANTS_INITREGFLAG_CANREG = "1"; //能注册
	public static final String CONSTANTS_INITBINDFLAG_ISBIND = "1"; //已绑卡
	public static final String CONSTANTS_INITBINDFLAG_UNBIND = "0"; //未绑卡
	
	public static final String CONSTANTS_SMSTYP_NO ="0"; //不需要短信认证
	public static final String CONSTANTS_SMSTYP_NEEDAUTHENTICATION ="1"; //需要短信认证
	public static final String CONSTANTS_SMSTYP_YES ="2"; //已签约仅需短信
	
	public static final String CONSTANTS_VERSIONUPDATE_NONEWVERSION = "0";
	public static final String CONSTANTS_VERSIONUPDATE_MANUAL = "1";
	public static final String CONSTANTS_VERSIONUPDATE_FORCEDUPDATE = "2";
	
	public static final String PWD_SETFLAG_Y = "";
	public static final String PWD_SETFLAG_N = "";
	public static final String PWD_SETFLAG_M = "";
	
	public static final String RESETPWD_IDNOFLAG_YES = "0";
	public static final String RESETPWD_IDNOFLAG_NO = "1";
	
	public static final String CLLPAYTYPE = "2";// 普通支付方式
	public static final String JFPAYTYPE = "1";// 积分支付方式
	public static final String CLLPAYTYPE_RE = "9";// 反向清算 -- 普通支付方式
	public static final String JFPAYTYPE_RE = "8";// 反向清算 -- 积分支付方式
	public static final String JFCLLPAYTYPE_ZH = "0";// 积分清算支付方式 -- 账户支付
	public static final String JFCLLPAYTYPE_WG = "1";// 积分清算支付方式 -- 网关支付
	/**
	 * 充值卡交易
	 */
	public static final String CARD_RSKRT = "01";// 处罚值
	public static final String CARD_PHONE = "CARD_PHONE";// 充值手机号码

	public static final String INTENT_GOTORESETPWD_FROMPAYPAGE = "INTENT_GOTORESETPWD_FROMPAYPAGE";
	public static final String INTENT_GOTORESETPWD_FROMLOGIN = "INTENT_GOTORESETPWD_FROMLOGIN";
	public static final String INTENT_GOTORESETPWD_FROMFLAG = "INTENT_GOTORESETPWD_FROMFLAG";
	public static final String INTENT_GOTORESETSMS_NEWPWD = "INTENT_GOTORESETSMS_NEWPWD";

	/** 从银行详情进入银行认证，跳转到列表页 */
	public static final String GOTO_BANKLIST_FROM_LOGIN = "goto_bankList_from_login"; 

	/**
	 * Assigned only by the static block below in the shown code, but it is not final.
	 * getHmacSigned trims it before use, so leading and trailing whitespace never reaches the key.
	 */
	public static String appSecret;
	
	public static final String RESET_MOBILE = "RESET_MOBILE";
	static {
		// 签名密钥初始化
		if (IPOSApplication.STORE_BEAN.DEBUG) {
			// In debug builds the two files are checked in order and the first one that exists
			// picks the secret. If neither exists, the last debug branch applies.
			File sysApp = new File("");
			File userApp = new File("");
			if (sysApp.exists()) {// 默认系统UAT测试签名
				appSecret = new String("");
			} else if (userApp.exists()) {// 其他UAT测试签名
				appSecret = new String("");
			} else {// 默认UAT测试签名
				appSecret = new String("");
			}
		} else {// 生产签名
			// Non-debug builds skip the file checks and always take this branch.
			appSecret = new String("");
		}
	}
	public static final d BRINOFEN_RSA = new d();
	/**
	 * 
	 * 通过手机卡状态获取短信
	 * 
	 * 
	 */
	public static String TELECOM = null;
	/**
	 * These three operator fields, with TELECOM above, start as null. They are the only values
	 * getAuthNumber can return for a match, so it returns null until they are set.
	 */
	public static String UNICOM = null;
	public static String CMCC = null;
	
	/**
	 * 从虚拟币跳转到账户添加
	 */
	public static final String PAYMENT_FROM_RANDC="2";
	/**
	 * 从账户详情跳转到账户选择
	 */
	public static final String PAYMENT_FROM_HBMINIPAYPAGE="1";
	/** 安卓系统默认短信数据库的URI */
	public static android.net.Uri SMS_INBOX = Uri.parse("content://sms/");
	
	/** UA 随机码 */
	public static String UA = "TEMP_UA01";
	/**
	 * Mutable flag shared by the whole process. It starts false and nothing shown here changes it.
	 */
	public static boolean isDpay = false;

	public static boolean isShowNotice = true;
	public static final String payment_bank = "support";

	// resetPwd
	public static String INTENT_GOTOMINIPAYMENTSUCCESS_URL = "INTENT_GOTOMINIPAYMENTSUCCESS_URL";
	public static String INTENT_GOTOBACKMINIPAYMENT_PAYVO = "INTENT_GOTOBACKMINIPAYMENT_PAYVO";
	public static String INTENT_GOTOCHANGEPWSCONDITION_CARDNO = "INTENT_GOTOCHANGEPWSCONDITION_CARDNO";
	public static String INTENT_GOTOCHANGEPWSCONDITION_BNKNAME= "INTENT_GOTOCHANGEPWSCONDITION_BNKNAME";
	public static String INTENT_GOTOCHANGEPWSCONDITION_SMSCODE = "INTENT_GOTOCHANGEPWSCONDITION_SMSCODE";
	//status page
	public static final int CHECK_PWD_REQ=100001;
	public static final int CHECK_PWD_RESULT=100002;
	
	//choose payment
	public static final int REQUEST_CODE_FOR_CHOOSEPAYMENT=1001;
	/**
	 * The request code 1001 and the two result codes 1002 and 1003 are distinct, so one result
	 * handler can tell which payment kind was chosen.
	 */
	public static final int RESULT_CODE_FOR_CHOOSEHB=1002;
	public static final int RESULT_CODE_FOR_CHOOSEBANK=1003;
	// 如果为“1”或“0”，说明可以修改登录密码和预留信息，如果不是，则不能修改
	public static String CONSTANTS_NOPASSWORDS_OPRFLG_YES = "1";
	public static String CONSTANTS_NOPASSWORDS_OPRFLG_NO = "0";
	
	public static String CONSTANTS_USERNPFLG_YES = "1"; // 新系统
	public static String CONSTANTS_USERNPFLG_NO = "0";// 老系统
	
	// paytype
	public static String CONSTANTS_MINIMUM_PAYTYPE_TICKET = "CONSTANTS_MINIMUM_PAYTYPE_TICKET";// 支持代金券支付
	public static String CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT = "CONSTANTS_MINIMUM_PAYTYPE_ACCOUNT"; // 支持账户支付
	public static String CONSTANTS_MINIMUM_PAYTYPE_HEJUBAO = "CONSTANTS_MINIMUM_PAYTYPE_HEJUBAO"; // 支持合聚保支付
	public static String CONSTANTS_MINIMUM_PAYTYPE_BANKCARD = "CONSTANTS_MINIMUM_PAYTYPE_BANKCARD"; // 支持银行卡列表
	public static String CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD = "CONSTANTS_MINIMUM_PAYTYPE_ADDBANKCARD"; // 支持添加新卡并支付
	public static String CONSTANTS_NOSUPPORT_PAYWAY= "CONSTANTS_NOSUPPORT_PAYWAY";// 对不起，系统暂不支持本次支付！
	public static String CONSTANTS_MINIMUM_PAYTYPE_STATE="CONSTANTS_MINIMUM_PAYTYPE_STATE";; // 暂不可用（开发中）
	public static String CONSTANTS_MINIMUM_PAYTYPE_ADDBANK="CONSTANTS_MINIMUM_PAYTYPE_ADDBANK"; // 支持添加新卡不支付
	public static String CONSTANTS_MINIMUM_PAYTYPE_MORE="CONSTANTS_MINIMUM_PAYTYPE_MORE";//支持更多方式
	
	// bankcardtype
	public static String CONSTANTS_BANKCARD_CARDTYPE_DEBIT = "0"; //储蓄卡
	public static String CONSTANTS_BANKCARD_CARDTYPE_CREDIT = "1"; //信用卡
	
	// resetpasswordstype
	public static String CONSTANTS_RESETPASSWORDSTYPE_NORMAL = "0"; //密码/正常
	public static String CONSTANTS_RESETPASSWORDSTYPE_QUESTION = "1"; //预留信息问题
	public static String CONSTANTS_RESETPASSWORDSTYPE_MBLSMS = "2"; //动态码

	// paypasswordsSts
	public static String CONSTANTS_PAYPASSWORDSSTS_NORMAL = "0"; //正常
	public static String CONSTANTS_PAYPASSWORDSSTS_LOCKED = "1"; //锁定
	public static String CONSTANTS_PAYPASSWORDSSTS_INITED = "2"; //未初始化
	
	// int
	public static int CONSTANTS_REQUESTCODE_GOTOTICKETS = 1;
	public static int CONSTANTS_REQUESTCODE_GOTOSETPASSWORDS = 2;
	public static int CONSTANTS_REQUESTCODE_GOTOCHOOSEPAYTYPE = 3;
	public static int CONSTANTS_REQUESTCODE_GOTOINIT = 4;
	public static int CONSTANTS_REQUESTCODE_GOTOCHECKPASSWORDS = 5;
	public static int CONSTANTS_REGISETR_GOTORESULT = 6;
	
	// login
	public static String CONSTANTS_LOGIN_ERROR_REMOTE = ""; // 密码错误次数过多（XX分钟后再试）
	public static String CONSTANTS_LOGIN_ERROR_WRONGNUMBER = ""; // 密码错误
	
	// ordertype
	public static String CONSTANTS_ORDERTYPE_MERC = "0";
	public static String CONSTANTS_ORDERTYPE_CMPAY = "1";
	public static String CONSTANTS_ORDERTYPE_BILL = "2";
	public static String CONSTANTS_ORDERTYPE_PAY = "3";
	public static String CONSTANTS_ORDERTYPE_HEJUBAO = "4";
	public static String CONSTANTS_ORDERTYPE_TICKETS = "5";
	public static String CONSTANTS_ORDERTYPE_PAYBANK = "6";
	public static String CONSTANTS_ORDERTYPE_SWT = "7";
	
	// resettype
	public static String CONSTANTS_RESETTYPE_DER = "0"; //交易密码
	public static String CONSTANTS_RESETTYPE_QUES = "1"; //预留信息
	public static String CONSTANTS_RESETTYPE_PHONE = "2"; //手机号
	public static String CONSTANTS_RESETTYPE_IDNO = "4"; //四要素
	public static String CONSTANTS_RESETTYPE_ADDCARD = "5"; //四要素仅添加卡
	// paytype
	public static String CONSTANTS_PAYTYPE_0 = "0"; // 快捷
	public static String CONSTANTS_PAYTYPE_1 = "1"; // 网关
	public static String CONSTANTS_PAYTYPE_2 = "2";
	public static String CONSTANTS_PAYTYPE_3 = "3";
	public static String CONSTANTS_PAYTYPE_4 = "4";
	
	public static String CONSTANTS_BANKBANDFLAG_BANDED = "0"; // 已绑卡
	
	public static String CONSTANTS_HEJUBAOPAY_UP = "1"; // 合聚保金额上限
	public static String CONSTANTS_HEJUBAOPAY_DOWN = "0"; // 合聚保金额下限
	
	public static String CONSTANTS_BANKCARD_YKT = "1"; // 银卡通
	public static String CONSTANTS_BANKCARD_WKT = "0"; // 网卡通
	
	public static String CONSTANTS_BANKUPGRADEFLAG_UPGRADE = "0"; // 需要升级
	
	public static String INTENT_GOTOPAYCHOOSE_FROMFLAG="INTENT_GOTOPAYCHOOSE_FROMFLAG";
	public static String INTENT_GOTOPAYCHOOSE_FROMFLAG_PAYMENT="INTENT_GOTOPAYCHOOSE_FROMFLAG_PAYMENT";
	public static String INTENT_GOTOLOGINSMS_PHONENO = "INTENT_GOTOLOGINSMS_PHONENO";
	public static String INTENT_GOTOLOGINSMS_PAYPSW = "INTENT_GOTOLOGINSMS_PAYPSW";
	public static String INTENT_GOTODETAILSPAYMENT_PAYPSW = "INTENT_GOTODETAILSPAYMENT_PAYPSW";
	public static String INTENT_GOTOCHANGEPWS_PHONENO = "INTENT_GOTOCHANGEPWS_PHONENO";
	public static String INTENT_GOTOCHANGEPWSCONDITION_QUES1 = "INTENT_GOTOCHANGEPWSCONDITION_QUES1";
	public static String INTENT_GOTOCHANGEPWSCONDITION_ANSW = "INTENT_GOTOCHANGEPWSCONDITION_ANSW";
	public static String INTENT_GOTOCHANGEPWSCONDITION_SECMBL = "INTENT_GOTOCHANGEPWSCONDITION_SECMBL";
	public static String INTENT_GOTOCHANGEPWSCONDITION_IDNO = "INTENT_GOTOCHANGEPWSCONDITION_IDNO";
	public static String INTENT_GOTOCHANGEPWSCONDITION_IDCARD = "INTENT_GOTOCHANGEPWSCONDITION_IDCARD";
	public static String INTENT_GOTOCHANGEPWS_RESETTYPE = "INTENT_GOTOCHANGEPWS_RESETTYPE";
	
	/** 登录跳转标志 */
	public static String INTENT_GOTOLOGIN_FROMFLAG="INTENT_GOTOLOGIN_FROMFLAG";
	public static String INTENT_GOTOLOGIN_FROMFLASH="INTENT_GOTOLOGIN_FROMFLASH";
	public static String INTENT_GOTOLOGIN_FROMADDCARD="INTENT_GOTOLOGIN_FROMADDCARD";
	/** 注册跳转标志 */
	public static String INTENT_GOTOREG_FROMFLAG="INTENT_GOTOLOGIN_FROMFLAG";
	public static String INTENT_GOTOREG_FROMFLASH="INTENT_GOTOREG_FROMFLASH";
	public static String INTENT_GOTOREG_FROMPAYCHOOSE="INTENT_GOTOREG_FROMPAYCHOOSE";
	
	public static String INTENT_GOTOSMS_FROMPAYUPGRADE = "INTENT_GOTOSMS_FROMPAYUPGRADE";
	
	public static String INTENT_GOTOMINI_FORCHOOSEPAYMENT = "INTENT_GOTOMINI_FORCHOOSEPAYMENT"; // 从添加并支付返回
	
	public static String FROM_MINIPAMENT = "FROM_MINIPAMENT"; // 从支付页面进入添加银行卡
	
	/**
	 * Starts as null. Nothing shown assigns it, so a caller must not expect a usable Context here
	 * unless it was stored first.
	 */
	public static Context context = null;
	
	public static String FromHBMinimumPayment = "FromHBMinimumPayment";
	public static String FromHBRechargeAndCash = "FromHBRechargeAndCash";
	public static String FromHBFlashActivity = "FromHBFlashActivity";
	public static String HBBankCardDetailActivity = "HBBankCardDetailActivity";
	
	/**
	 * Ends a payment session. It clears the stored pay-password choice, hands the current
	 * ResultManager result to the pay-result callback, and then finishes the tracked activities.
	 */
	public static void exit() {
		IPOSApplication.STORE_BEAN.usePayPsw=null;
		// The result is delivered before any activity is finished, so the callback runs while the
		// screens still exist.
		IPOSApplication.payResultCall.payResult(ResultManager.getInstance().getResult());
		try {
			// The list size is read once before the loop. Any exception while finishing is
			// printed, and the activities after it are left open.
			int l = BaseActivity.activityList.size();
			for (int i = 0; i < l; i++) {
				BaseActivity.activityList.get(i).finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Plain enum with no fields or methods; its constants carry only their names and order.
	 */
	public enum FunctionType
	{
		payOrder,
		resetPwd,
		register,
		recharge,
		tiedCard,
		withdrawCash,
		redPacket,
		setPwd,
		bankCard,
		setPwdQus,
		addCardSetPwd,
		phoneBill,
		phoneFlow;
	}
	
	/**
	 * Returns the IMEI held in IPOSApplication.STORE_BEAN as it is. Nothing is generated or
	 * transformed.
	 */
	public static String createMCID() {
		return IPOSApplication.STORE_BEAN.IMEI;
	}

	/**
	 * Builds a string of length digits by drawing each character at random from the pool. The pass
	 * is repeated until at least two drawn characters are digits.
	 */
	public static String createRandom(int length) {
		int pos;
		//注意字符集中不要有特殊字符!!
		String strPool = "1234567890";
		String result = "";
		int numCharCount = 0;
		int charSetLength = strPool.length();
		boolean loop = true;
		while(loop) {
			result = "";
			numCharCount = 0;
			for (int x = 0; x < length; x++) {
				// Math.random() is in [0,1), so times 10 and floored it gives an index from 0 to
				// 9, always inside the 10-character pool.
				pos = (int) Math.floor(Math.random() * charSetLength);
				// 字符数值在0x30(48)与0x39之间，就是数字  数字>=2位
				if (0x30 <= strPool.charAt(pos) && strPool.charAt(pos) <= 0x39) {
					// Every character in the pool is a digit, so after a pass numCharCount equals
					// length. For length 6 the count is 6 and the first pass is accepted.
					numCharCount ++;
				}
				
				// Each pass restarts result and the count, so a rejected pass leaves nothing
				// behind.
				result += strPool.charAt(pos);
			}
			// 如果数字组成了N位，则产生的随机数字合法
			if (numCharCount >= 2) loop=false;
		}
		
		// Math.random is not a cryptographic source, so the digits are only pseudo-random.
		return result;
	}
	
	/**
	 * 获取移动运营商 下发信息需要的号码
	 */
	public static String getAuthNumber(String imsi) {
		// Maps a five-character operator code to the matching operator field. Input that is null
		// or unknown gives null.
		String operatorNumber = null;
		
		// The whole string is compared with equals, so only the exact code matches. A full
		// identity such as "460001234567890" matches no branch and yields null. The null test
		// comes first in each branch, so null input never throws.
		if (imsi != null && (imsi.equals("46000") || imsi.equals("46002"))) {// 移动
			operatorNumber = CMCC;
		} else if (imsi != null && imsi.equals("46001")) {// 联通
			operatorNumber = UNICOM;
		} else if (imsi != null && imsi.equals("46003")) {// 电信
			operatorNumber = TELECOM;
		}
		return operatorNumber;
	}

	/**
	 * Prints only when msg is non-null and the debug flag is on. The same text goes to
	 * payCall.setLog when a payCall is registered, so listeners see exactly what logcat sees.
	 */
	public static void debug(Object msg) {
		if (msg != null && IPOSApplication.STORE_BEAN.DEBUG) {
			Log.d(LOG_TAG, msg.toString());
			// Without a registered payCall the message is only printed.
			if (IPOSApplication.payCall != null) {
				IPOSApplication.payCall.setLog(msg.toString());
			}
		}
	}

	/**
	 * Delegates to debug, so the message is written at debug level with no stack trace and is also
	 * sent to payCall.
	 */
	public static void error(Object msg) {
		debug(msg);
	}

	/**
	 * Writes at error level with an "ERROR:" prefix and the throwable's stack trace. Unlike debug,
	 * nothing is sent to payCall.
	 */
	public static void error(Object msg, Throwable e) {
		if (msg != null && IPOSApplication.STORE_BEAN.DEBUG)
			Log.e(LOG_TAG, "ERROR:" + msg.toString(), e);
	}

	/**
	 * The argument e has static type Throwable, so error(String, Exception) cannot apply and Java
	 * picks error(Object, Throwable). The log line is therefore "ERROR:" followed by the stack
	 * trace.
	 */
	public static void error(Throwable e) {
		error("", e);
	}

	/**
	 * Chosen over error(Object, Throwable) when a String and an Exception are passed, as the more
	 * specific overload. With e null, only msg is logged.
	 */
	public static void error(String msg, Exception e) {
		if (msg != null && IPOSApplication.STORE_BEAN.DEBUG) {
			if (e == null) {
				Log.e(LOG_TAG, msg);
			} else {
				Log.e(LOG_TAG, msg, e);
			}
		}
	}

	/**
	 * Computes an HmacSHA1 over the UTF-8 bytes of inputs, keyed with the trimmed UTF-8 bytes of
	 * appSecret. The 20-byte MAC is passed to a_2.a and the bytes it returns become a String with
	 * the platform charset. Every failure, including key or algorithm setup, propagates to the
	 * caller.
	 */
	public static String getHmacSigned(String inputs) throws Exception {
		SecretKeySpec key = new SecretKeySpec(appSecret.trim().getBytes("UTF-8"),
				"HmacSHA1");
		Mac m = Mac.getInstance("HmacSHA1");
		m.init(key);
		// doFinal completes the MAC in one step, so this Mac instance holds no state between
		// calls.
		byte[] hmac = m.doFinal(inputs.getBytes("UTF-8"));
		return new String(a_2.a(hmac));
	}

	/**
	 * Two-stage signing. data is first digested with cryptMd5 and an empty key, and the resulting
	 * lowercase hex string is then digested again with key. A null from the first stage makes the
	 * second stage throw on text.getBytes.
	 */
	public static String MD5SignData(String data, String key) {
		return cryptMd5(cryptMd5(data, ""), key);
	}

	/**
	 * Overwrites the bean's sign with a value computed from getSignStr(). Every field that feeds
	 * the sign string must be set before this call, or the sign will not match.
	 */
	public static void signOrderBean(OrderBean vo, String merkey) {
		vo.setSign(MD5SignData(vo.getSignStr(), merkey));
	}

	/**
	 * Keyed digest in the HMAC style with a 64-byte block. The key bytes are XORed with 0x36 for
	 * the inner pad and 0x5c for the outer pad, the rest of each pad is filled with those same
	 * bytes, and the result is digest(opad ‖ first 16 bytes of digest(ipad ‖ text)) as lowercase
	 * hex.
	 */
	public static String cryptMd5(String text, String key) {
		byte[] bytes = null;
		byte[] k_ipad = new byte[64];
		byte[] k_opad = new byte[64];
		byte[] data = null;

		try {
			// Both strings are encoded as UTF-8, so a non-ASCII key or text gives the same bytes
			// on every device.
			bytes = key.getBytes("UTF-8");
			data = text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
			// Reached only if UTF-8 is unsupported. It falls back to the platform default charset.
			bytes = key.getBytes();
			data = text.getBytes();
		}
		// Pads positions from the key length up to 64 with 54 (0x36) and 92 (0x5c), the XOR of a
		// zero byte with each pad. Keys longer than 64 bytes make Arrays.fill throw
		// IllegalArgumentException, so keys must be at most 64 UTF-8 bytes.
		Arrays.fill(k_ipad, bytes.length, 64, Integer.valueOf(54).byteValue());
		Arrays.fill(k_opad, bytes.length, 64, Integer.valueOf(92).byteValue());
		// XOR with each pad. For key byte 0x41 the inner pad byte is 0x77 and the outer pad byte
		// is 0x1d.
		for (int i = 0; i < bytes.length; i++) {
			k_ipad[i] = (byte) (bytes[i] ^ 0x36);
			k_opad[i] = (byte) (bytes[i] ^ 0x5c);
		}
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("");
		} catch (NoSuchAlgorithmException ex) {
			// With no digest available the method returns null. toHex is skipped and callers such
			// as signOrderBean receive a null sign.
			return null;
		}
		// Inner pass. The inner pad is hashed before the message, and digest() both returns the
		// result and resets the instance.
		md.update(k_ipad);
		md.update(data);
		byte[] dg = md.digest();
		md.reset();
		md.update(k_opad);
		// Only the first 16 bytes of the inner digest go into the outer pass, so the digest must
		// produce at least 16 bytes or update throws.
		md.update(dg, 0, 16);
		dg = md.digest();
		// Outer digest, rendered as two lowercase hex characters per byte.
		return toHex(dg);
	}

	/**
	 * Converts bytes to lowercase hex with two characters per byte, so output length is twice the
	 * input length. Null input returns null.
	 */
	public static String toHex(byte input[]) {
		if (input == null)
			return null;
		StringBuffer output = new StringBuffer(input.length * 2);
		for (int i = 0; i < input.length; i++) {
			// Masking with 0xff turns the signed byte into 0–255. The byte -5 becomes 251, which
			// prints as "fb" instead of a negative number.
			int current = input[i] & 0xff;
			// Values below 16 print as one hex digit, so a leading zero is added. The byte 0x0A
			// becomes "0a".
			if (current < 16)
				output.append("0");
			output.append(Integer.toString(current, 16));
		}

		return output.toString();
	}

	/**
	 * Reads this app's own signing certificates from PackageManager and returns RSAUtil.sha1 of
	 * the first one. It returns null when no certificate can be read or any step throws.
	 */
	public static String getSignInfo(Context context) {

		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature[] ss = pi.signatures;
			// A null array or a null first entry returns null. An empty array throws
			// ArrayIndexOutOfBoundsException, which the catch below turns into null as well.
			if (ss != null && ss[0] != null) {
				// Only the first certificate is used, so any further signers never change the
				// result.
				return RSAUtil.sha1(ss[0].toByteArray());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
