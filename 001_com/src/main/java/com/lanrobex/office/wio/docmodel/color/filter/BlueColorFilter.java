package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

/**
 * This (elementary) color transform specifies a color with its blue component set to the specified percentage in the preceding base color.
 *
 */
public class BlueColorFilter extends ColorFilter {
	
	/**
	 * percentage in the range of 0- 100%.
	 */
	private double percent;

	public BlueColorFilter(double percent) {
		super();
		this.percent = percent;
		// The percent is clamped to [0, MAX_PERCENT] once here, so filter can use it without
		// checks.
		if (this.percent < 0) {
			this.percent = 0;
		} else if (percent > MAX_PERCENT) {
			this.percent = MAX_PERCENT;
		}
	}

	@Override
	public int filter(int color) {
		
		// The stored percent is treated as linear and gamma-encoded, so 50000 gives about 186
		// rather than 128.
		int newBlue = crgbToRgb(percent);
		
		return Color.argb(Color.alpha(color), Color.red(color),
				Color.green(color), newBlue);
	}

	@Override
	public BlueColorFilter clone() throws CloneNotSupportedException {
		return new BlueColorFilter(percent);
	}
}
