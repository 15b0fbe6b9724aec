package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

/**
 * this elementary color transform specifies a color with its Green component
 * modulated by the percentage in the preceding base color. The resulting Green
 * component shall be constrained to the range [0, 100%].
 * 
 */
public class GreenModulationColorFilter extends ColorFilter {

	/**
	 * percentage in the range of 0- 100%.
	 */
	private double percent;

	public GreenModulationColorFilter(double percent) {
		super();
		this.percent = percent;
	}

	@Override
	public int filter(int color) {
		double greenPercent = rgbToCrgb(Color.green(color));

		// Both values are in 1/1000 percent, so 200000 doubles the linear green; percent is not
		// clamped in the constructor.
		greenPercent = percent * greenPercent / MAX_PERCENT;

		// Clamping is needed because percent may be negative or above 100%.
		if (greenPercent < 0) {
			greenPercent = 0;
		} else if (greenPercent > MAX_PERCENT) {
			greenPercent = MAX_PERCENT;
		}

		int newGreen = crgbToRgb(greenPercent);

		return Color.argb(Color.alpha(color), Color.red(color), newGreen,
				Color.blue(color));
	}

	@Override
	public GreenModulationColorFilter clone() throws CloneNotSupportedException {
		return new GreenModulationColorFilter(percent);
	}
}
