package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

/**
 * This (elementary) color transform specifies a color with its green component
 * set to the specified percentage in the preceding base color.
 * 
 */
public class GreenColorFilter extends ColorFilter {

	/**
	 * percentage in the range of 0- 100%.
	 */
	private double percent;

	public GreenColorFilter(double percent) {
		super();
		this.percent = percent;
		// The percent is clamped to [0, MAX_PERCENT] so filter can use it without checks.
		if (this.percent < 0) {
			this.percent = 0;
		} else if (percent > MAX_PERCENT) {
			this.percent = MAX_PERCENT;
		}
	}

	@Override
	public int filter(int color) {

		// The stored percent is treated as linear and gamma-encoded; the red, blue and alpha of
		// the input are kept.
		int newGreen = crgbToRgb(percent);

		return Color.argb(Color.alpha(color), Color.red(color), newGreen,
				Color.blue(color));
	}

	@Override
	public GreenColorFilter clone() throws CloneNotSupportedException {
		return new GreenColorFilter(percent);
	}
}
