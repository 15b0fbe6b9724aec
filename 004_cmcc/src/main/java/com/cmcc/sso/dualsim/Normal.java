/*
 * Reads per-slot SIM details and places calls through the standard TelephonyManager and
 * SmsManager, reaching slot-index getter overloads by reflection through ReflectionUtils. The
 * constructor caches the TelephonyManager in a static field shared with isDualSim. It then fills
 * every slot 0 and 1 field of the base class through getSimInfo and registers a
 * DsPhoneStateListener for each slot. Failed lookups give -1 or null for queries and false for
 * actions.
 */
package com.cmcc.sso.dualsim;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Normal的系统的双卡适配
 */
public class Normal extends DualsimBase {
	
	/**
	 * Static and filled lazily by the constructor or by isDualSim, whichever runs first; every
	 * getter here reflects on it.
	 */
	public static TelephonyManager telephonyManager;
	SmsManager smsManager = SmsManager.getDefault();
	Context context;
	public Normal(Context context){
		this.context = context;
		if (null == telephonyManager){
			telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
		}
		// Runs after telephonyManager is set, since each getter called by getSimInfo reflects on
		// it.
		getSimInfo();
		initPhoneStateListener(0);
		initPhoneStateListener(1);
	}
	
	/**
	 * Reports dual only when getSimCount returns more than one: a count of 2 gives true, 1 gives
	 * false. A null result from ReflectionUtils.Load also gives false.
	 */
	public static boolean isDualSim (Context context) {
		if (null == telephonyManager){
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		}
		Object[] parames = {};
		Object obj =  ReflectionUtils.Load(telephonyManager, "getSimCount", parames);
		if (null != obj) {
			int simCount = (Integer) obj;
			if (simCount > 1) {
				Log.d("Normal", "SimCount is " + simCount);
				return true;
			}
		}
		return false;
	}
	

	
	@Override
	public void getSimInfo() {
		isDoubleSim = true;
		sim0State = getSimState(0);
		sim0Imsi = getImsi(0);
		sim0Imei = getImei(0);
		sim0PhoneType = getPhoneType(0);
		sim0NetworkType = getNetworkType(0);
		sim0CallState = getCallState(0);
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
	public void initPhoneStateListener (int idx) {
		try {
			// Each call registers a new listener that carries its slot index. The mask ORs eight
			// event flags, so one listener receives all of those events.
			Method listener = telephonyManager.getClass().getDeclaredMethod("listen", PhoneStateListener.class, int.class);
			listener.invoke(telephonyManager, new DsPhoneStateListener(context, idx),  PhoneStateListener.LISTEN_SERVICE_STATE |
	                PhoneStateListener.LISTEN_SIGNAL_STRENGTH |
	                PhoneStateListener.LISTEN_MESSAGE_WAITING_INDICATOR |
	                PhoneStateListener.LISTEN_CALL_FORWARDING_INDICATOR |
	                PhoneStateListener.LISTEN_CELL_LOCATION |
	                PhoneStateListener.LISTEN_CALL_STATE |
	                PhoneStateListener.LISTEN_DATA_CONNECTION_STATE |
	                PhoneStateListener.LISTEN_DATA_ACTIVITY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public int getSimState(int idx) {
		Object result = null;
		Object[] parames = {idx};
		result = ReflectionUtils.Load(telephonyManager, "getSimState", parames);
		// A null result from ReflectionUtils.Load becomes -1; the other int getters below follow
		// the same rule.
		if (null == result) return -1;
		return (Integer) result;
	}

	@Override
	public int getPhoneType(int idx) {
		Object result = null;
		Object[] parames = {idx};
		result = ReflectionUtils.Load(telephonyManager, "getPhoneType", parames);
		if (null == result) return -1;
		return (Integer) result;
	}

	@Override
	public int getNetworkType(int idx) {
		Object result = null;
		Object[] parames = {idx};
		result = ReflectionUtils.Load(telephonyManager, "getNetworkType", parames);
		if (null == result) return -1;
		return (Integer) result;
	}

	@Override
	public int getCallState(int idx) {
		Object result = null;
		Object[] parames = {idx};
		result = ReflectionUtils.Load(telephonyManager, "getCallState", parames);
		if (null == result) return -1;
		return (Integer) result;
	}

	@Override
	public String getImsi(int idx) {
		Object result = null;
		Object[] parames = {idx};
		result = ReflectionUtils.Load(telephonyManager, "getSubscriberId", parames);
		if (null == result) return null;
		return (String) result;
	}

	@Override
	public String getImei(int idx) {
		Object result = null;
		Object[] parames = {idx};
		// The value stored as the slot's IMEI field comes from getSimSerialNumber.
		result = ReflectionUtils.Load(telephonyManager, "getSimSerialNumber", parames);
		if (null == result) return null;
		return (String) result;
	}

	@Override
	public String getLine1Number(int idx) {
		String result = null;
		return result;
	}

	@Override
	public boolean sendDataMessage (String destAddr, String scAddr, short destPort, byte[] data, PendingIntent sendIntent, PendingIntent delIntent, int simId){
		try {
			// Maps the slot to the first element of its subscription-id array, gets an SmsManager
			// bound to that subscription, and sends through it without a slot argument. Any
			// exception in these steps makes the method return false.
			Object smgr = ReflectionUtils.Load(SmsManager.getDefault(), "getSmsManagerForSubscriptionId",
					new Object[]{((int[]) getSubScriptionId(simId))[0]});
			ReflectionUtils.Load(smgr, "sendDataMessage",
					new Object[]{destAddr, scAddr, destPort, data, sendIntent, delIntent});
			return true;
		}  catch (Exception e) {
			e.printStackTrace();
			Log.d("mydebug", "QualcommDualsim-sendDataMessage:error" + e.getMessage());
		}
		return false;
	}


	@Override
	public boolean sendTextMessage(String destAddr, String scAddr, String text, PendingIntent sendIntent, PendingIntent delIntent, int simId) {
		return false;
	}
	
	@Override
	public boolean call(Context context, int simId, String num) {
		try {
			// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the call. The same slot id
			// is written under every key in Constants.DUALSIMTYPES.
			Intent intent = new Intent(Intent.ACTION_CALL).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("tel:" + num));
			/* 逐个写入各厂商的卡槽参数，以选择拨号所用的卡 */
			for (int i = 0; i < Constants.DUALSIMTYPES.length; i++) {
				intent.putExtra(Constants.DUALSIMTYPES[i], simId);
			}
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	protected Object getSubScriptionId(int idx){
		Object id = null;
		try {
			// id is assigned before the log line reads element 0 as an int[]. If that cast or the
			// indexing throws, the catch still returns whatever id already holds.
			id = ReflectionUtils.LoadFromStatice("android.telephony.SubscriptionManager", "getSubId", new Object[]{idx});
			Log.d("Normal", "getSubScriptionId===>" + ((int[]) id)[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}
	




}
