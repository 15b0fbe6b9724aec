package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

/**
 * This elementary color transform specifies a color with its blue component
 * offset by the percentage in the preceding base color. The resulting blue
 * component shall be constrained to the range [0, 100%]. A negative percentage
 * is allowed which has the effect of decreasing the luminance.
 * 
 */
public class BlueOffsetColorFilter extends ColorFilter {

	/**
	 * defines the percentage in the range of -100%- 100%.
	 */
	private double percent;

	public BlueOffsetColorFilter(double percent) {
		super();
		this.percent = percent;
		// The offset is limited to [-MAX_PERCENT, MAX_PERCENT]; the sum with blue is clamped again
		// in filter.
		if (this.percent < -MAX_PERCENT) {
			this.percent = -MAX_PERCENT;
		} else if (percent > MAX_PERCENT) {
			this.percent = MAX_PERCENT;
		}
	}

	@Override
	public int filter(int color) {
		// 1. 获取blue
		double bluePercent = rgbToCrgb(Color.blue(color));

		// 2. 加percent
		bluePercent += percent;

		// 3. bluePercent constrain to the range 0- 100%
		if (bluePercent < 0) {
			bluePercent = 0;
		} else if (bluePercent > MAX_PERCENT) {
			bluePercent = MAX_PERCENT;
		}

		// The offset is added in linear space, not to the 0..255 value, so a fixed offset changes
		// dark and bright blues by different amounts.
		int newBlue = crgbToRgb(bluePercent);

		return Color.argb(Color.alpha(color), Color.red(color),
				Color.green(color), newBlue);
	}

	@Override
	public BlueOffsetColorFilter clone() throws CloneNotSupportedException {
		return new BlueOffsetColorFilter(percent);
	}
}
