package com.lanrobex.office.powerpoint.properties.ext;

public enum SlideShowEnum {
	/**
	 * How a slide show runs: in a window, in kiosk mode, or full screen.
	 */
	Browse, Kiosk, Present
}
