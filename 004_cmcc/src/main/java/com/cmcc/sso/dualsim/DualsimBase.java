/*
 * Abstract base for dual-SIM access. It holds per-slot fields for slots 0 and 1 that subclasses
 * fill, plus text helpers used by toString. Subclasses implement the slot queries and the call and
 * SMS actions, each taking a slot id. The SIM states start at -1 until read, and DoubleSimOperator
 * relies on that value to detect a backend that returned nothing.
 */
package com.cmcc.sso.dualsim;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 双卡基类
 */
public abstract class DualsimBase {

    /**
     * Read once when the class loads, so every subclass sees the same API level.
     */
    public static int currentapiVersion = Build.VERSION.SDK_INT;

    protected boolean isDoubleSim = false;

    protected String sim0Imsi;
    protected String sim1Imsi;
    /**
     * -1 is outside the TelephonyManager SIM states and marks a state that was never read.
     */
    protected int sim0State = -1;
    protected int sim1State = -1;
    protected String sim0Imei;
    protected String sim1Imei;
    protected String sim0Line1Number;
	protected String sim1Line1Number;
	protected int sim0PhoneType;
	protected int sim1PhoneType;
	protected int sim0NetworkType;
	protected int sim1NetworkType;
	protected int sim0CallState;
	protected int sim1CallState;
	/**
	 * 检查获取的双卡信息是否为错误信息
	 */
	public boolean checkState(){
		// Returns true when the data looks bad: both cards READY, yet neither IMSI could be read.
		// Any other combination returns false.
		if(TelephonyManager.SIM_STATE_READY == sim0State && TelephonyManager.SIM_STATE_READY == sim1State
				&& TextUtils.isEmpty(sim0Imsi) && TextUtils.isEmpty(sim1Imsi)){//两张卡都处于就绪状态，但两张卡的imsi都无法获得
			return true;
		}
		return false;
	}
	
	
	/**
	 * Maps a SIM state to a Chinese label for toString. SIM_STATE_UNKNOWN and any unlisted value
	 * both give the same "未知状态".
	 */
	public String getSimStateStr(int SimState){
		StringBuffer state = new StringBuffer(); ;
     	switch (SimState) {
     	case TelephonyManager.SIM_STATE_ABSENT:
     		state.append("没插卡");
     		break;
     	case 2:
     		state.append("锁定状态，需要用户的PIN码解锁");
     		break;
     	case 3:
     		state.append("锁定状态，需要用户的PUK码解锁");
     		break;
     	case 4:
     		state.append("锁定状态，需要网络的PIN码解锁");
     		break;
     	case TelephonyManager.SIM_STATE_READY:
     		state.append("就绪状态");
     		break;
     	case TelephonyManager.SIM_STATE_UNKNOWN:
     		state.append("未知状态");
     		break;
     	default:
     		state.append("未知状态");
     		break;
		}
     	return state.toString();
	}
	
	/**
	 * Unlisted types fall to "未知"; toString also prints the raw number next to the label.
	 */
	public String getPhoneTypeStr(int PhoneType){
		StringBuffer state = new StringBuffer(); ;
     	switch (PhoneType) {
     	case TelephonyManager.PHONE_TYPE_NONE:
     		state.append("PHONE_TYPE_NONE");
     		break;
     	case TelephonyManager.PHONE_TYPE_GSM:
     		state.append("PHONE_TYPE_GSM");
     		break;
     	case TelephonyManager.PHONE_TYPE_CDMA:
     		state.append("PHONE_TYPE_CDMA");
     		break;
     	case TelephonyManager.PHONE_TYPE_SIP:
     		state.append("PHONE_TYPE_SIP");
     		break;
     	default:
     		state.append("未知");
     		break;
		}
     	return state.toString();
	}
	
