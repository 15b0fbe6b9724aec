package com.lanrobex.office.license;

/**
 * The texts of the watermark that the views draw over a document when the licence check fails (top
 * left lines, the middle line), and of the trademark line at the bottom right.
 */
public final class WatermarkHelper {
	public static final WatermarkHelper INSTANCE = new WatermarkHelper();

	private WatermarkHelper() {
	}

	/**
	 * Every getter returns the same fixed text on every call, whatever the licence state. The
	 * views decide when to draw them.
	 */
	public String getTop1() {
		return "Unlicensed document viewer";
	}

	public String getTop2() {
		return "No valid licence was found";
	}

	public String getTop3() {
		return "For evaluation only";
	}

	public String getMiddle() {
		return "UNLICENSED";
	}

	public String getBottom() {
		return "Document viewer";
	}
}
