package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

/**
 * This (elementary) color transform specifies a color with its red component
 * set to the specified percentage in the preceding base color.
 *
 */
public class RedColorFilter extends ColorFilter {

	/**
	 * percentage in the range of 0- 100%
	 */
	private double percent;
	
	public RedColorFilter(double percent) {
		super();
		this.percent = percent;
		// The percent is clamped to [0, MAX_PERCENT] so filter can use it without checks.
		if(this.percent < 0)
		{
			this.percent = 0;
		}
		else if(percent > MAX_PERCENT)
		{
			this.percent = MAX_PERCENT;
		}
	}

	@Override
	public int filter(int color) {
		
		// The stored percent is treated as linear and gamma-encoded; the other channels and alpha
		// are kept.
		int newRed = crgbToRgb(percent);
		
		return Color.argb(Color.alpha(color), newRed,
				Color.green(color), Color.blue(color));
	}

	@Override
	public RedColorFilter clone() throws CloneNotSupportedException {
		return new RedColorFilter(percent);
	}

}
