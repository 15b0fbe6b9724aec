/*
 * Keeps one lazily created observer on two call-log URIs of another provider and reports a change
 * in either as MULTICALL_DB_OBSERVER.
 */
package com.chinamobile.rcs.contacts.observer;

import android.content.Context;
import android.net.Uri;

import com.chinamobile.rcs.contacts.App;

public class NetCallLogsObserver extends BaseContentObserver {

	private static NetCallLogsObserver observer;

	private NetCallLogsObserver(Context context) {
		super(context);
	}

	@Override
	public void registerContentObserver() {
		// Both URIs feed the same instance, so changes to both inside one window produce one
		// callback.
		mContext.getContentResolver().registerContentObserver(
				Uri.parse("content://com.bellarix.conversation/multicalllog"),
				true, observer);
		mContext.getContentResolver().registerContentObserver(
				Uri.parse("content://com.bellarix.conversation/cscalllog"), true,
				observer);
	}

	public synchronized static NetCallLogsObserver getObserver() {
		if (observer == null) {
			init(App.getAppContext());
		}
		return observer;
	}

	/**
	 * Assigns the static field before registering, since registerContentObserver reads it.
	 */
	public static void init(Context context) {
		if (observer == null) {
			synchronized (NetCallLogsObserver.class) {
				if (observer == null) {
					observer = new NetCallLogsObserver(context);
					observer.registerContentObserver();

				}
			}
		}
	}

	/**
	 * Only delegates; debounce and close handling come from the base class.
	 */
	@Override
	public void onChange(boolean selfChange) {

		super.onChange(selfChange);
	}

	@Override
	protected int getDbObserver() {
		return MULTICALL_DB_OBSERVER;
	}

}
