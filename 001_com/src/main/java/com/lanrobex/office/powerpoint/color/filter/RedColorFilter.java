/*
 * Sets the red channel to a fixed level while keeping alpha, green and blue; the constructor
 * bounds the level to 0 through 100000 before crgbToRgb converts it.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

public class RedColorFilter extends ColorFilter {
	private double precent = 0;
	
	public RedColorFilter(int value) {
		precent = value;
		if (precent < 0) {
			precent = 0;
		} else if (value > 100000) {
			precent = 100000;
		}
	}

	@Override
	public int filter(int mnColor) {
		int red=crgbToRgb(precent);
		return Color.argb(Color.alpha(mnColor), red, Color.green(mnColor), Color.blue(mnColor));
	}
}
