/*
 * Turns the system's outgoing-call and phone-state broadcasts into this app's own
 * ACTION_PHONESTATE_CHANGE. An outgoing call is forwarded with its number. In dual-SIM mode, each
 * slot's current call state is compared with the last value saved in the "DsPhoneState"
 * preferences, and a broadcast is sent only for a slot whose state changed. In single-SIM mode
 * every event is forwarded.
 */
package com.cmcc.sso.dualsim;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * 监听来电广播和去电广播
 */
public class DsPhoneStateReceiver extends BroadcastReceiver {
	/**
	 * Static, so all receiver instances share one preferences handle, which is loaded on first
	 * use.
	 */
	private static SharedPreferences mySP; 
	/**
	 * Set once by the constructor, and decides which branch onReceive takes for incoming events.
	 */
	private boolean myDualSim = false;
	public DsPhoneStateReceiver(boolean mydual_){
		super();
		myDualSim = mydual_;
	}
	@Override
	public void onReceive(Context context, Intent intent) {//接收到广播调用该方法
		
		Log.d("mydebug", "DsPhoneStateReceiver-onReceive");
		if(intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)){//去电广播
			Log.d("mydebug", "ACTION_NEW_OUTGOING_CALL");
			// For an outgoing call the state and slot are placeholders that
			// sendPhoneStateBroadcast does not use.
			sendPhoneStateBroadcast(context, true, intent, -1, -1);
		}else{
			if(myDualSim){//双卡
				// If no dual-SIM implementation is detected, the event is dropped with no
				// broadcast.
				if(DoubleSimOperator.getDoubleSim(context) != null){
					if(mySP == null) mySP = context.getSharedPreferences("DsPhoneState",Context.MODE_PRIVATE);
					// The default of 0 matches CALL_STATE_IDLE, so a SIM that is idle on the first
					// event sends nothing. For example, stored 0 and current RINGING (1) saves 1
					// and broadcasts callState 1 for simID 0.
					int ppt0 = mySP.getInt("sim0PhoneState", 0);
					int ppt1 = mySP.getInt("sim1PhoneState", 0);
					
					int ppt_0 = DoubleSimOperator.getDoubleSim(context).getCallState(0);
					if(ppt0 != ppt_0){
						ppt0 = ppt_0;
						// The new state is stored before broadcasting, so a repeat event with the
						// same state is not sent twice.
						mySP.edit().putInt("sim0PhoneState", ppt0).commit();
						sendPhoneStateBroadcast(context, false, intent, ppt0, 0);
					}
					
					int ppt_1 = DoubleSimOperator.getDoubleSim(context).getCallState(1);
					// Slot 1 is checked on its own, so one event can yield zero, one or two
					// broadcasts.
					if(ppt1 != ppt_1){
						ppt1 = ppt_1;
						mySP.edit().putInt("sim1PhoneState", ppt1).commit();
						sendPhoneStateBroadcast(context, false, intent, ppt1, 1);
					}
				}
			}else{
				//单卡直接发广播出去
				sendPhoneStateBroadcast(context, false, intent, SingleSimOperator.getSingleSim(context).getCallState(), 0);
				
			}
		}
	}
	
	/**
	 * 自定义的发送PhoneState的广播
	 */
	private void sendPhoneStateBroadcast(Context context, boolean outgoingCall, Intent intent, int callstate, int simID){
		// Outgoing broadcasts carry only the flag and the dialled number, with no slot or state.
		if(outgoingCall){
			context.sendBroadcast(new Intent("ACTION_PHONESTATE_CHANGE").setPackage(context.getPackageName())
					.putExtra("outgoingCall", outgoingCall)
					.putExtra("outgoingCallNumber", intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER)));
		}else{
			// The incoming number is copied from the system intent's "incoming_number" extra under
			// the same key.
			context.sendBroadcast(new Intent("ACTION_PHONESTATE_CHANGE").setPackage(context.getPackageName())
					.putExtra("outgoingCall", outgoingCall).putExtra("simID", simID)
					.putExtra("callState", callstate).putExtra("incoming_number", intent.getStringExtra("incoming_number")));  
		}
		
	}
}
