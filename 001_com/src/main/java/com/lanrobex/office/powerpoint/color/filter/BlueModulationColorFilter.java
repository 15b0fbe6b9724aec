package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

/**
 * Scales the blue channel by a factor in thousandths of a percent, working in linear light.
 */
public class BlueModulationColorFilter extends ColorFilter {

	private double precent;

	
	public BlueModulationColorFilter(int precent) {
		this.precent = precent;
	}
	
	@Override
	public int filter(int color) {
		double blueCrgb = rgbToCrgb(Color.blue(color));
		// With 50000 and blue 255, linear 100000 halves to 50000, which encodes back to about 186.
		blueCrgb = precent * blueCrgb / MAX_PERCENT;
		if (blueCrgb < 0) {
			blueCrgb = 0;
		} else if (blueCrgb > MAX_PERCENT) {
			blueCrgb = MAX_PERCENT;
		}
		int blue = crgbToRgb(blueCrgb);
		return Color.argb(Color.alpha(color),
				Color.red(color), Color.green(color), blue);
	}
}
