/*
 * Receives Huawei push callbacks for registration tokens, message payloads, notification events
 * and connection state. A new token is saved to a multi-process preferences file and announced
 * with a pushToken broadcast. Message bytes are decoded and passed to PushMessageHandler, and
 * opening or clicking a notification clears this app's notifications.
 */
package com.welravio.rcs.hwpush;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.util.LogF;
import com.huawei.hms.support.api.push.PushReceiver;

public class HuaweiPushReceiver extends PushReceiver {

	@Override
	public void onToken(Context context, String token, Bundle extras) {
		String belongId = extras.getString("belongId");
		String content = "获取token和belongId成功，token = " + token + ",belongId = " + belongId;
		LogF.d("HuaweiPushReceiver","bingle--"+content);
		// The token is saved even when null, overwriting any stored value, but the broadcast goes
		// out only for a non-null token and carries no extras, so the token itself is available
		// only from preferences.
		saveToken(context,token);

		if(null != token){
			LogF.i("HuaweiPushReceiver","bingle--get token and then send Broadcast");
			Intent intent = new Intent("pushToken");
			RcsApplication.getApplication().getApplicationContext().sendBroadcast(intent);
		}
	}

	private void saveToken(Context context, String token40){
		final String PREFERENCE_NAME = "RCS_PUSH_TOKEN";
		//设置HuaweiPush token key的字段
		final String HUAWEI_PUSH_TOKEN_KEY = "huawei_push_token";
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(HUAWEI_PUSH_TOKEN_KEY,token40);
		// commit writes synchronously, so the token is stored before onToken sends its broadcast.
		editor.commit();
	}

	@Override
	public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
		try {
			String content = "收到一条Push消息： " + new String(msg, "UTF-8");
			PushMessageHandler.handleMessage(new String(msg,"UTF-8"), context);
			LogF.d("HuaweiPushReceiver",content);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns false whether or not decoding and handling succeed; any exception, including one
		// from PushMessageHandler, is only printed.
		return false;
	}

	@Override
	public void onEvent(Context context, Event event, Bundle extras) {
		if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
			int notifyId = extras.getInt("pushNotifyId", 0);
			Log.d("HuaweiPushReceiver", "receiveTypeKey=" + extras.getInt("receiveType", 0));
			Log.d("HuaweiPushReceiver", "notifyId1=" + notifyId);
			Log.d("HuaweiPushReceiver", "notifyId=" + notifyId);
			NotificationManager manager = (NotificationManager)
					RcsApplication.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

			// cancelAll clears every notification the app has posted, not only the one with
			// notifyId.
			manager.cancelAll();
			String content = "收到通知附加消息： " + extras.getString("pushMsg");
			LogF.d("HuaweiPushReceiver","bingle--"+content);
		}
		super.onEvent(context, event, extras);
	}
	@Override
	public void onPushState(Context context, boolean pushState) {
		Log.i("TAG", "Push连接状态为:" + pushState);
	}
}
