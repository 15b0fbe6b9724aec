package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

public class AlphaModulationColorFilter extends ColorFilter {

	private int modulation;
	
	public AlphaModulationColorFilter(int modulation) {
		this.modulation = modulation;
	}

	@Override
	public int filter(int color) {
		int alpha = Color.alpha(color);
		float alphaPercent = Float.valueOf(alpha) / 255;
		// Integer division runs first. A modulation of 50000 gives 50/100 = 0.5, and any value
		// below 1000 gives 0.
		float adjust = modulation / 1000 / 100.0F;
		alphaPercent = alphaPercent * adjust;
		if (alphaPercent > 1) {
			alphaPercent = 1;
		}
		// The product is capped at 1 and replaces alpha.
		alpha = (int) (alphaPercent * 255);
		return Color.argb(alpha,
				Color.red(color), Color.green(color), Color.blue(color));
	}

}
