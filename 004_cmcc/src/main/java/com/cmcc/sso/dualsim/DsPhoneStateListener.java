/*
 * A phone-state listener bound to one SIM slot by simID. Most callbacks only write debug logs. A
 * call-state change is re-sent as an app-local ACTION_PHONESTATE_CHANGE broadcast that carries the
 * slot, the state and the incoming number, so one receiver can serve both SIMs.
 */
package com.cmcc.sso.dualsim;

import android.content.Context;
import android.content.Intent;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.cmcc.sso.utils.LogUtil;

/**
 * 单张SIM卡的电话状态监听器，通话状态改变时发出广播
 */
public class DsPhoneStateListener extends PhoneStateListener{
	/**
	 * The slot index, which is copied into each broadcast and log line so events from the two SIMs
	 * can be told apart.
	 */
	private int simID;
	/**
	 * Kept so that onCallStateChanged can send broadcasts and read the package name.
	 */
	private Context myContext;
	/**
	 * Lets the owner find which slot this listener was registered for.
	 */
	public int getSimID(){
		return simID;
	}
	public DsPhoneStateListener(Context mContext,int id){
		super();
		simID = id;
		myContext = mContext;
	}
	@Override
	public void onServiceStateChanged(ServiceState serviceState) {//服务状态改变
		// Only logs; the new service state is not passed on.
		super.onServiceStateChanged(serviceState);
		LogUtil.debug("mydebug", "onServiceStateChanged");
	}
	
	@Override
	public void onMessageWaitingIndicatorChanged(boolean mwi) {
		super.onMessageWaitingIndicatorChanged(mwi);
		LogUtil.debug("mydebug", "onMessageWaitingIndicatorChanged");
	}
	
	@Override
	public void onCallForwardingIndicatorChanged(boolean cfi) {//手机来电转移状态发生改变
		super.onCallForwardingIndicatorChanged(cfi);
		LogUtil.debug("mydebug", "onCallForwardingIndicatorChanged");
	}
	
	@Override
	public void onCellLocationChanged(CellLocation location) {//手机位置发生改变
		super.onCellLocationChanged(location);
		LogUtil.debug("mydebug", "onCellLocationChanged");
	}
	
	/**
	 * This is the only callback here that reports outside the log, and each state change it gets
	 * leads to one broadcast.
	 */
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {//来电话
		/**
		 * 来电挂断时，state = TelephonyManager.CALL_STATE_IDLE
		 * 来电接听，state = TelephonyManager.CALL_STATE_OFFHOOK
		 * 来电，state = TelephonyManager.CALL_STATE_RINGING  
		 */  
		super.onCallStateChanged(state, incomingNumber);
		LogUtil.debug("mydebug", "onCallStateChanged");
		// setPackage limits delivery to this app. The number goes under the key incomingNumber,
		// while DsPhoneStateReceiver's broadcasts use incoming_number, so a consumer must read the
		// key that matches the sender.
		myContext.sendBroadcast(new Intent("ACTION_PHONESTATE_CHANGE").setPackage(myContext.getPackageName())
				.putExtra("outgoingCall", false).putExtra("simID", simID)
				.putExtra("callState", state).putExtra("incomingNumber", incomingNumber));
	}
	
	@Override
	public void onDataConnectionStateChanged(int state) {
		// The single-argument variant only defers to the base class and logs nothing.
		super.onDataConnectionStateChanged(state);
		
	}
	
	@Override
	public void onDataConnectionStateChanged(int state, int networkType) {
		super.onDataConnectionStateChanged(state, networkType);
		 // The state is only logged. A value outside the four cases below writes no log at all.
		 switch (state) {  
            case TelephonyManager.DATA_DISCONNECTED: //没有连接网络		
                LogUtil.debug("mydebug", "sim-"+simID+"DATA_DISCONNECTED "+" networkType:"+networkType);  
                break;  
            case TelephonyManager.DATA_CONNECTING://网络正在连接中  
            	LogUtil.debug("mydebug", "sim-"+simID+"DATA_CONNECTING "+" networkType:"+networkType);  
                break;  
            case TelephonyManager.DATA_CONNECTED: //有网络连接 
            	LogUtil.debug("mydebug", "sim-"+simID+"DATA_CONNECTED "+" networkType:"+networkType);  
                break;  
            case TelephonyManager.DATA_SUSPENDED: //连接挂起
            	LogUtil.debug("mydebug", "sim-"+simID+"DATA_SUSPENDED "+" networkType:"+networkType);   
                break;  
          }  

		
	}
	
	@Override
	public void onDataActivity(int direction) {
		super.onDataActivity(direction);
		// Only logged. A direction outside the five constants below is ignored without a log.
		switch (direction) {  
        case TelephonyManager.DATA_ACTIVITY_NONE://没有网络活动
        	LogUtil.debug("mydebug", "sim-"+simID+"DATA_ACTIVITY_NONE "+" ");
            break;  
        case TelephonyManager.DATA_ACTIVITY_IN:// 正在接收网络包
        	LogUtil.debug("mydebug", "sim-"+simID+"DATA_ACTIVITY_IN "+" ");
            break;  
        case TelephonyManager.DATA_ACTIVITY_OUT: // 正在发送网络包
        	LogUtil.debug("mydebug", "sim-"+simID+"DATA_ACTIVITY_OUT "+" ");
            break;  
        case TelephonyManager.DATA_ACTIVITY_INOUT://既在接收，又在发送
        	LogUtil.debug("mydebug", "sim-"+simID+"DATA_ACTIVITY_INOUT "+" ");
            break;  
        case TelephonyManager.DATA_ACTIVITY_DORMANT://链接保持活动但是没有数据往来
        	LogUtil.debug("mydebug", "sim-"+simID+"DATA_ACTIVITY_DORMANT "+" ");
            break;  
		 }  
	}
	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		// The strength object is never read; only the fact of a change is logged with the slot.
		super.onSignalStrengthsChanged(signalStrength);
		LogUtil.debug("mydebug", "sim-"+simID+"onSignalStrengthsChanged "+" ");
	}

}
