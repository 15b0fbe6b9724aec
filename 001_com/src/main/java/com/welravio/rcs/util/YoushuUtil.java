/*
 * Static helpers that report analytics events to MobileAgent and log each call at error level
 * under TAG. Most helpers build the event ID by joining VERSION, a business code such as the
 * BUSSINESS_ constants, and a number ID, with no separator; onEventVersionNewScan sends its value
 * unchanged instead. The time and sign variants add one string argument to the event.
 * onResumeVersionNew and onPauseVersionNew forward screen lifecycle calls to the same agent.
 */
package com.welravio.rcs.util;

import android.content.Context;

import com.chinaMobile.MobileAgent;

public class YoushuUtil {

	/**
	 * Prefix for every ID built from a business code and number ID.
	 */
	public static final String VERSION = "v2";
	/**139*/
	public static final String BUSSINESS_139 = "139";
	/**短信群发*/
	public static final String BUSSINESS_DM = "ZXDM";
	/**RCS消息*/
	public static final String BUSSINESS_MSG = "msg";
	/**通讯录同步*/
	public static final String BUSSINESS_CON = "con";
	/**日历*/
	public static final String BUSSINESS_CAL = "cal";
	/**号码检测*/
	public static final String BUSSINESS_GPN = "gpn";
	/**异常账号登录*/
	public static final String BUSSINESS_ABI = "abi";
	/**公共账号*/
	public static final String BUSSINESS_PUB = "pub";
	/**代表处*/
	public static final String BUSSINESS_REG = "reg";
	/**
	 * These codes have no doc comment but are joined into IDs the same way as the ones above.
	 */
	public static final String BUSSINESS_ZXSS = "ZXSS";
	public static final String BUSSINESS_TYRZ = "TYRZ";
	public static final String BUSSINESS_LOG = "log";
	public static final String BUSSINESS_BUS = "bus";
	public static final String BUSSINESS_OA = "oa";
	public static final String BUSSINESS_EXP = "exp";
	public static final String BUSSINESS_NEG = "neg";
	public static final String BUSSINESS_HCON = "hcon";
	public static final String BUSSINESS_HCAL = "hcal";
	public static final String BUSSINESS_HMIN = "hmin";
	public static final String BUSSINESS_PAS = "pas";
	public static final String BUSSINESS_SET = "set";
	public static final String TAG = "youshuSDK";

	private YoushuUtil() {
	}
	
	
	public static void onEventVersionNew(Context context, String bussinessID, String numberID){
		LogF.e(TAG, "onEventVersionNew bussinessID:" + bussinessID + "   numberID:" + numberID);
		// Because nothing separates the parts, BUSSINESS_MSG with numberID "01" gives "v2msg01",
		// and ("ms", "g01") gives the same ID.
		MobileAgent.onEvent(context, VERSION + bussinessID + numberID);
	}
	
	public static void onEventVersionNewScan(Context context, String value){
		LogF.e(TAG, "onEventVersionNewScan value:" + value);
		// The value is sent as the full event ID, without the VERSION prefix.
		MobileAgent.onEvent(context,  value);
	}
	
	public static void onEventVersionTimeNew(Context context, String bussinessID, String numberID, long time){
		String id = VERSION + bussinessID + numberID;
		LogF.e(TAG, "onEventVersionTimeNew" + "  id:" + id + "    time:" + time);
		// The duration is sent as its decimal string, so 1500 becomes "1500".
		MobileAgent.onEvent(context, id, String.valueOf(time));
	}
	
	public static void onEventVersionNew(Context context, String bussinessID, String numberID, String sign){
		LogF.e(TAG, "onEventVersionNew bussinessID:" + bussinessID + "   numberID:" + numberID);
		MobileAgent.onEvent(context, VERSION + bussinessID + numberID, sign);
	}
	
	public static void onResumeVersionNew(Context context) {
		// The agent is called before the log line, so a failure in the call skips the log.
		MobileAgent.onResume(context);
		LogF.e(TAG, "onResumeVersionNew");
	}

	public static void onPauseVersionNew(Context context) {
		MobileAgent.onPause(context);
		LogF.e(TAG, "onPauseVersionNew");
	}


}
