/*
 * Multiplies the red channel by value/100000 on the rgbToCrgb scale, clamps the product to 0
 * through 100000, and keeps alpha, green and blue.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

public class RedModulationColorFilter extends ColorFilter {
	private double precent;
	
	public RedModulationColorFilter(int value) {
		precent = value;
	}
	
	@Override
	public int filter(int mnColor) {
		double redCrgb =  rgbToCrgb(Color.red(mnColor));	
		// For example, a value of 150000 and a red of 80000 give 120000, which is clamped to
		// 100000.
		redCrgb = precent * redCrgb / 100000.0;
		if (redCrgb < 0) {
			redCrgb = 0;
		} else if (redCrgb > 100000) {
			redCrgb = 100000;
		}
		int red=crgbToRgb(redCrgb);
		return Color.argb(Color.alpha(mnColor), red, Color.green(mnColor), Color.blue(mnColor));
	}
}
