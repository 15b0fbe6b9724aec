package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

/**
 * Adds a fixed amount to the green channel in linear light, keeping the other channels.
 */
public class GreenOffsetColorFilter extends ColorFilter {

	private double precent;

	
	public GreenOffsetColorFilter(int precent) {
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
		double crgbGreen = rgbToCrgb(Color.green(color));
		// This local shadows the field; it holds the shifted linear value, clamped just below to 0
		// to 100000.
		double precent = this.precent + crgbGreen;
		if( precent < 0 ) {
			precent = 0;
		} else if(precent > MAX_PERCENT) {
			precent = MAX_PERCENT;
		}
		int green = crgbToRgb(precent);
		return Color.argb(Color.alpha(color),
				Color.red(color), green, Color.blue(color));
	}

}
