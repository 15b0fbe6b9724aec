package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

/**
 * Scales the green channel by a factor in thousandths of a percent, working in linear light.
 */
public class GreenModulationColorFilter extends ColorFilter {

	private double precent;

	
	public GreenModulationColorFilter(int precent) {
		this.precent = precent;
	}
	
	@Override
	public int filter(int color) {
		double greenCrgb = rgbToCrgb(Color.green(color));
		// With 50000 and green 255, linear 100000 halves to 50000, which encodes back to about
		// 186.
		greenCrgb = precent * greenCrgb / MAX_PERCENT;
		if (greenCrgb < 0) {
			greenCrgb = 0;
		} else if (greenCrgb > MAX_PERCENT) {
			greenCrgb = MAX_PERCENT;
		}
		int green = crgbToRgb(greenCrgb);
		return Color.argb(Color.alpha(color),
				Color.red(color), green, Color.blue(color));
	}
}
