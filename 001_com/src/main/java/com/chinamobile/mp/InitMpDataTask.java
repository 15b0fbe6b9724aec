package com.chinamobile.mp;

import android.content.Context;

import com.chinamobile.engine.RequestCallback;
import com.chinamobile.util.PrefUtil;

import java.util.HashMap;
import java.util.Map;

/** Fetches the menus of all ports changed since the last full fetch ("*" and its time), and tells the callback. */
final class InitMpDataTask implements Runnable {
	private final Context context;
	private final RequestCallback callback;

	InitMpDataTask(Context context, RequestCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		Map<String, Long> all = new HashMap<>();
		// "*" stands for every port, and its time is the last full fetch, so only menus changed
		// since then come back.
		all.put("*", PrefUtil.getUpdateTime(context));
		int count = MpgetMenuManager.getPortsMenu(context, all);
		if (count >= 0) {
			// Only success moves the time, including a count of 0, so a failed fetch is retried
			// from the old time.
			PrefUtil.saveUpdateTime(context, System.currentTimeMillis());
			if (callback != null) {
				callback.success();
			}
		} else if (callback != null) {
			callback.failed();
		}
	}
}
