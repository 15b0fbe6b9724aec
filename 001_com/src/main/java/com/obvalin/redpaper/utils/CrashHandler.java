/*
 * Installs a process-wide uncaught-exception handler that gives the app a grace period before it
 * terminates, replacing any earlier default handler. On a crash it logs when LogF.DEBUG is set and
 * runs onPreTerminate on a new Looper thread. It then sleeps the crashing thread for
 * preTerminateMillis and calls onTerminate on that thread.
 */
package com.obvalin.redpaper.utils;

import android.os.Looper;
import android.os.SystemClock;

public class CrashHandler {

	private static final String fTag = "RP_SDK_CrashHandler";

	private final String mTag;
	private long mPreTerminateMillis;
	private OnCrash mOnCrash;

	public static interface OnCrash {
		public abstract void onPreTerminate(Thread thread, Throwable ex);

		public abstract void onTerminate(Thread thread, Throwable ex);
	}

	public CrashHandler(String tag) {
		mTag = tag;
	}

	public void init(long preTerminateMillis, OnCrash onCrash) {
		mPreTerminateMillis = preTerminateMillis;
		mOnCrash = onCrash;

		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				if (LogF.DEBUG) {
					LogF.e(fTag, "mTag = " + mTag
							+ ", thread = " + thread, ex);
				}

				new Thread() {

					@Override
					public void run() {
						// Prepared so that onPreTerminate can use Looper-bound APIs such as
						// Handler. loop() then keeps this thread alive while the crashing thread
						// sleeps.
						Looper.prepare();
						if (mOnCrash != null) {
							mOnCrash.onPreTerminate(thread, ex);
						}
						Looper.loop();
					}
				}.start();

				SystemClock.sleep(mPreTerminateMillis);

				if (mOnCrash != null) {
					mOnCrash.onTerminate(thread, ex);
				}
			}
		});
	}

}
