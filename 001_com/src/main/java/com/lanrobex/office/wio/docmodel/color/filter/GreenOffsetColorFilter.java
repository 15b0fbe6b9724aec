package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

/**
 * This elementary color transform specifies a color with its Green component
 * offset by the percentage specified in the preceding base color. The resulting
 * Green component shall be constrained to the range [0, 100%]. A negative
 * percentage is allowed which has the effect of decreasing the luminance.
 * 
 */
public class GreenOffsetColorFilter extends ColorFilter {

	/**
	 * defines the percentage in the range of -100%- 100%.
	 */
	private double percent;

	public GreenOffsetColorFilter(double percent) {
		super();
		this.percent = percent;
		// The offset is limited to [-MAX_PERCENT, MAX_PERCENT]; the sum is clamped again in
		// filter.
		if (this.percent < -MAX_PERCENT) {
			this.percent = -MAX_PERCENT;
		} else if (percent > MAX_PERCENT) {
			this.percent = MAX_PERCENT;
		}
	}

	@Override
	public int filter(int color) {
		// 1. 获取Green
		double greenPercent = rgbToCrgb(Color.green(color));

		// 2. 加percent
		greenPercent += percent;

		// 3. GreenPercent constrain to the range 0- 100%
		if (greenPercent < 0) {
			greenPercent = 0;
		} else if (greenPercent > MAX_PERCENT) {
			greenPercent = MAX_PERCENT;
		}

		// The offset is added in linear space, so a fixed offset changes dark and bright greens by
		// different amounts.
		int newGreen = crgbToRgb(greenPercent);

		return Color.argb(Color.alpha(color), Color.red(color), newGreen,
				Color.blue(color));
	}

	@Override
	public GreenOffsetColorFilter clone() throws CloneNotSupportedException {
		return new GreenOffsetColorFilter(percent);
	}
}
