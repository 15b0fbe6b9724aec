/*
 * Provides static conversions between EMUs, hundredths of a point, pixels and dips, plus the fixed
 * scales for percentages, angles and alpha. Every method is a pure function of its arguments.
 */
package com.lanrobex.office;

import com.lanrobex.build.DebugConfig;

public final class Units {
	
	/**
	 * Points are counted in hundredths, matching PT_PER_INCH: 72 points times 100 gives 7200.
	 */
	public static final int ONE_POINT = 1 * 100;
	public static final int ONE_PERCENT = 1 * 1000;
	public static final int HUNDRED_PERCENT = 100 * ONE_PERCENT;
	public static final int ONE_DEGREE = 60000;
	public static final int EMUS_PER_INCH = 914400;
	public static final int EMUS_PER_CM = 360000;
	public static final int EMUS_PER_PT = EMUS_PER_INCH / 7200; // 127
	public static final int POINT_DPI = 96;
	public static final int PT_PER_INCH = 7200;
	public static final int MASTER_DPI = 576;
	public static final float HUNDRED_PERCENT_F = HUNDRED_PERCENT;
	public static final int ALPHA = 255;
	public static final float ONE_DEGREE_F = ONE_DEGREE;
	public static final float ONE_PERCENT_F = ONE_PERCENT;
	public static final float ONE_POINT_F = ONE_POINT;
	public static final int PC_DPI = 96;

	public static final float emusToPx(int emu, float dpi) {
		// The int is promoted to float before the division; for example, 914400 EMU at 96 dpi
		// gives 96 px.
		return (emu * dpi) / EMUS_PER_INCH;
	}
	
	public static final float emusToPx(long emu, float dpi) {
		return (emu * dpi) / EMUS_PER_INCH;
	}
	
	public static final int pxToEmus(float px, float dpi) {
		// The cast truncates toward zero: 1.5 px at 96 dpi gives 14287.5, which becomes 14287.
		return (int) ((px * EMUS_PER_INCH) / dpi);
	}

	public static final int emusToPoint(int emu) {
		// The result is in hundredths of a point, and integer division drops any remainder: 12700
		// EMU gives 100, and 253 EMU gives 1.
		return emu / EMUS_PER_PT;
	}

	public static final int pointToEmus(int point) {
		return point * EMUS_PER_PT;
	}

	public static final float pointToPx(int point, float xdpi) {
		// The input is in hundredths of a point, so 7200 at 96 dpi gives 96 px.
		return (point * xdpi) / PT_PER_INCH;
	}
	
	public static final int pxToPoint(float px, float xdpi) {
		return (int) ((px * PT_PER_INCH) / xdpi);
	}

	public static final float dipToPx(int dip, float dpi) {
		// 160 is Android's baseline density for dips, so 10 dip at 320 dpi gives 20 px.
		return (dip * dpi) / 160;
	}
	
	/**
	 * An out-of-range value is logged and clamped to the range 0 to 1 before scaling, and the cast
	 * truncates: 0.5 gives 127.
	 */
	public static final int alpha(float alpha) {
		if(alpha < 0.0f) {
			DebugConfig.w("Alpha value : " + alpha);
			alpha = 0.0f;
		} else if(alpha > 1.0f) {
			DebugConfig.w("Alpha value : " + alpha);
			alpha = 1.0f;
		}
		
		return (int) (ALPHA * alpha);
	}
	
	private Units() {
	}
}
