/*
 * Gives per-slot SIM data, SMS sending and dialing on dual-SIM devices, reaching every per-slot
 * call through reflection. The static isQualcommDualSystem tries manufacturer and system-property
 * probes in a fixed order and records which one matched in producer. The constructor fills the
 * sim0/sim1 fields through getSimInfo and registers a receiver for phone-state and outgoing-call
 * broadcasts. Each getter and both SMS senders choose a path by API level: API 21 passes a long
 * subscription id, above 21 an int id, and below 21 the slot index goes to an MSimTelephonyManager
 * or MSimSmsManager instance. Reflection failures become -1, null or false.
 */
package com.cmcc.sso.dualsim;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cmcc.sso.utils.LogUtil;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * isDoubleSim and the sim0/sim1 fields assigned here are not declared in this class, so they come
 * from DualsimBase or its ancestors; this class only fills them.
 */
public class QualcommDualsim extends DualsimBase{
	private Context myContext;
	/**
	 * Stays -1 until isQualcommDualSystem finds a match, then holds 1 to 6 in the order of its
	 * probes. It is static, so all instances share the last match.
	 */
	private static int producer = -1;//手机厂家
	/**
	 * 判断平台需要借助如下系统属性
	 */
	private static final String QUALCOMM_XIAOMI_PLATFORM = "ro.boot.hardware";//小米主板平台类型
	private static final String QUALCOMM_XIAOMI_PLATFORM_KEY = "qcom";//高通平台
	/**
	 * The value read from this property must equal one of the literals tested in
	 * isVivoQualcommSystem.
	 */
	private static final String QUALCOMM_VIVO_PLATFORM = "persist.radio.multisim.config";//vivo主板平台类型
	private static final String QUALCOMM_CMDC_PLATFORM = "persist.loc.nlp_name";//CMDC主板平台类型
	private static final String QUALCOMM_CMDC_PLATFORM_KEY = "com.qualcomm.location";//高通平台
	/**
	 * Compared for exact equality only on the branch of isHuaWeiDualSimQualcommSystem that runs
	 * below Lollipop.
	 */
	private static final String QUALCOMM_BOARD_PLATFORM = "ro.board.platform";//其他双卡手机主板平台类型(如华为)
	private static final String QUALCOMM_BOARD_PLATFORM_KEY = "hi3630";//华为主板平台类型
	private static final String QUALCOMM_VIVO_X5_PLATFORM = "ro.vivo.product.solution";
	private static final String QUALCOMM_VIVO_X5_PLATFORM_KEY = "QCOM";//vivox5高通平台
	private static final String QUALCOMM_NUBIA_PLATFORM_KEY = "ro.product.board";//nubia主板平台类型
	/**
	 * Matched as a substring of the lower-cased board property, not by equality.
	 */
	private static final String QUALCOMM_NUBIA_PLATFORM_VALUE = "msm";//nubia主板平台类型值


	/**
	 * 是否高通方案双卡双待系统
	 */
	public static boolean isQualcommDualSystem(Context context) {
		// The private probes below dereference mySystemAPITM directly, so it must be set before
		// any of them runs. It is static and is set once, by whichever of this method or the
		// constructor runs first.
		if(mySystemAPITM == null){
			mySystemAPITM = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		}
		//高通双卡双待非放开api的设备需要逐个适配
		if(isCMDualSimQualcommSystem(context)){
			LogUtil.debug("\n主板型号：CM-System");
			producer = 1;
			return true;
		} else if (isNubiaDualSimQualcommSystem(context)){
			LogUtil.debug("\n主板型号：NUBIA-System");
			producer = 2;
			return true;
		} else if(isMiDualSimQualcommSystem()){
			LogUtil.debug("XIAOMI-System");
			producer = 3;
			return true;
		} else if(isHuaWeiDualSimQualcommSystem(context)){
			LogUtil.debug("HUAWEI-System");
			producer = 4;
			return true;
		} else if(isVivoQualcommSystem()){
			LogUtil.debug("Vivo-System");
			producer = 5;
			return true;
		}else if(isVivoX5DualSimQualcommSystem()){
			LogUtil.debug("VivoX5-System");
			producer = 6;
			return true;
		}
		// On no match producer is left unchanged: -1 if no earlier call matched.
		return false;
	}

