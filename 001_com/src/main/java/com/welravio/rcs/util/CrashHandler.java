/*
 * Installs a process-wide default uncaught exception handler that calls an OnCrash callback in two
 * stages. On a crash, onPreTerminate runs on a new thread that has its own Looper. The crashing
 * thread then sleeps for the configured time and calls onTerminate.
 */
package com.welravio.rcs.util;

import android.os.Looper;
import android.os.SystemClock;

public class CrashHandler {

	private final String fTag = "CrashHandler";
	
	private final String mTag;
	
	private long mPreTerminateMillis;
	
	public CrashHandler(String tag) {
		mTag = tag;
	}
	
	private OnCrash mOnCrash;
	
	public void init(long preTerminateMillis, OnCrash onCrash) {
		
		mPreTerminateMillis = preTerminateMillis;
		
		mOnCrash = onCrash;
	
		// Replaces any earlier default handler, which is not chained.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			
			@Override
			public void uncaughtException(final Thread thread, final Throwable ex) {
			
				// onPreTerminate runs on a new thread with its own looper, then onTerminate follows after the delay
				new Thread() {
					
					public void run() {
						Looper.prepare();
						if (mOnCrash != null) {

							mOnCrash.onPreTerminate(thread, ex);
						}
						// loop() keeps the helper thread alive so anything posted to its Looper
						// can still run during the delay.
						Looper.loop();
					}
					
				}.start();

				// onTerminate runs after this fixed delay whether or not onPreTerminate has
				// finished; with 2000 ms, the two stages start about two seconds apart.
				SystemClock.sleep(mPreTerminateMillis);
				
				if (mOnCrash != null) {
					mOnCrash.onTerminate(thread, ex);
			
				}
			}
		});
	}
    
    public static interface OnCrash {
       
		public void onPreTerminate(Thread thread, Throwable ex);
		
		public void onTerminate(Thread thread, Throwable ex);
	}
}
