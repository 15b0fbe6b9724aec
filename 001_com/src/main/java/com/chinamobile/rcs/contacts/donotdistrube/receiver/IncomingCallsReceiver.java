/*
 * Reacts to phone-state broadcasts. When the phone is ringing, the intercept switch is on and the
 * number is on the intercept list, it silences the ringer, hangs up through the hidden ITelephony
 * interface, restores the ringer mode and may post a notification. A one-shot ContentObserver on
 * the call log waits for the rejected call to be written, then records it in the intercept
 * database and broadcasts that a new blocked-call log exists. The number is kept in a field so the
 * observer and the notification code read the value captured in onReceive.
 */
package com.chinamobile.rcs.contacts.donotdistrube.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Build;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.internal.telephony.ITelephony;
import com.chinamobile.contacts.im.jni.Jni;
import com.chinamobile.rcs.contacts.config.OtherSP;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.donotdistrube.NotifactionModel;
import com.chinamobile.rcs.contacts.donotdistrube.PhoneInterceptEntity;
import com.chinamobile.rcs.contacts.donotdistrube.data.KeyWordListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.data.PhoneInterceptDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.utils.DisturbeNotifactionManager;
import com.chinamobile.rcs.contacts.donotdistrube.utils.DonotDisturbeSetting;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.welravio.rcs.util.MultiCardIdMananger;

import java.lang.reflect.Method;
import java.util.Date;

public class IncomingCallsReceiver extends BroadcastReceiver {

	String TAG = "tag";
	private AudioManager mAudioManager;
	private String incomingNumber;
	private ContentObserver callObserver;
	TelephonyManager telMgr;

