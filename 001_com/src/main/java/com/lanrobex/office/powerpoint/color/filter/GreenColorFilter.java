/*
 * Replaces the green channel with a fixed level and keeps the other channels.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

public class GreenColorFilter extends ColorFilter {

	private double precent;

	
	public GreenColorFilter(int precent) {
		// The level is on the 0 to 100000 linear scale and is clamped to that range.
		this.precent = precent;
		if (this.precent < 0) {
			this.precent = 0;
		} else if (precent > MAX_PERCENT) {
			this.precent = MAX_PERCENT;
		}
	}
	
	@Override
	public int filter(int color) {
		// For example, 100000 gives green 255 and 0 gives 0.
		int green = crgbToRgb(precent);
		return Color.argb(Color.alpha(color),
				Color.red(color), green, Color.blue(color));
	}

}
