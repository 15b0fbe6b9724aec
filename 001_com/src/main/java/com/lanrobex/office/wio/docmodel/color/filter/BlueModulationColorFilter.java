package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

/**
 * this elementary color transform specifies a color with its blue component
 * modulated by the percentage in the preceding base color. The resulting blue
 * component shall be constrained to the range [0, 100%].
 * 
 */
public class BlueModulationColorFilter extends ColorFilter {

	/**
	 * percentage in the range of 0- 100%.
	 */
	private double percent;

	public BlueModulationColorFilter(double percent) {
		super();
		this.percent = percent;
	}

	@Override
	public int filter(int color) {
		double bluePercent = rgbToCrgb(Color.blue(color));

		// Both values are in 1/1000 percent, so 50000 halves the linear blue; percent is not
		// clamped in the constructor.
		bluePercent = percent * bluePercent / MAX_PERCENT;

		// Clamping is needed because percent may be negative or above 100%.
		if (bluePercent < 0) {
			bluePercent = 0;
		} else if (bluePercent > MAX_PERCENT) {
			bluePercent = MAX_PERCENT;
		}

		int newBlue = crgbToRgb(bluePercent);

		return Color.argb(Color.alpha(color), Color.red(color),
				Color.green(color), newBlue);
	}

	@Override
	public BlueModulationColorFilter clone() throws CloneNotSupportedException {
		return new BlueModulationColorFilter(percent);
	}
}
