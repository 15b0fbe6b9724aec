package com.lanrobex.office.env;

import android.os.Build;

/**
 * What the device's system offers.
 */
public final class SystemEnvironment {

	private SystemEnvironment() {
	}

	/** Whether the device runs at least the given API level. */
	public static boolean requireSDK(int level) {
		// Equal to the running level counts as met.
		return Build.VERSION.SDK_INT >= level;
	}
}
