/*
 * Adds a fixed amount to the blue channel in linear light, keeping the other channels.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

public class BlueOffsetColorFilter extends ColorFilter {

	private double precent;

	
	public BlueOffsetColorFilter(int precent) {
		this.precent = precent;
		// The offset is clamped to between -100000 and 100000 so that it can at most cover the
		// full range.
		if (this.precent < -MAX_PERCENT) {
			this.precent = -MAX_PERCENT;
		} else if (precent > MAX_PERCENT) {
			this.precent = MAX_PERCENT;
		}
	}
	
	@Override
	public int filter(int color) {
		double crgbBlue = rgbToCrgb(Color.blue(color));
		// This local shadows the field; it holds the shifted linear value, clamped just below to 0
		// to 100000.
		double precent = this.precent + crgbBlue;
		if( precent < 0 ) {
			precent = 0;
		} else if(precent > MAX_PERCENT) {
			precent = MAX_PERCENT;
		}
		int blue = crgbToRgb(precent);
		return Color.argb(Color.alpha(color),
				Color.red(color), Color.green(color), blue);
	}

}
