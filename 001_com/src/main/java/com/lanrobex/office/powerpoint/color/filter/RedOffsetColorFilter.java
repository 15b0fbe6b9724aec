/*
 * Adds a fixed amount to the red channel on the rgbToCrgb scale, keeping alpha, green and blue.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

public class RedOffsetColorFilter extends ColorFilter {
	private double precent = 0;
	
	public RedOffsetColorFilter(int value) {
		// The stored offset is held to the range -100000 through 100000.
		this.precent = value;
		if (precent < -100000) {
			precent = -100000;
		} else if (value > 100000) {
			precent = 100000;
		}
	}

	@Override
	public int filter(int mnColor) {
		double crgbRed =  rgbToCrgb(Color.red(mnColor));
		// This local shadows the field, and the sum is clamped to 0 through 100000, so an offset
		// of -30000 on a red of 20000 yields 0.
		double precent = this.precent +crgbRed;
		if (precent <0) {
			precent = 0 ;
		} else if (precent > 100000) {
			precent = 100000;
		}
		int red = crgbToRgb(precent);
		return Color.argb(Color.alpha(mnColor), red, Color.green(mnColor), Color.blue(mnColor));
	}
}
