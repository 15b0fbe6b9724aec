/*
 * Holds a single broadcast receiver that registers itself for screen on/off, connectivity and
 * three app-specific actions, and routes what arrives. Screen events are forwarded to
 * ActionDispatcher as logic event codes. The call-back action clears the missed-call notification,
 * collapses the status bar and starts a phone call, asking for CALL_PHONE first when it is not
 * held. The send-message action cancels notification 222, clears the missed-call notification and
 * rebroadcasts the number inside the app's own package.
 */
package com.welravio.rcs.ui.receiver;

import android.Manifest;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.welravio.rcs.R;
import com.welravio.rcs.app.RcsApplication;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.base.permission.PermissionChecker;
import com.welravio.rcs.base.permission.PermissionManager;
import com.welravio.rcs.base.permission.PermissionRequest;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.ui.logic.ActionDispatcher;
import com.welravio.rcs.util.LoginUtil;
import com.welravio.rcs.util.NotificationBrodcastReceiver;

/**
 * RCS receiver
 */
public class RcsReceiver extends BroadcastReceiver {

	/**
	 * The context passed to the first getInstance call. It is kept for the receiver's lifetime and
	 * used for registration, notifications and status-bar collapse.
	 */
	private Context context;

	private static RcsReceiver instance;
	/**
	 * A zero-length array used only as the monitor for the double-checked creation in getInstance.
	 */
	private static byte[] lock = new byte[0];

	private IntentFilter intentFilter;

	private NotificationManager notificationManager;

	/**
	 * Only the first call creates the receiver, and creating it registers it. Later calls return
	 * the same object and ignore their context, so registration happens once per process.
	 */
	public static RcsReceiver getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new RcsReceiver(context);
				}
			}
		}

		return instance;
	}

	private RcsReceiver(Context context) {
		this.context = context;
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		this.intentFilter = new IntentFilter();

		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction("com.welravio.rcs.ui.activity.call.CallIncomingOutListener.callback");
		intentFilter.addAction("com.welravio.rcs.ui.activity.call.CallIncomingOutListener.sendmessage");
		intentFilter.addAction("com.welravio.rcs.ui.receiver.RcsReceiver.UpLoad_Log");

		// On API 33 and later the receiver is not exported, so only broadcasts from inside the app
		// reach it. On older versions, senders must instead hold the app's custom permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.context.registerReceiver(this, intentFilter, "com.welravio.rcs.permission.app", null);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_ON.equals(action)) {
			// The original intent is forwarded unchanged along with the event code.
			ActionDispatcher.getInstance().onReceiveAction(LogicEventCodes.SCREEN_ON, intent);
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			ActionDispatcher.getInstance().onReceiveAction(LogicEventCodes.SCREEN_OFF, intent);
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			// Connectivity changes need no handling here
		} else if (TextUtils.equals(action,
				"com.welravio.rcs.ui.activity.call.CallIncomingOutListener.callback")) {
			final String number = intent.getStringExtra("number");
			NotificationBrodcastReceiver.clearUnreadMissedCallNotification(this.context);
			LoginUtil.collapseStatusBar(this.context);

			final Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
			callIntent.addCategory(Intent.CATEGORY_DEFAULT);
			// NEW_TASK is needed because the activity is started from the application context
			// rather than from an activity.
			callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_TASK_ON_HOME);
			// Without CALL_PHONE, the call waits for a permission request with code 1025. Both
			// callback paths start the same captured intent, whether the permission was already
			// granted or the user grants it now.
			if (!PermissionChecker.hasPermission(context, Manifest.permission.CALL_PHONE)) {
				String string = context.getResources().getString(R.string.permission_call);
				PermissionRequest pr = new PermissionRequest(new String[] { Manifest.permission.CALL_PHONE },
						new String[] { string }, 1025, new PermissionCallback2() {

							@Override
							public void onPermissionGranted() {
								RcsApplication.getApplication().startActivity(callIntent);
							}

							@Override
							public void onPermissionGrantedByUser() {
								RcsApplication.getApplication().startActivity(callIntent);
							}
						});
				PermissionManager.getInstance().requestPermission(pr);
			} else {
				RcsApplication.getApplication().startActivity(callIntent);
			}
		} else if (TextUtils.equals(action,
				"com.welravio.rcs.ui.activity.call.CallIncomingOutListener.sendmessage")) {
			final String number = intent.getStringExtra("number");

			notificationManager.cancel(222);

			// clear unreadMissCallnotification
			NotificationBrodcastReceiver.clearUnreadMissedCallNotification(this.context);
			final Intent messageIntent = new Intent("sendsms").putExtra("PHONE_NUMBER", number);
			// Setting the package keeps the "sendsms" broadcast within this app. The number
			// travels in the PHONE_NUMBER extra.
			messageIntent.setPackage(context.getPackageName());
			messageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.sendBroadcast(messageIntent);
		}
	}
}
