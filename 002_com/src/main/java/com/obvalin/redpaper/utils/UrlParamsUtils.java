/*
 * Builds the form body sent to the red-packet server and keeps the session values it needs in
 * static fields. genCommonParams joins channel values from string resources, the app id and a
 * busi_code taken from a URL_PATH constant, then adds a JSON req_msg. That JSON wraps the caller's
 * business params together with msisdn, token, a device id, the current time and a fresh
 * transaction id. Callers set msisdn, token and app id through the setters before building
 * requests, because genCommonParams reads them at call time. The int constants are server result
 * codes, and isResponseRight and getToastTips read the reply's "code" field against them.
 */
package com.obvalin.redpaper.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obvalin.redpaper.R$string;
import com.obvalin.redpaper.bean.BusiParamsBean;
import com.obvalin.redpaper.bean.RequestMsgBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成请求地址URL
 * 
 */
public class UrlParamsUtils {

	private static final String TAG = UrlParamsUtils.class.getSimpleName();

	public static final int response_error_sqn = 40014; // 流水号重复
	public static final int response_error_mac = 40007; // mac验证错误
	public static final int response_no_btid = 40008; // 无btid
	public static final int response_no_ks = 40005; // 无KS
	public static final int response_overdue_ks = 40004; // KS过期
	public static final int response_right = 10000;// 10000表示成功
	public static final int response_server_todeal = 10002;// :处理中...
	public static final int response_get_new_token = 40002;// token过期，重新获取
	public static final int response_repeat_token = 40006;
	public static final int response_outDate = 40601;// 红包过期
	public static final int response_grabFinish = 40602;// 红包被抢光
	public static final int response_illegal_num=40626;//打开人数输入不合法
	public static final int response_has_grabed=40637;//您已经抢过该红包
	public static final int response_canot_grab_self=40639;//您不能抢自己的红包
	public static final int response_can_grab=40640;//可以抢
	
	public static final int response_not_enought_flow=40620;//流量不足
	public static final int response_recharge_fail=40638;//充值失败
	public static final int response_recharge_stop=40642;
	public static final int response_rechare_fail_unlegal=40632;
	
	public static final int response_rechare_fail_token_empty=30007;
	public static final int response_rechare_fail_qianming_unlegal=40631;
	public static final int response_rechare_fail_qun_unlegal=40633;
	
	public static final int response_rechare_fail_not_rule=40611;
	public static final String SERVERVER_CODE="v1.0";

	
	public static final String CLIENT_OS="android";
	

	
	/**
	 * 一般接口，分页获取
	 */
	public static final int PAGE_SIZE=10;
	
	private static String msisdn = "";
		/**
		 * Computed once when the class loads, from whatever msisdn holds at that moment; later
		 * setMsisdn calls do not change it, and only setToken and clearCache replace it.
		 */
		private static String token = "t" + msisdn;
	
	private static boolean isFirstRefToken = true;
	
	private static boolean isFirstLogin = true;
	/**
	 * 是否有未使用的红包
	 */
	private static int isRedCanUse = 0;
	private static String redCanNotUseMsg = "";
	
	private static String appId="t";
	private UrlParamsUtils() {
		// 不可创建

		
	}
	
	public static final String GO_TO_HELP_URL="http://203.0.113.10:8091/rb/help.html?v";
	public static final String GET_MORE_RED_URL="http://203.0.113.10:8091/rb/activity.jsp?";
	/**
	 * Not final, so the endpoint can be replaced at run time; genCommonParams only writes it to
	 * the log.
	 */
	public static String requestUrl =  "http://203.0.113.11:7091/trans/rb";
	
	// 刷新token请求的时间记录
	public static long refreshTokenTime = System.currentTimeMillis();
	// showDialogTime是用于显示dialog的控制
	public static long showDialogTime = System.currentTimeMillis();

	private static String tempReceiveXml="";
	public static enum URL_PATH{
		userLoginByToken ,//登录
		getReceivedList,
		getTakenList,
		getRedBagDetail,
		
		rechargeFlows,
		getFlowBillList,
		getMyRedBagInfo,
		
		generateRedBag,
		competeRedBag,
		getRedBagDetailByStatus,
		
		;
		/**
		 * Returning name() keeps busi_code identical to the constant's name, so competeRedBag is
		 * sent as busi_code=competeRedBag.
		 */
		public String toString() {
			return this.name();
		};
		
		
	}
	