	/**
	 * Only the three standard call states have names; anything else gives "未知".
	 */
	public String getCallStateStr(int CallState){
		StringBuffer state = new StringBuffer(); ;
     	switch (CallState) {
     	case TelephonyManager.CALL_STATE_IDLE:
     		state.append("CALL_STATE_IDLE");
     		break;
     	case TelephonyManager.CALL_STATE_RINGING:
     		state.append("CALL_STATE_RINGING");
     		break;
     	case TelephonyManager.CALL_STATE_OFFHOOK:
     		state.append("CALL_STATE_OFFHOOK");
     		break;  		
     	default:
     		state.append("未知");
     		break;
		}
     	return state.toString();
	}
	public String getNetworkTypeStr(int NetworkType){
		
		// Returns null for every input, so toString prints the raw network type numbers instead.
		return null;
		
	}
	@Override
	public String toString() {
		// The labels count cards from 1 ("卡1", "卡2"), while the fields and slot ids count from 0.
		return "DualsimBase{\n" + 
				"是否双卡：\n" + isDoubleSim +
				"\n卡1-Imsi：\n" + sim0Imsi+
				"\n卡1-Imei：\n" + sim0Imei+
				"\n卡1-state：\n" + getSimStateStr(sim0State)+
				"\n卡1-phoneType：\n" + getPhoneTypeStr(sim0PhoneType) + "("+sim0PhoneType+")"+
				"\n卡1-networkType：\n" + sim0NetworkType+
				"\n卡1-callState：\n" + getCallStateStr(sim0CallState)+"("+sim0CallState+")"+
				"\n******************************"+
				"\n卡2-Imsi：\n" + sim1Imsi+
				"\n卡2-Imei：\n" + sim1Imei+
				"\n卡2-state：\n" + getSimStateStr(sim1State)+
				"\n卡2-phoneType：\n" + getPhoneTypeStr(sim1PhoneType) + "("+sim1PhoneType+")"+
				"\n卡2-networkType：\n" + sim1NetworkType+
				"\n卡2-callState：\n" + getCallStateStr(sim1CallState)+"("+sim1CallState+")"+
				
				"}";
	}
	/**
	 * 获取双卡信息
	 */
	public abstract void getSimInfo();
	/**
	 * 初始化双卡电话状态的监听器
	 */
	public abstract void initPhoneStateListener(int id);
	
	public boolean isDoubleSim() {
        return isDoubleSim;
    }

    public String getSim0Imsi() {
        return sim0Imsi;
    }
    
    public int getSim0State() {
    	return sim0State;
    }

    public String getSim1Imsi() {
        return sim1Imsi;
    }
    
    public int getSim1State() {
        return sim1State;
    }

    public String getSim0Imei() {
        return sim0Imei;
    }

    public String getSim1Imei() {
        return sim1Imei;
    }
    
    public int getSim0PhoneType() {
		return sim0PhoneType;
	}

	public int getSim1PhoneType() {
		return sim1PhoneType;
	}

	public int getSim0NetworkType() {
		return sim0NetworkType;
	}

	public int getSim1NetworkType() {
		return sim1NetworkType;
	}

	public int getSim0CallState() {
		return sim0CallState;
	}

	public int getSim1CallState() {
		return sim1CallState;
	}


	/**
	 * id is the slot index; DsPhoneStateReceiver passes 0 and 1.
	 */
	public abstract String getImsi(int id);
    public abstract int getSimState(int id);
    public abstract String getLine1Number(int id);
	public abstract String getImei(int id);
	public abstract int getPhoneType(int id);
	public abstract int getNetworkType(int id);
	public abstract int getCallState(int id);
	/**
	 * Returns whether the call was placed on the given slot.
	 */
	public abstract boolean call(Context context, int id, String number);
	public abstract boolean sendTextMessage(String destinationAddress, String scAddress, String text, PendingIntent sentIntent, PendingIntent deliveryIntent, int flag);
	public abstract boolean sendDataMessage(String destinationAddress, String scAddress, short destinationPort,byte[] data,PendingIntent sentIntent, PendingIntent deliveryIntent, int flag);
}