	/**
	 * Shared by every instance and by the static probes, and never reset once set.
	 */
	private static TelephonyManager mySystemAPITM;
	/**
	 * Filled lazily from getDefault on the first call below API 21. It stays null if that lookup
	 * fails, so each later call tries again.
	 */
	private Object myQualcommTMInstance;//多卡对象

	public QualcommDualsim(Context pContext) {
		this.myContext = pContext;
		isDoubleSim = true;
		// Must be set before getSimInfo, because every getter on API 21 and up reflects on this
		// object.
		if(mySystemAPITM == null){
			mySystemAPITM = (TelephonyManager) this.myContext.getSystemService(Context.TELEPHONY_SERVICE);
		}
		getSimInfo();//获取系统双卡信息
		// Per-slot values are read once, during construction; calling getSimInfo again refreshes
		// them.
		Object object = producer;
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("android.intent.action.PHONE_STATE");
        myIntentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        this.myContext.registerReceiver(new DsPhoneStateReceiver(true), myIntentFilter);
	}

	/**
	 * CMCC双卡双待私有系统
	 */
	private static boolean isCMDualSimQualcommSystem(Context context){
		boolean dualsim = false;
		// An exact, case-sensitive match on the manufacturer string, unlike the lower-cased checks
		// in the other probes.
		if (!"CMDC".equals(android.os.Build.MANUFACTURER)) {
			LogUtil.debug("!" + "cmdc");
		} else {
			// From API 21 the answer comes from the hidden isMultiSimEnabled method, looked up on
			// the runtime TelephonyManager class. Any reflection failure leaves false.
			if(currentapiVersion >= 21){
				try {
					Object resulet = mySystemAPITM.getClass().getDeclaredMethod("isMultiSimEnabled").invoke(mySystemAPITM);
					// A null result throws NullPointerException when it is unboxed, and the catch
					// turns that into false.
					dualsim = (Boolean) resulet;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				try {
					// Below API 21 the result depends on one system property equal to the
					// constant. An empty or missing value leaves false.
					String execResult = SystemProperties.getProperty(QUALCOMM_CMDC_PLATFORM);
					if(!TextUtils.isEmpty(execResult)){
						if(execResult.equals(QUALCOMM_CMDC_PLATFORM_KEY)){
							dualsim = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return dualsim;
	}

	/**
	 * nubia双卡双待私有系统
	 */
	private static boolean isNubiaDualSimQualcommSystem(Context context){
		boolean dualsim = false;
		String manufacturer = android.os.Build.MANUFACTURER;
		// Lower-casing with Locale.ENGLISH keeps the comparison independent of the device
		// language.
		if (!"nubia".equals(manufacturer.toLowerCase(Locale.ENGLISH))) {
			LogUtil.debug("!" + "nubia");
		} else {
			if(currentapiVersion >= 21){
				try {
					Object resulet = mySystemAPITM.getClass().getDeclaredMethod("isMultiSimEnabled").invoke(mySystemAPITM);
					dualsim = (Boolean) resulet;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				try {
					String execResult = SystemProperties.getProperty(QUALCOMM_NUBIA_PLATFORM_KEY);
					LogUtil.debug("nubia execResult:"+execResult);
					if(!TextUtils.isEmpty(execResult)){
						// Substring match after lower-casing. Example: a board value MSM8974
						// becomes msm8974, indexOf returns 0, and the device counts as dual-SIM.
						int index =execResult.toLowerCase(Locale.getDefault()).indexOf(QUALCOMM_NUBIA_PLATFORM_VALUE);
						if(index >= 0){
							LogUtil.debug("nubia index:"+index);
							dualsim = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return dualsim;
	}

	/**
	 * 小米高通双卡双待系统
	 */
	private static boolean isMiDualSimQualcommSystem() {
		boolean dualSim = false;
		String manufacturer = android.os.Build.MANUFACTURER;
		// This probe has no API-level branch: the hardware property alone decides on every Android
		// version.
		if (!"xiaomi".equals(manufacturer.toLowerCase(Locale.ENGLISH))) {
			LogUtil.debug("!" + "xiaomi");
		} else {
			try {
				String execResult = SystemProperties.getProperty(QUALCOMM_XIAOMI_PLATFORM);
				if(!TextUtils.isEmpty(execResult)){
					if(execResult.equals(QUALCOMM_XIAOMI_PLATFORM_KEY)){
						dualSim = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return dualSim;
	}

	/**
	 * 华为高通双卡双待系统
	 */
	private static boolean isHuaWeiDualSimQualcommSystem(Context context){
		boolean dualsim = false;
		String manufacturer = android.os.Build.MANUFACTURER;
		if ("huawei".equals(manufacturer.toLowerCase(Locale.ENGLISH))) {
			// Reads Build.VERSION.SDK_INT directly rather than currentapiVersion. LOLLIPOP is API
			// 21, the same boundary the other probes use.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				try {
					Object resulet = mySystemAPITM.getClass().getDeclaredMethod("isMultiSimEnabled").invoke(mySystemAPITM);
					dualsim = (Boolean) resulet;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				try {
					String execResult = SystemProperties.getProperty(QUALCOMM_BOARD_PLATFORM);
					LogUtil.debug("huawei-execResult:"+execResult);
					if(!TextUtils.isEmpty(execResult)){
						if(execResult.equals(QUALCOMM_BOARD_PLATFORM_KEY)){
							dualsim = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return dualsim;
	}

	/**
	 * vivo高通双卡双待系统
	 */
	private static boolean isVivoQualcommSystem() {
		boolean dualsim = false;
		String manufacturer = android.os.Build.MANUFACTURER;
		// An exact, case-sensitive manufacturer match; any other value returns false before the
		// property is read.
		if (!"BBK".equals(manufacturer)) {
			return dualsim;
		}
		try {
			String execResult = SystemProperties.getProperty(QUALCOMM_VIVO_PLATFORM);
			if(!TextUtils.isEmpty(execResult)){
				// Only the literals dsds and tsts count; any other value of the multisim
				// configuration leaves false.
				if("dsds".equals(execResult) || "dsds".equals(execResult) ||"tsts".equals(execResult)){
					dualsim = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dualsim;
	}

	/**
	 * vivox5高通双卡双待系统
	 */
	private static boolean isVivoX5DualSimQualcommSystem() {
		boolean dualsim = false;
		// This is the last probe, so it runs only after every earlier probe in
		// isQualcommDualSystem has returned false.
		if ("vivo".equals(Build.MANUFACTURER.toLowerCase(Locale.ENGLISH))) {
			try {
				String execResult = SystemProperties.getProperty(QUALCOMM_VIVO_X5_PLATFORM);
				if(!TextUtils.isEmpty(execResult)){
					if(QUALCOMM_VIVO_X5_PLATFORM_KEY.equals(execResult)){
						dualsim = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return dualsim;
	}



	/**
	 * 获取多卡接口实例
	 */
	protected Object getDefault(){
		Object myQualcommTM = null;
		try {
			// The class is loaded by name at run time. If it is absent, the ClassNotFoundException
			// is caught and null is returned.
			Class<?> myQualcommTMClazz = Class.forName("android.telephony.MSimTelephonyManager");
			Method myQualcommTMMethod = myQualcommTMClazz.getDeclaredMethod("getDefault");
			// getDefault is a static factory, so invoke gets a null receiver.
			myQualcommTM = myQualcommTMMethod.invoke(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myQualcommTM;
	}

	/**
	 * 获取多卡对象SubScriptionId
	 */
	protected Object getSubScriptionId(int simID){
		Object mySubcriptionId = null;
		try {
			Class<?> myQualcommTMClazz = Class.forName("android.telephony.SubscriptionManager");
			Method myQualcommTMMethod = myQualcommTMClazz.getDeclaredMethod("getSubId",int.class);
			// getSubId is called statically with the slot index. Callers cast the result to long[]
			// on API 21 and to int[] above it, and use element 0. On failure this returns null,
			// and callers then pass the slot index itself.
			mySubcriptionId = myQualcommTMMethod.invoke(null, simID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mySubcriptionId;
	}

	@Override
	public void getSimInfo(){
		isDoubleSim = true;//高通方案均是双卡双待
		// Slot 0 is read fully before slot 1. Each getter catches its own failures, so one failing
		// field becomes -1 or null without stopping the rest.
		sim0State = getSimState(0);
		sim0Imsi = getImsi(0);
		sim0Imei = getImei(0);
		sim0PhoneType = getPhoneType(0);
		sim0NetworkType = getNetworkType(0);
		sim0CallState = getCallState(0);
		// getLine1Number always returns null, so both line-number fields end up null.
		sim0Line1Number = getLine1Number(0);
		sim1State = getSimState(1);
		sim1Imsi = getImsi(1);
		sim1Imei = getImei(1);
		sim1PhoneType = getPhoneType(1);
		sim1NetworkType = getNetworkType(1);
		sim1CallState = getCallState(1);
		sim1Line1Number = getLine1Number(1);
	}

	@Override
	public void initPhoneStateListener(int simID) {
		try {
			// From API 21 every slot's listener is registered on the one shared TelephonyManager;
			// simID reaches only the DsPhoneStateListener constructor.
			if(currentapiVersion >= 21){//Android5.0以上,原生的多卡类
				Class<?> myQualcommTMClazz = mySystemAPITM.getClass();
				Method myQualcommTMListenner = myQualcommTMClazz.getDeclaredMethod("listen",PhoneStateListener.class,int.class);
				// 255 is passed unchanged as the events argument of listen.
				myQualcommTMListenner.invoke(mySystemAPITM, new DsPhoneStateListener(myContext,simID), 255);
			}else{
				// If getDefault returned null, getClass below throws NullPointerException and the
				// catch logs it. The field stays null, so the next call retries.
				if(myQualcommTMInstance == null){
					myQualcommTMInstance = getDefault();
				}
				Class<?> myQualcommTMClazz = myQualcommTMInstance.getClass();
				Method myQualcommTMListenner = myQualcommTMClazz.getDeclaredMethod("listen",PhoneStateListener.class,int.class);
				myQualcommTMListenner.invoke(myQualcommTMInstance, new DsPhoneStateListener(myContext,simID), 255);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.debug("getSimState-error:"+e.getMessage());
		}
	}

	@Override
	public int getSimState(int simID) {
		int state = -1;
		try {
			// Both paths pass the raw slot index; SIM state needs no subscription lookup.
			if(currentapiVersion >= 21){//Android5.0以上,原生的多卡类
				Class<?> myQualcommTMClazz = mySystemAPITM.getClass();
				Method myQualcommTMMethod = myQualcommTMClazz.getDeclaredMethod("getSimState",int.class);
				// The cast unboxes an Integer, so a null return throws and the method falls back
				// to -1.
				state = (Integer) myQualcommTMMethod.invoke(mySystemAPITM, simID);
			}else{//Android5.0以下
				if(myQualcommTMInstance == null){
					myQualcommTMInstance = getDefault();
				}
				Class<?> myQualcommTMClazz = myQualcommTMInstance.getClass();
				Method myQualcommTMMethod = myQualcommTMClazz.getDeclaredMethod("getSimState",int.class);
				state = (Integer) myQualcommTMMethod.invoke(myQualcommTMInstance, simID);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.debug("getSimState-error:"+e.getMessage());
		}
		return state;
	}

	@Override
	public int getPhoneType(int simID) {
		// Returns -1 when reflection fails. Like getSimState, it passes the slot index without a
		// subscription lookup.
		int phoneType = -1;
		try {
			if(currentapiVersion >= 21){//Android5.0以上,原生的多卡类
				Class<?> myQualcommTMClazz = mySystemAPITM.getClass();
				Method myQualcommTMMethod = myQualcommTMClazz.getDeclaredMethod("getPhoneType",int.class);
				phoneType =  (Integer) myQualcommTMMethod.invoke(mySystemAPITM,simID);
			}else{
				if(myQualcommTMInstance == null){
					myQualcommTMInstance = getDefault();
				}
				Class<?> myQualcommTMClazz = myQualcommTMInstance.getClass();
				Method myQualcommTMMethod = myQualcommTMClazz.getDeclaredMethod("getPhoneType",int.class);
				phoneType =  (Integer) myQualcommTMMethod.invoke(myQualcommTMInstance,simID);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.debug("getSimState-error:"+e.getMessage());
		}
		return phoneType;
	}

	@Override
	public int getNetworkType(int simID) {
		int networkType = -1;
		try {
			if(currentapiVersion >= 21){//Android5.0以上,原生的多卡类
				// API 21 offers these hidden per-subscription methods with a long parameter and
				// later levels with an int one. Each level therefore looks up its own signature
				// and casts getSubId's array to the matching type.
				if(currentapiVersion == 21){
					Class<?> myQualcommTMClazz = mySystemAPITM.getClass();
					Method myQualcommTMMethod = myQualcommTMClazz.getDeclaredMethod("getNetworkType",new Class[]{long.class});
					Object subConstantId = getSubScriptionId(simID);
					// Example: for slot 1, if getSubId returns {3L}, getNetworkType(3L) is
					// invoked; if getSubId returned null, getNetworkType(1L) is invoked instead.
					networkType =  (Integer) myQualcommTMMethod.invoke(mySystemAPITM,subConstantId == null ? (long)simID:((long[])subConstantId)[0]);
				}else{
					Class<?> myQualcommTMClazz = mySystemAPITM.getClass();
					Method myQualcommTMMethod = myQualcommTMClazz.getDeclaredMethod("getNetworkType",int.class);
					Object subConstantId = getSubScriptionId(simID);
					// If the returned array is not an int[], the ClassCastException is caught and
					// -1 is returned.
					networkType =  (Integer) myQualcommTMMethod.invoke(mySystemAPITM,subConstantId == null ? simID:((int[])subConstantId)[0]);
				}
			}else{
				if(myQualcommTMInstance == null){
					myQualcommTMInstance = getDefault();
				}
				Class<?> myQualcommTMClazz = myQualcommTMInstance.getClass();
				// Below API 21 the cached vendor instance takes the slot index directly.
				Method myQualcommTMMethod = myQualcommTMClazz.getDeclaredMethod("getNetworkType",int.class);
				networkType =  (Integer) myQualcommTMMethod.invoke(myQualcommTMInstance,simID);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.debug("getSimState-error:"+e.getMessage());
		}
		return networkType;
	}

	@Override
	public int getCallState(int simID) {
		// Uses the same three-way dispatch and subscription fallback as getNetworkType; -1 on any
		// failure.
		int callState = -1;
		try {
			if(currentapiVersion >= 21){//Android5.0以上,原生的多卡类
				if(currentapiVersion == 21){
					Class<?> myQualcommTMClazz = mySystemAPITM.getClass();
					Method myQualcommTMMethod = myQualcommTMClazz.getDeclaredMethod("getCallState",new Class[]{long.class});
					Object subConstantId = getSubScriptionId(simID);
					callState = (Integer) myQualcommTMMethod.invoke(mySystemAPITM,subConstantId == null ? (long)simID:((long[])subConstantId)[0]);
				}else{
					Class<?> myQualcommTMClazz = mySystemAPITM.getClass();
					Method myQualcommTMMethod = myQualcommTMClazz.getDeclaredMethod("getCallState",int.class);
					Object subConstantId = getSubScriptionId(simID);
					callState = (Integer) myQualcommTMMethod.invoke(mySystemAPITM,subConstantId == null ? simID:((int[])subConstantId)[0]);
				}
			}else{
				if(myQualcommTMInstance == null){
					myQualcommTMInstance = getDefault();
				}
				Class<?> myQualcommTMClazz = myQualcommTMInstance.getClass();
				Method myQualcommTMMethod = myQualcommTMClazz.getDeclaredMethod("getCallState",int.class);
				callState = (Integer) myQualcommTMMethod.invoke(myQualcommTMInstance,simID);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.debug("getSimState-error:"+e.getMessage());
		}
		return callState;
	}

	@Override
	public String getImsi(int simID) {
		// Null whenever reflection fails or the invoked method itself returns null.
		String imsi = null;
		try {
			if(currentapiVersion >= 21){//Android5.0以上,原生的多卡类
				if(currentapiVersion == 21){
					Class<?> myQualcommTMClazz = mySystemAPITM.getClass();
					// On API 21 subscription ids are longs, so getSubId's result is read as a
					// long[].
					Method myQualcommTMMethod = myQualcommTMClazz.getDeclaredMethod("getSubscriberId",long.class);
					Object subConstantId = getSubScriptionId(simID);
					imsi = (String) myQualcommTMMethod.invoke(mySystemAPITM,subConstantId == null ?(long)simID:((long[])subConstantId)[0]);
				}else{
					Class<?> myQualcommTMClazz = mySystemAPITM.getClass();
					Method myQualcommTMMethod = myQualcommTMClazz.getDeclaredMethod("getSubscriberId",int.class);
					Object subConstantId = getSubScriptionId(simID);
					imsi = (String) myQualcommTMMethod.invoke(mySystemAPITM,subConstantId == null ?simID:((int[])subConstantId)[0]);
				}
			}else{
				if(myQualcommTMInstance == null){
					myQualcommTMInstance = getDefault();
				}
				Class<?> myQualcommTMClazz = myQualcommTMInstance.getClass();
				// getMethod, unlike the getDeclaredMethod used elsewhere, also finds public
				// methods inherited from superclasses of the runtime class.
				Method myQualcommTMMethod = myQualcommTMClazz.getMethod("getSubscriberId",int.class);
				imsi =  (String) myQualcommTMMethod.invoke(myQualcommTMInstance,simID);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.debug("getImsi-error:"+e.getMessage());
		}
		return imsi;
	}

	/**
	 * 取的是SIM卡序列号
	 */
	@Override
	public String getImei(int simID) {
		// Uses the same level dispatch and subscription fallback as getImsi, but with
		// getDeclaredMethod on every path; null on failure.
		String imei = null;
		try {
			if(currentapiVersion >= 21){//Android5.0以上,原生的多卡类
				if(currentapiVersion == 21){
					Class<?> myQualcommTMClazz = mySystemAPITM.getClass();
					Method myQualcommTMMethod = myQualcommTMClazz.getDeclaredMethod("getSimSerialNumber",new Class[]{long.class});
					Object subConstantId = getSubScriptionId(simID);
					imei = (String) myQualcommTMMethod.invoke(mySystemAPITM,subConstantId == null ? (long)simID:((long[])subConstantId)[0]);
				}else{
					Class<?> myQualcommTMClazz = mySystemAPITM.getClass();
					Method myQualcommTMMethod = myQualcommTMClazz.getDeclaredMethod("getSimSerialNumber",int.class);
					Object subConstantId = getSubScriptionId(simID);
					imei = (String) myQualcommTMMethod.invoke(mySystemAPITM,subConstantId == null ? simID:((int[])subConstantId)[0]);
				}
			}else{
				if(myQualcommTMInstance == null){
					myQualcommTMInstance = getDefault();
				}
				Class<?> myQualcommTMClazz = myQualcommTMInstance.getClass();
				Method myQualcommTMMethod = myQualcommTMClazz.getDeclaredMethod("getSimSerialNumber",int.class);
				imei =  (String) myQualcommTMMethod.invoke(myQualcommTMInstance,simID);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.debug("getImsi-error:"+e.getMessage());
		}

		return imei;
	}

	/**
	 * 高通双卡无法直接取到其对应的手机号码
	 */
	@Override
	public String getLine1Number(int simID) {
		return null;
	}

	/**
	 * 通过短信发送二进制数据
	 */
	@Override
	public boolean sendDataMessage(String destAddr, String scAddr,
			short desPort, byte[] msgData, PendingIntent pIntentSend,
			PendingIntent pIntentDeliv, int simID){
		// True only means the reflective send call returned without throwing. Sent and delivery
		// outcomes arrive through the two PendingIntents.
		boolean result = false;
		try {
			if(currentapiVersion >= 21){//Android5.0以上,原生的多卡类
				if(currentapiVersion == 21){
					Class<?> mySmsManager = Class.forName("android.telephony.SmsManager");
					// From API 21 a per-subscription SmsManager comes from
					// getSmsManagerForSubscriber. Its id is resolved as in the getters: getSubId's
					// first element, or the slot index if that lookup returned null.
					Method mySmsManagerMethod = mySmsManager.getDeclaredMethod("getSmsManagerForSubscriber",new Class[]{long.class});
					Object subConstantId = getSubScriptionId(simID);
					Object mySubSmsManager = mySmsManagerMethod.invoke(null,subConstantId == null ? (long)simID:((long[])subConstantId)[0]);
					Class<?> subSmsClazz = mySubSmsManager.getClass();
					// This signature takes no slot argument because the manager is already bound
					// to one subscription.
					Method subSendDataMessage = subSmsClazz.getDeclaredMethod("sendDataMessage",new Class[]{String.class,String.class,short.class,byte[].class,PendingIntent.class,PendingIntent.class});
					subSendDataMessage.invoke(mySubSmsManager,destAddr,scAddr,desPort,msgData,pIntentSend,pIntentDeliv);
					result = true;
				}else{
					Class<?> mySmsManager = Class.forName("android.telephony.SmsManager");
					Method mySmsManagerMethod = mySmsManager.getDeclaredMethod("getSmsManagerForSubscriber",int.class);
					Object subConstantId = getSubScriptionId(simID);
					Object mySubSmsManager = mySmsManagerMethod.invoke(null,subConstantId == null ? simID:((int[])subConstantId)[0]);
					Class<?> subSmsClazz = mySubSmsManager.getClass();
					Method subSendDataMessage = subSmsClazz.getDeclaredMethod("sendDataMessage",new Class[]{String.class,String.class,short.class,byte[].class,PendingIntent.class,PendingIntent.class});
					subSendDataMessage.invoke(mySubSmsManager,destAddr,scAddr,desPort,msgData,pIntentSend,pIntentDeliv);
					result = true;
				}
			}else{
				// Below API 21 the MSimSmsManager instance is fetched on every send, not cached
				// like myQualcommTMInstance. It takes the slot index as its last argument.
				Class<?> mySmsManager = Class.forName("android.telephony.MSimSmsManager");
				Method mySmsManagerMethod = mySmsManager.getDeclaredMethod("getDefault");
				Object mySmsManagerInstance = mySmsManagerMethod.invoke(null);
				Class<?> mySmsManagerClazz = mySmsManagerInstance.getClass();
				Method sendDataMessage = mySmsManagerClazz.getDeclaredMethod("sendDataMessage",new Class[]{String.class,String.class,short.class,byte[].class,PendingIntent.class,PendingIntent.class,int.class});
				sendDataMessage.invoke(mySmsManagerInstance,destAddr,scAddr,desPort,msgData,pIntentSend,pIntentDeliv,simID);
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.debug("QualcommDualsim-sendDataMessage:error"+e.getMessage());
		}
		return result;
	}

	/**
	 * 通过短信发送文本信息
	 */
	@Override
	public boolean sendTextMessage(String destPhone, String scno, String smsMessage, PendingIntent sentIntent, PendingIntent deliveryIntent, int simID){
		// Follows sendDataMessage path for path, using the text signature; returns false on any
		// reflection or lookup failure.
		boolean result = false;
		try {
			if(currentapiVersion >= 21){//Android5.0以上,原生的多卡类
				if(currentapiVersion == 21){
					Class<?> mySmsManager = Class.forName("android.telephony.SmsManager");
					Method mySmsManagerMethod = mySmsManager.getDeclaredMethod("getSmsManagerForSubscriber",new Class[]{long.class});
					Object subConstantId = getSubScriptionId(simID);
					Object mySubSmsManager = mySmsManagerMethod.invoke(null,subConstantId == null ? (long) simID:((long[])subConstantId)[0]);
					Class<?> subSmsClazz = mySubSmsManager.getClass();
					Method subSendDataMessage = subSmsClazz.getDeclaredMethod("sendTextMessage",new Class[]{String.class,String.class,String.class,PendingIntent.class,PendingIntent.class});
					subSendDataMessage.invoke(mySubSmsManager,destPhone,scno,smsMessage,sentIntent,deliveryIntent);
					result = true;
				}else{
					Class<?> mySmsManager = Class.forName("android.telephony.SmsManager");
					Method mySmsManagerMethod = mySmsManager.getDeclaredMethod("getSmsManagerForSubscriber",int.class);
					Object subConstantId = getSubScriptionId(simID);
					Object mySubSmsManager = mySmsManagerMethod.invoke(null, subConstantId == null ? simID:((int[])subConstantId)[0]);
					Class<?> subSmsClazz = mySubSmsManager.getClass();
					Method subSendDataMessage = subSmsClazz.getDeclaredMethod("sendTextMessage",new Class[]{String.class,String.class,String.class,PendingIntent.class,PendingIntent.class});
					subSendDataMessage.invoke(mySubSmsManager,destPhone,scno,smsMessage,sentIntent,deliveryIntent);
					result = true;
				}
			}else{
				Class<?> mySmsManager = Class.forName("android.telephony.MSimSmsManager");
				Method mySmsManagerMethod = mySmsManager.getDeclaredMethod("getDefault");
				Object mySmsManagerInstance = mySmsManagerMethod.invoke(null);
				Class<?> mySmsManagerClazz = mySmsManagerInstance.getClass();
				// The vendor signature adds the slot index as an int after the two PendingIntents.
				Method sendDataMessage = mySmsManagerClazz.getDeclaredMethod("sendTextMessage",new Class[]{String.class,String.class,String.class,PendingIntent.class,PendingIntent.class,int.class});
				sendDataMessage.invoke(mySmsManagerInstance,destPhone,scno,smsMessage,sentIntent,deliveryIntent,simID);
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.debug("QualcommDualsim-sendDataMessage:error"+e.getMessage());
		}
		return result;
	}

	/**
	 * 双卡双待指定卡拨号
	 */
	@Override
	public boolean call(Context context, int simID, String phoneNum) {
		try{
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
            Intent dial = new Intent(Intent.ACTION_CALL).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dial.setData(Uri.parse("tel:" + phoneNum));
            // The slot index is stored under every key in Constants.DUALSIMTYPES, so any one of
            // those keys carries the same value.
            for(int i =0;i<Constants.DUALSIMTYPES.length;i++){
            	dial.putExtra(Constants.DUALSIMTYPES[i], simID);
            }
            // ACTION_CALL dials at once. A SecurityException without the call permission, or a
            // missing handling activity, is caught and returns false.
            context.startActivity(dial);
            return true;
        }catch(Exception e){
            e.printStackTrace();
        }
		return false;
	}

}
