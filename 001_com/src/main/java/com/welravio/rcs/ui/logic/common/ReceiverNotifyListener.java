package com.welravio.rcs.ui.logic.common;

/**
 * Receives the older client's logic events that it registered for with {@link ObserverRegistry}:
 * the event code, the event's data and an extra value (a result or error code).
 */
public interface ReceiverNotifyListener {

	/**
	 * eventCode is one the listener registered for; arg carries the result or error code.
	 */
	void onReceiverNotify(int eventCode, Object data, int arg);
}
