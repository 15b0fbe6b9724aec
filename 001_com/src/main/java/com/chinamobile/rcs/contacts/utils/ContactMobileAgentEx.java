/*
 * Forwards analytics events to ActionLogger and sets up MobileAgent, each only while mOpenSdk is
 * true.
 */
package com.chinamobile.rcs.contacts.utils;

import android.app.Application;
import android.content.Context;

import com.chinaMobile.MobileAgent;
import com.welravio.rcs.ui.control.ActionLogger;

public class ContactMobileAgentEx {

	/**
	 * Starts as true; when it is false, every method here does nothing.
	 */
	private static boolean mOpenSdk = true;

	public static void onEvent(Context context, String event) {
		if (mOpenSdk) {
			ActionLogger.logEvent(context, event);
		}
	}

	public static void onEvent(Context context, String event, String label) {
		if (mOpenSdk) {
			ActionLogger.TalkDataEvent(context, event, label);
		}
	}

	public static void initMobileAgent(Application app) {
		if (mOpenSdk) {
			MobileAgent.init(app, "YOUR_APP_KEY", "contacttest");
			// Turns off MobileAgent's automatic crash capture right after init.
			MobileAgent.setAutoListenCrash(false);
		}
	}

}
