/*
 * Holds the key codes for page down, page up and zoom, where -1 means the key is unavailable.
 * initDevice fills them according to a device type constant. The static block runs the DELYCA
 * setup but then resets all three codes to -1, so they read -1 until initDevice is called again.
 */
package com.lanrobex.sdk.view.excel.device;

import android.annotation.SuppressLint;
import android.view.KeyEvent;

import com.lanrobex.office.env.SystemEnvironment;

public class DeviceSpecifics {
	public static final int DEVICE_GENERIC = 0;
	public static final int DEVICE_DELYCA = 1;

	public static int KEYCODE_PAGE_DOWN;
	public static int KEYCODE_PAGE_UP;
	public static int KEYCODE_ZOOM;

	static {
		initDevice(DEVICE_DELYCA);

		KEYCODE_PAGE_DOWN = -1;
		KEYCODE_PAGE_UP = -1;
		KEYCODE_ZOOM = -1;
	}

	public static void initDevice(int aType) {
		switch (aType) {
		case DEVICE_DELYCA:
			initDelycaDevice();
			break;
		case DEVICE_GENERIC:
		// Any unknown type falls through to the generic setup, which leaves the codes unchanged.
		default:
			initGenericDevice();
			break;
		}
	}

	private static void initGenericDevice() {

	}

	@SuppressLint("InlinedApi")
	private static void initDelycaDevice() {
		if (SystemEnvironment.requireSDK(9)) {
			KEYCODE_PAGE_DOWN = KeyEvent.KEYCODE_PAGE_DOWN;
			KEYCODE_PAGE_UP = KeyEvent.KEYCODE_PAGE_UP;
		} else {
			KEYCODE_PAGE_DOWN = -1;
			KEYCODE_PAGE_UP = -1;
		}
		KEYCODE_ZOOM = -1;
	}
}