	@Override
	public void onReceive(Context context, Intent intent) {
		telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// The ringer mode is read before any change so it can be restored after the call ends; it
		// is also saved through OtherSP.
		final int ringermode = mAudioManager.getRingerMode();
		OtherSP.saveRingModel(context, ringermode);

		// Only the ringing state is handled, and off-hook and idle fall through to an empty
		// default.
		switch (telMgr.getCallState()) {
		case TelephonyManager.CALL_STATE_RINGING:// 呼入电话
			// 电话号码
			incomingNumber = intent.getStringExtra("incoming_number");
			// A missing extra becomes an empty string, so the replace call and the list checks
			// below get a non-null number.
			if (incomingNumber == null) {
				incomingNumber = "";
			}
			// The observer unregisters itself on its first change and clears the field, so the
			// intercepted call is stored once even if the call log changes again. It is built here
			// but registered only when the call is intercepted.
			callObserver = new ContentObserver(null) {
				@Override
				public void onChange(boolean selfChange) {
					LogUtils.e("callobserver", "call observer onchane");
					context.getContentResolver().unregisterContentObserver(callObserver);
					callObserver = null;
					LogUtils.e("callobserver", "call observer unreg");
					insertDB(context);
				}
			};
			try {
				// Removes every occurrence of +86, so "+8612345" becomes "12345" before it is
				// matched against the list.
				incomingNumber = incomingNumber.replace("+86", "");
				boolean phoneOpen = DonotDisturbeSetting.DisturbeSP.getInterceptSwitchState(context);
				// 如果拦截开关开启 且 电话在拦截列表中
				if (phoneOpen && DonotDisturbeSetting.getInstance(context).isInterceptPhone(0, incomingNumber)) {
					// 添加通话记录监听
					context.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, callObserver);
					LogUtils.e("callobserver", "regiseter content observer.");

					// Silencing the ringer before ending the call keeps the phone from ringing
					// while the hang-up takes effect.
					mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
					telEndCall();

					// The ringer mode captured at the start of onReceive is restored after the
					// call has been ended.
					if (DonotDisturbeSetting.getInstance(context).isInterceptPhone(0, incomingNumber)) {
						// 恢复原来的铃声模式
						OtherSP.getRingModel(context);
						mAudioManager.setRingerMode(ringermode);
					}
					LogUtils.e("iTelephony", "endcall=============");
					Log.e("callintercept", "新联系人拦截到来电");
					// A notification is posted only when the phone-notify setting is on; the
					// notify_user broadcast below is sent in either case.
					if (DonotDisturbeSetting.getInstance(context).getIfPhoneNotify()) {
						notifyPhoneIntercept(context);
					}

					// 通知免打扰
					context.sendBroadcast(new Intent("notify_user"));
				}
			} catch (Exception e) {
			}

			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:// 通话中
		case TelephonyManager.CALL_STATE_IDLE:// 挂断
		default:
		}
	}

	/**
	 * Looks up the hidden getITelephony method of TelephonyManager by reflection, then calls
	 * endCall on the returned object by reflection as well, so no compile-time ITelephony type is
	 * needed. Failures are only logged.
	 */
	private void endCall() {
		try {
			Class<TelephonyManager> c = TelephonyManager.class;
			Method getITelephonyMethod = c.getDeclaredMethod("getITelephony", (Class[]) null); // 获取声明的方法
			getITelephonyMethod.setAccessible(true);
			Object iTelephony = getITelephonyMethod.invoke(telMgr, (Object[]) null); // 获取实例
			if (iTelephony != null) {
				Method endCallMethod = iTelephony.getClass().getDeclaredMethod("endCall", (Class[]) null);
				if (endCallMethod != null) {
					endCallMethod.setAccessible(true);
					endCallMethod.invoke(iTelephony, (Object[]) null);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Fail to answer ring call.", e);
		}
	}

	/**
	 * Uses the same reflective lookup of getITelephony, but casts the result to ITelephony and
	 * calls endCall directly. telMgr must already be set by onReceive, and any failure, including
	 * a null result, is caught and logged.
	 */
	private void telEndCall() {
		try {
			Class<TelephonyManager> c = TelephonyManager.class;
			// 取得telephony方法
			Method getITelephonyMethod = c.getDeclaredMethod("getITelephony", (Class[]) null); // 获取声明的方法
			getITelephonyMethod.setAccessible(true);
			ITelephony iTelephony = (ITelephony) getITelephonyMethod.invoke(telMgr, (Object[]) null); // 获取实例
			// 挂断
			iTelephony.endCall();
		} catch (Exception e) {
			Log.e(TAG, "Fail to answer ring call.", e);
		}
	}

	/**
	 * Runs from the call-log observer after the rejected call is written. It links the record to
	 * the latest incoming call-log id, stamps the current time and stores the record as an
	 * intercepted call.
	 */
	@SuppressLint("NewApi")
	private void insertDB(Context context) {
		long call_id = ContactAccessor.getLastIncomingTypeCallId(context);
		PhoneInterceptEntity phoneInfo = new PhoneInterceptEntity();
		phoneInfo.setmPhone(incomingNumber);
		phoneInfo.setDate(new Date().getTime());
		phoneInfo.setNew(0);
		phoneInfo.setmNetPhone(0);
		// The long call-log id is cast to int, so ids beyond the int range do not keep their
		// value.
		phoneInfo.setCallerId((int) call_id);
		// The SIM subscription id is looked up only on API levels above Lollipop, and it is stored
		// only when it is non-empty.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			String subId = MultiCardIdMananger.getInstance().getLastIncomingSubId();
			if (!TextUtils.isEmpty(subId)) {
				phoneInfo.setSubId(subId);
				LogUtils.d("multicardId", "cs call incomming intercept insertDB--subId="
						+ subId);
			}
			LogUtils.d("multicardId", "cs call incomming intercept insertDB--call_id=" + call_id);
		}
		PhoneInterceptDBManager.insertPhoneIntercept(phoneInfo);
		// MODE_MULTI_PROCESS lets other processes reading rcs_intercept_sp see the
		// new-blocked-call flag. commit() writes synchronously, so the flag is stored before the
		// broadcast below is sent.
		SharedPreferences sp = context.getSharedPreferences("rcs_intercept_sp", Context.MODE_MULTI_PROCESS);
		sp.edit().putBoolean("NewBLCalllog", true).commit();

		Intent intent = new Intent("com.chinamobile.rcs.contacts.donotdistrube.BlackListMainActivity");
		intent.putExtra("name", "NewBLCalllog");
		context.sendBroadcast(intent);
	}

	/**
	 * Builds the notification from the unread intercepted SMS count, the unread intercepted call
	 * count and the current mode. It is titled with the contact name, or with the number and its
	 * looked-up location when no name is known.
	 */
	private void notifyPhoneIntercept(Context mContext) {
		NotifactionModel notifactionModel = new NotifactionModel();
		notifactionModel.setM_mm_num(KeyWordListDBManager.getInterceptUnReadSmsCount());
		notifactionModel.setM_call_num(PhoneInterceptDBManager.getPhoneInterceptUnReadCount());
		notifactionModel.setM_distrube(1);
		int currModel = DonotDisturbeSetting.DisturbeSP.getCurrentModel(mContext);
		notifactionModel.setM_distrube_stytle(currModel);
		String name = ContactAccessor.getInstance().getContactInfoForPhoneNumber(incomingNumber).getName();
		if (TextUtils.isEmpty(name)) {
			notifactionModel.setM_name(incomingNumber);
			String number = incomingNumber;
			// 去掉 12593 / 17951 前缀后再查归属地
			if (incomingNumber.indexOf("12593") > -1 || incomingNumber.indexOf("17951") > -1) {
				number = incomingNumber.substring(5);
			}
			String local = Jni.findLoc(number);
			// An empty location falls back to a fixed label.
			if (TextUtils.isEmpty(local)) {
				local = "未知地方";
			}
			notifactionModel.setM_detail(local);

		} else {
			// When a name is known, the detail line shows the number instead of a location.
			notifactionModel.setM_name(name);
			notifactionModel.setM_detail(incomingNumber);
		}
		DisturbeNotifactionManager.sendPushMessage(mContext, notifactionModel);
	}
}