	/**
	 * 错误提示消息
	 * @param json
	 * @return
	 */
	public static int getToastTips(JSONObject json) {
		// A null reply is reported as an unknown failure instead of throwing.
		if (null==json) {
			return R$string.fail_unknow;
		}
		int code;
		try {
			code=json.getInt("code");
		} catch (JSONException e) {
			LogF.d("getToastTips", json.toString());
			return R$string.fail_unknow;
		}
		// Any code above 40101 maps to the server message and everything else to the token
		// message: 40601 gives fail_tips_server, while 40004 and even 10000 give fail_tips_token.
		return code>40101?R$string.fail_tips_server:R$string.fail_tips_token;
	}

	/**
	 * 
	 * @param context
	 * @param path
	 *            路径和busi_code值相同
	 * @param businessParams
	 *            业务参数
	 * @return
	 */
	public static String genCommonParams(Context context, UrlParamsUtils.URL_PATH path, BusiParamsBean businessParams) {

		StringBuilder ssb2 = new StringBuilder();
		GsonBuilder gb = new GsonBuilder();

		gb.disableHtmlEscaping();// 消除\\u003d 一类的影响
		Gson g = gb.create();

		String req_key = context.getString(R$string.req_key);// 渠道ID
		String sign = context.getString(R$string.sign);// 本渠道的签名
		String appId=UrlParamsUtils.getAppId();// 渠道id，它与req_key值对应
		
		// The body starts as req_key=..&app_id=..&sign=..&busi_code=..& and req_msg is appended
		// last, so the JSON is always the final pair.
		ssb2.append("req_key").append("=").append(req_key).append("&").append("app_id").append("=")
		.append(appId).append("&").append("sign").append("=").append(sign).append("&")
		.append("busi_code").append("=").append(path.toString()).append("&");

		RequestMsgBean mrequest = new RequestMsgBean();
		mrequest.busiparams = businessParams;

		if (businessParams != null) {
			// Overwrites any page size the caller set; the string matches PAGE_SIZE.
			businessParams.pagesize = "10";
			businessParams.msisdn = UrlParamsUtils.getMsisdn();

			// msisdn and token are read here on every call, so values set after this call only
			// affect later requests.
			businessParams.token = UrlParamsUtils.getToken();

			if (!TextUtils.isEmpty(businessParams.signinfo)) {

				try {
					// Encoded before serialization so the JSON carries the escaped form; if
					// encoding throws, the raw value stays in place.
					businessParams.signinfo = URLEncoder.encode(businessParams.signinfo, "utf-8");
				} catch (Exception e) {
					e.printStackTrace();
					LogF.d(TAG, "exception  =  " + e.getMessage());
				}
			}

		}
		// Despite the field name, this holds the device id, or an IP address when no device id is
		// available.
		mrequest.clientip = UrlParamsUtils.getIMEICode(context);
		mrequest.clientos = CLIENT_OS;
		mrequest.clientver = "616";

		mrequest.time = sdf.format(new Date());
		// Each call gets a new random id, so building the same request twice produces two
		// different transactions.
		mrequest.transactionId = "" + UUID.randomUUID();
		mrequest.serverver = SERVERVER_CODE;

		// The Gson instance built above does not HTML-escape, so characters such as = and & appear
		// literally in the JSON.
		ssb2.append("req_msg").append("=").append(g.toJson(mrequest));

		LogF.d(TAG, "请求地址 ：  - " + requestUrl + "   === busicode =" + path);
		// 请求参数含token和签名，只记录长度
		LogF.d(TAG, path.toString() + "   :请求参数         " + ssb2.length());
		System.out.println("   :请求参数         " + ssb2.length());
		return ssb2.toString();
	}

