/*
 * Lets native code schedule work on the main thread: postDrv queues one shared Runnable there,
 * which calls native driveMsg.
 */
package com.zenrimex.cmcc.app.avatar;

import android.os.Handler;
import android.os.Looper;

public class ZpandMod {
	private final static Handler sHandler = new Handler(Looper.getMainLooper());
	private final static Runnable sDriveMsgRunnable = new Runnable() {
		@Override
		public void run() {
			driveMsg();
		}
	};
	
	private static void postDrv() {
		sHandler.post(sDriveMsgRunnable);
	}
	
	private native static void driveMsg();
}
