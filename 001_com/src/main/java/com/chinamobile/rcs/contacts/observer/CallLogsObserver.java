/*
 * Keeps one lazily created observer on the system call log that also raises a static change flag
 * alongside the debounced listener callbacks.
 */
package com.chinamobile.rcs.contacts.observer;

import android.content.Context;
import android.provider.CallLog;

import com.chinamobile.rcs.contacts.App;

public class CallLogsObserver extends BaseContentObserver {
	private static CallLogsObserver observer;
	/**
	 * Set on every change, even while the observer is closed, and never cleared in this class.
	 */
	public static boolean isCallLogsChange = false;

	private CallLogsObserver(Context context) {
		super(context);
	}

	@Override
	public void registerContentObserver() {
		mContext.getContentResolver().registerContentObserver(
				CallLog.Calls.CONTENT_URI, true, observer);
	}

	/**
	 * On first use, creates and registers the instance with the application context.
	 */
	public synchronized static CallLogsObserver getObserver() {

		if (observer == null) {
			init(App.getAppContext());
		}
		return observer;
	}

	public static void init(Context context) {
		if (observer == null) {
			synchronized (CallLogsObserver.class) {
				if (observer == null) {
					observer = new CallLogsObserver(context);
					observer.registerContentObserver();
				}
			}
		}

	}
     
	
	 public boolean isCallLogsChange(){
		 return isCallLogsChange;
	 }


	@Override
	public void onChange(boolean selfChange) {
		isCallLogsChange = true;
		super.onChange(selfChange);

	}

	@Override
	protected int getDbObserver() {
		return CALLS_DB_OBSERVER;
	}

}