	/**
	 * 获取imei标识，取不到时用本机IP地址代替
	 * 
	 * @param context
	 * @return
	 */
	public static String getIMEICode(Context context) {
		String imeiCode = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId can return null or throw; both cases fall back to the IP address below.
			imeiCode = tm.getDeviceId();
			if (imeiCode == null) {
				// Removing '%' strips the IPv6 scope separator, so fe80::1%wlan0 becomes
				// fe80::1wlan0; if no address is found the result is "0".
				imeiCode = getPhoneIpAddress().replace("%", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
			imeiCode = getPhoneIpAddress().replace("%", "");
		}
		return imeiCode;
	}

	/**
	 * 获取第一个非回环IP地址，没有时返回"0"
	 * 
	 * @return
	 */
	public static String getPhoneIpAddress() {
		String IpAddress = "0";
		try {
			// Interfaces and their addresses are scanned in enumeration order, and the first
			// non-loopback address wins, whether IPv4 or IPv6.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface ntwInterface = (NetworkInterface) en.nextElement();

				for (Enumeration<InetAddress> enIpAddress = ntwInterface.getInetAddresses(); enIpAddress.hasMoreElements();) {
					InetAddress inetAddress = (InetAddress) enIpAddress.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						IpAddress = inetAddress.getHostAddress().toString();
						return IpAddress;
					}

				}
			}
		} catch (SocketException e) {
			// On a socket error the default "0" is returned.
			e.printStackTrace();
		}
		return IpAddress;
	}

	/**
	 * On success returns package name, version name and version code separated by spaces; if the
	 * lookup throws, returns whatever versionName held, "1.0" when the first lookup failed.
	 */
	private static String getAppVersionInfo(Context context) {
		int versionCode = 1;
		String versionName = "1.0";

		try {
			String pkName = context.getPackageName();
			versionName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
			versionCode = context.getPackageManager().getPackageInfo(pkName, 0).versionCode;

			versionName = pkName + "   " + versionName + "  " + versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 就去json中的code判断是否返回正常
	 * 
	 * @param json
	 * @return
	 */
	public static boolean isResponseRight(JSONObject json) {
		boolean isRight = false;
		if (json != null) {
			try {
				// Only 10000 counts as success; a missing or non-integer code is caught and leaves
				// the result false.
				isRight = (response_right == json.getInt("code")) ? true : false;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isRight;
	}

	/**
	 * Shared by every genCommonParams call; the pattern gives a 24-hour time to the second.
	 */
	public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static String getMsisdn() {
		return msisdn;
	}

	/**
	 * The setters here are synchronized, but getMsisdn is not.
	 */
	public synchronized static void setMsisdn(String msisdn) {
		UrlParamsUtils.msisdn = msisdn;
	}

	public synchronized static String getToken() {
		return token;
	}

	public synchronized static void setToken(String token) {
		UrlParamsUtils.token = token;
	}

	public synchronized static boolean getIsFirstRefToken() {
		return isFirstRefToken;
	}

	public synchronized static void setIsFirstRefToken(boolean isFirstRefToken) {
		UrlParamsUtils.isFirstRefToken = isFirstRefToken;
	}

	public synchronized static boolean getIsFirstLogin() {
		return UrlParamsUtils.isFirstLogin;
	}

	public synchronized static void setIsFirstLogin(boolean isFirstLogin) {
		UrlParamsUtils.isFirstLogin = isFirstLogin;
	}

	public static int getIsRedCanUse() {
		return isRedCanUse;
	}

	public static void setIsRedCanUse(int isRedCanUse) {
		UrlParamsUtils.isRedCanUse = isRedCanUse;
	}

	public static String getRedCanNotUseMsg() {
		return redCanNotUseMsg;
	}

	public static void setRedCanNotUseMsg(String redCanNotUseMsg) {
		UrlParamsUtils.redCanNotUseMsg = redCanNotUseMsg;
	}

	public static String getTempReceiveXml() {
		return tempReceiveXml;
	}

	public static void setTempReceiveXml(String tempReceiveXml) {
		UrlParamsUtils.tempReceiveXml = tempReceiveXml;
	}

	/**
	 * Read and written only through the two accessors below.
	 */
	private static boolean isRbxml4GroupFlag = false;

	public static boolean getTempRbxml4GroupFlag() {
		return isRbxml4GroupFlag;
	}

	public static void settempRbxml4GroupFlag(boolean isRbxml4GroupFlag) {
		UrlParamsUtils.isRbxml4GroupFlag = isRbxml4GroupFlag;
	}


	public static String getAppId() {
		return appId;
	}


	public static void setAppId(String appId) {
		UrlParamsUtils.appId = appId;
	}
	
	/**
	 * 清除缓存的token
	 */
	public static void clearCache() {
		// Clears only the token; msisdn and app id stay, so later requests carry an empty token
		// until setToken is called.
		token="";
	}
	
}
