package com.welravio.rcs.hwpush;

import android.content.Context;

import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.welravio.rcs.util.LogF;

/**
 * A pushed message wakes the client: the messaging service starts (it logs in and fetches what waits for
 * the user). What the message says is not read here (the sources don't tell its form): it is logged.
 */
public class PushMessageHandler {

	public static void handleMessage(String message, Context context) {
		LogF.d("PushMessageHandler", "push message: " + message);
		// Any message, empty or not, starts the service; its content is only logged.
		IPCUtils.getInstance().startService("push message");
	}
}
