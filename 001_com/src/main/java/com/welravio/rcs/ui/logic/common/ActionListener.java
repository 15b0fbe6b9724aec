package com.welravio.rcs.ui.logic.common;

import android.content.Intent;

import com.ixvono.business.aidl.SendServiceMsg;

/**
 * The older client's logic base: it registers, when made, for the business service's actions that it handles
 * ({@link UILogicManager} tells it of each), and sends its requests to that service.
 */
public abstract class ActionListener {

	/**
	 * This runs before the subclass's field initialisers, so initActionListener must not rely on
	 * the subclass's fields.
	 */
	public ActionListener() {
		initActionListener();
	}

	/** Registers the actions this logic handles, through {@link #addActionListener(int)}. */
	public abstract void initActionListener();

	public abstract void onReceiveAction(int action, Intent intent);

	protected void addActionListener(int action) {
		UILogicManager.getInstance().registerReceiver(action, this);
	}

	protected void sendToService(SendServiceMsg msg) {
		UILogicManager.getInstance().sendToService(msg);
	}
}
