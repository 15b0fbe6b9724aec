/*
 * Reads SIM state and IMSI for two slots and sends SMS by calling vendor telephony classes through
 * reflection, falling back across several API shapes. The constructor caches the system
 * TelephonyManager in a static field that every instance shares with the static detector. It then
 * gets the TelephonyManagerEx singleton, fills the base-class slot 0 and 1 fields, and only then
 * looks up the two SMS helpers, so the SMS methods depend on construction having run. Queries
 * choose their path by currentapiVersion: Lollipop and later go through TelephonyManager, earlier
 * releases through the vendor singleton or Gemini-suffixed methods. Reflective failures are caught
 * and become -1, null or false.
 */
package com.cmcc.sso.dualsim;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 联发科的双卡适配
 * 通过反射调用com.mediatek.telephony.TelephonyManagerEx等MTK平台接口
 */
@SuppressLint("DefaultLocale")
public class MTKDualsim extends DualsimBase {
	/**
	 * Result of getMTKTMDefault; when it is null, pre-Lollipop queries fall back to
	 * Gemini-suffixed methods on TelephonyManager.
	 */
	private Object myMTKTMInstance;
	private Class<?> myGeminiSmsManagerClass;
	private Object mySmsManagerExInstance;
	private Context myContext;
	private final static String MTK_PLATFORM_KEY = "ro.mediatek.platform";
	private final static String MTK_GIONEE_PLATFORM_KEY = "ro.gn.platform.support";
	/**
	 * Static so that isMTKDualSystem can use it before any instance exists; it is set once from
	 * whichever Context reaches it first and reused afterwards.
	 */
	private static TelephonyManager mySystemAPITM;
	public MTKDualsim(Context context) {
		this.myContext = context;
		if(null == mySystemAPITM){
			mySystemAPITM = (TelephonyManager) myContext.getSystemService(Context.TELEPHONY_SERVICE);
		}
		// Marked dual without any check here; detection is done separately by isMTKDualSystem.
		isDoubleSim = true;
		// Must run before the state and IMSI reads below, because their pre-Lollipop branch tests
		// myMTKTMInstance.
		myMTKTMInstance = getMTKTMDefault();
		sim0State = getSimState(0);
		sim1State = getSimState(1);
		sim0Imsi = getImsi(0);
		sim1Imsi = getImsi(1);
		initSM();
	}
	/**
	 * Resolves the two SMS routes in separate try blocks so a failure in one does not stop the
	 * other. Each is looked up only while still null. The send methods prefer
	 * mySmsManagerExInstance and use the Gemini class only when that instance is null.
	 */
	private void initSM(){
		try{
			if(null == myGeminiSmsManagerClass){
				myGeminiSmsManagerClass = Class.forName("android.telephony.gemini.GeminiSmsManager");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			if(null == mySmsManagerExInstance){
				Class<?> SmsManagerExClass = Class.forName("com.mediatek.telephony.SmsManagerEx");
				Method getDefaultSmsManagerMethod = SmsManagerExClass.getDeclaredMethod("getDefault");
				mySmsManagerExInstance = getDefaultSmsManagerMethod.invoke(null);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 判断是否为双卡
	 * @param context
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	public static boolean isMTKDualSystem(Context context) {
		if(null == mySystemAPITM){
			mySystemAPITM = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		}
		// Passes two gates. First, the platform property (MTK_PLATFORM_KEY, then
		// MTK_GIONEE_PLATFORM_KEY) must start with "mt" ignoring case: "mt1234" upper-cases to
		// "MT1234" and passes, while a value without that prefix returns false without reading any
		// field. Second, a public boolean field on the TelephonyManager object must be true.
		try {
			boolean isMTKPlatform = false;
			boolean result = false;
			boolean isDoubleSim = false;
			Log.d("mydebug", "check MTKSystem");
			/* 先检测是否是MTK的平台 */
			String normalMTKPlatform = SystemProperties.getProperty(MTK_PLATFORM_KEY);
			if (!TextUtils.isEmpty(normalMTKPlatform)) {
				Log.d("mydebug", "normalMTKPlatform:" + normalMTKPlatform);
				isMTKPlatform = normalMTKPlatform.toUpperCase().startsWith("mt".toUpperCase());
			}
			/* 如果返回不是mtk正常的机器，那么多检测一次，不排除特殊的定制款 例如——金立 */
			if(!isMTKPlatform){
				Log.d("mydebug", "check MTKSystem");
				String gioneeMTKPlatform = SystemProperties.getProperty(MTK_GIONEE_PLATFORM_KEY);
				if(!TextUtils.isEmpty(gioneeMTKPlatform)){
					isMTKPlatform = gioneeMTKPlatform.toUpperCase().startsWith("mt".toUpperCase());
				}
			}
			if (isMTKPlatform) {
				/* 先用TelephonyManager的mtkGeminiSupport判断，失败再用isMultiSimEnabled */
				try {
					// getField finds only public fields, including inherited ones. An absent field
					// throws, which leaves result false so that the second field is tried.
					Field isDualSimField = mySystemAPITM.getClass().getField("mtkGeminiSupport");
					result = (Boolean) isDualSimField.get(mySystemAPITM);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(!result) {
					try{
						Field isMultiSimEnabled = mySystemAPITM.getClass().getField("isMultiSimEnabled");
						result = (Boolean) isMultiSimEnabled.get(mySystemAPITM);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				isDoubleSim = result;
				Log.d("mydebug", "isDoubleSim:" + isDoubleSim);
			}
			return isDoubleSim;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Returns null instead of throwing when the class or its getDefault method cannot be reached.
	 * For a static method, invoke ignores the object passed as receiver.
	 */
	protected Object getMTKTMDefault(){
		Object instance = null;
		try {
			Class<?> clazz = Class.forName("com.mediatek.telephony.TelephonyManagerEx");
			Method mtkGetDefault = clazz.getDeclaredMethod("getDefault");
			instance = mtkGetDefault.invoke(clazz);
		} catch (Exception e) {
			Log.d("mydebug", "isMTKDoubleSim-error:" + e.getMessage());
		}
		return instance;
	}
	@Override
	public void initPhoneStateListener(int simID) {

	}

	@Override
	public void getSimInfo() {

	}
	/**
	 * 获取sim卡状态，失败返回-1
	 */
	@Override
	public int getSimState(int simID) {
		// Stays -1 when no branch runs or reflection fails, for example on Lollipop or later with
		// a null TelephonyManager. getDeclaredMethod searches only the runtime class and not its
		// superclasses, so a method declared only in a superclass throws and the result is -1.
		int state = -1;
		try {
			if (currentapiVersion>= Build.VERSION_CODES.LOLLIPOP) {
				if(mySystemAPITM != null){
					Method method = mySystemAPITM.getClass().getDeclaredMethod("getSimState", int.class);
					state = (Integer)method.invoke(mySystemAPITM, simID);
				}
			} else {
				if(null != myMTKTMInstance){
					Method method = myMTKTMInstance.getClass().getDeclaredMethod("getSimState", int.class);
					state = (Integer)method.invoke(myMTKTMInstance, simID);
				}else{
					if(mySystemAPITM != null){
						Method method = mySystemAPITM.getClass().getDeclaredMethod("getCallStateGemini", int.class);
						state = (Integer)method.invoke(mySystemAPITM, simID);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("mydebug", "isMTKDoubleSim-error:" + e.getMessage());
		}
		return state;
	}

	@Override
	public int getPhoneType(int simID) {
		return 0;
	}

	@Override
	public int getNetworkType(int simID) {

		return 0;
	}

	@Override
	public int getCallState(int simID) {
		return 0;
	}
	/**
	 * 获取SIM的imsi码
	 */
	@Override
	public String getImsi(int simID) {
		// The subscriber-id parameter type depends on the release: exactly Lollipop takes a long,
		// later releases take an int. Both branches use the first element of the getSubId array
		// for the slot, or the slot index itself when that lookup returned null. For example, slot
		// 1 with getSubId giving {3} queries subscription 3; with null it queries 1.
		String imsi = null;
		try {
			if (currentapiVersion>= Build.VERSION_CODES.LOLLIPOP) {
				if(mySystemAPITM != null){
					if(currentapiVersion == Build.VERSION_CODES.LOLLIPOP){
						Method method = mySystemAPITM.getClass().getDeclaredMethod("getSubscriberId", long.class);
						Object subId = getSubScriptionId(simID);
						long mySimId = (null == subId? simID:((long[])subId)[0]);
						imsi = (String)method.invoke(mySystemAPITM, mySimId);
					}else{
						Method method = mySystemAPITM.getClass().getDeclaredMethod("getSubscriberId", int.class);
						Object subId = getSubScriptionId(simID);
						int mySimId = (null == subId?simID:((int[])subId)[0]);
						imsi = (String)method.invoke(mySystemAPITM, mySimId);
					}
				}
			} else {
				// Before Lollipop the slot index itself is passed, with no subscription mapping.
				if(null != myMTKTMInstance){
					Method method = myMTKTMInstance.getClass().getDeclaredMethod("getSubscriberId", int.class);
					imsi = (String)method.invoke(myMTKTMInstance, simID);
				}else{
					if(mySystemAPITM != null){
						Method method = mySystemAPITM.getClass().getDeclaredMethod("getSubscriberIdGemini", int.class);
						imsi = (String)method.invoke(mySystemAPITM, simID);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("mydebug", "isMTKDoubleSim-error:" + e.getMessage());
		}
		return imsi;
	}

	@Override
	public String getImei(int simID) {
		return null;
	}

	@Override
	public String getLine1Number(int simID) {
		return null;
	}

	@Override
	public boolean sendDataMessage(String destinationAddress,String scAddress,short destinationPort,
			byte[] data,PendingIntent sentIntent, PendingIntent deliveryIntent , int simID){
		// Returns true as soon as the reflective call returns, which only means the request was
		// handed over; delivery is reported through the PendingIntents. The slot goes last for
		// SmsManagerEx but fifth for the Gemini method, which is static and therefore invoked with
		// a null receiver.
		try {
			if(null != mySmsManagerExInstance){
				Method sendDataMessage = mySmsManagerExInstance.getClass().getDeclaredMethod("sendDataMessage", String.class,
						String.class, short.class, byte[].class, PendingIntent.class,PendingIntent.class, int.class);
				sendDataMessage.invoke(mySmsManagerExInstance, destinationAddress, scAddress, destinationPort, data, sentIntent, deliveryIntent, simID);
				return true;
			}
			if(null == myGeminiSmsManagerClass){
				return false;
			}
			Method sendDataMessage = myGeminiSmsManagerClass.getDeclaredMethod("sendDataMessageGemini", String.class,
					String.class, short.class, byte[].class, int.class,PendingIntent.class, PendingIntent.class);
			sendDataMessage.invoke(null, destinationAddress, scAddress, destinationPort, data, simID, sentIntent, deliveryIntent );
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean sendTextMessage(String destinationAddress,String scAddress,String text,
			PendingIntent sentIntent, PendingIntent deliveryIntent , int simID){
		// Follows the same route order as sendDataMessage; on the static Gemini route the slot is
		// the fourth argument.
		try{
			if(null != mySmsManagerExInstance){
				Method sendTextMessage = mySmsManagerExInstance.getClass().getDeclaredMethod("sendTextMessage", String.class,
						String.class, String.class, PendingIntent.class, PendingIntent.class, int.class);
				sendTextMessage.invoke(mySmsManagerExInstance, destinationAddress, scAddress, text, sentIntent, deliveryIntent, simID);
				return true;
			}
			if(null == myGeminiSmsManagerClass){
				return false;
			}
			Method sendTextMessageGemini = myGeminiSmsManagerClass.getDeclaredMethod("sendTextMessageGemini", String.class, String.class, String.class,
					int.class, PendingIntent.class , PendingIntent.class);
			sendTextMessageGemini.invoke(null, destinationAddress, scAddress, text, simID, sentIntent , deliveryIntent);
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean call(Context context, int simID, String num) {
		
		return false;
	}

	/**
	 * Returns the raw getSubId result, an array whose element type getImsi casts by release, or
	 * null on any failure.
	 */
	protected Object getSubScriptionId(int idx){
		Object id = null;
		try {
			Class<?> subScriptionManagerClazz = Class.forName("android.telephony.SubscriptionManager");
			Method getSubId = subScriptionManagerClazz.getDeclaredMethod("getSubId", int.class);
			// getSubId is static, so no receiver instance is needed.
			id = getSubId.invoke(null,idx);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}
}
