package com.example.native_friend_apk_service.actionproxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.example.native_friend_apk_service.service.CoreService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Starts the friends service ({@link CoreService}) with an action's intent and hands the action's
 * reply broadcast to the callback that waits for it (matched by the callback's hash).
 */
public class ActionProxyManager {

	/** Told the reply intent of an action. */
	public interface ActionCallback {
		void callback(Intent reply);
	}

	private static ActionProxyManager sInstance;

	private final Context mContext;
	private final Map<Integer, ActionCallback> mWaiting = new HashMap<Integer, ActionCallback>();
	private final Set<String> mRegistered = new HashSet<String>();
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int hash = intent.getIntExtra(CoreService.EXTRA_ACTION_HASHCODE, 0);
			ActionCallback callback;
			synchronized (mWaiting) {
				callback = mWaiting.remove(hash);
			}
			if (callback != null) {
				intent.removeExtra(CoreService.EXTRA_ACTION_HASHCODE);
				callback.callback(intent);
			}
		}
	};

	private ActionProxyManager(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized void init(Context context) {
		getInstance(context);
	}

	/** One manager for the application that the context belongs to. */
	public static synchronized ActionProxyManager getInstance(Context context) {
		if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
			sInstance = new ActionProxyManager(context);
		}
		return sInstance;
	}

	public void sendAction(Intent intent, ActionCallback callback) {
		if (callback != null) {
			register(intent.getAction());
			synchronized (mWaiting) {
				mWaiting.put(callback.hashCode(), callback);
			}
			intent.putExtra(CoreService.EXTRA_ACTION_HASHCODE, callback.hashCode());
		}
		intent.setClass(mContext, CoreService.class);
		mContext.startService(intent);
	}

	private synchronized void register(String action) {
		if (mRegistered.add(action)) {
			IntentFilter filter = new IntentFilter(action);
			if (Build.VERSION.SDK_INT >= 33) {
				mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				mContext.registerReceiver(mReceiver, filter);
			}
		}
	}
}
