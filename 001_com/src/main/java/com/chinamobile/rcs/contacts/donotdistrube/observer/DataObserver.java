/*
 * Keeps one process-wide notifier, built on the application context, that forwards any object
 * passed to notifyObservers to at most one registered listener.
 */
package com.chinamobile.rcs.contacts.donotdistrube.observer;

import android.content.Context;

import com.chinamobile.rcs.contacts.App;

public class DataObserver {
	private static DataObserver obserable = null;
	private Context context;
	public static final int BLACK_AND_WHITEFLAG = 8226;
	public static final int PHONE_INTERCEPT_FLAG = 8228;
	public static final int SMS_INTERCEPT_FLAG = 8229;

	private DataObserver(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return this.context;
	}

	/**
	 * Creates the instance from App.getApplication() on the first call and returns that same
	 * instance afterwards.
	 */
	public static DataObserver getInstance() {
		if (obserable == null) {
			obserable = new DataObserver(App.getApplication());
		}
		return obserable;
	}

	/**
	 * Registering replaces any previous listener, so only the latest one receives notifications.
	 */
	public void addOberser(DataObserverInterface dataobserverInterface) {
		this.obervers = dataobserverInterface;
	}

	/**
	 * Clears the current listener whichever listener is passed in.
	 */
	public void removeObserver(DataObserverInterface dataobserver) {
		this.obervers = null;
	}

	/**
	 * Does nothing when no listener is registered.
	 */
	public void notifyObservers(Object obj) {
		if (obervers != null) {
			obervers.notifyobserver(obj);
		}
	}

	private DataObserverInterface obervers;

	public interface DataObserverInterface {
		void notifyobserver(Object obj);
	}
}
