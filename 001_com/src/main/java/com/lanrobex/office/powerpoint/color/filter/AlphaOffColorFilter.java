/*
 * Shifts a color's alpha by a fixed amount and keeps red, green and blue.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

public class AlphaOffColorFilter extends ColorFilter {

	private int offset;

	public AlphaOffColorFilter(int offset) {
		this.offset = offset;
	}

	@Override
	public int filter(int color) {
		int alpha = Color.alpha(color);
		float alphaPercent = Float.valueOf(alpha) / 255;
		// Integer division runs first, so 25000 gives 0.25; with alpha 128 the result is
		// (0.502+0.25)*255, truncated to 191.
		float adjust = offset / 1000 / 100.0F;
		alphaPercent = alphaPercent + adjust;
		if (alphaPercent < 0) {
			alphaPercent = 0;
		}
		if (alphaPercent > 1) {
			alphaPercent = 1;
		}
		alpha = (int) (alphaPercent * 255);
		return Color.argb(alpha, Color.red(color), Color.green(color), Color
				.blue(color));
	}

}
