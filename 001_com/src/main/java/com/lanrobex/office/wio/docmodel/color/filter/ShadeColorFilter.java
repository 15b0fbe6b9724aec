/*
 * Darkens a color by multiplying each converted channel by value/100000. Color.rgb makes the
 * result fully opaque, so the input's alpha is dropped.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

public class ShadeColorFilter extends ColorFilter {
	private int value;
	public ShadeColorFilter(int value) {
		this.value = value;
	}
	@Override
	public int filter(int color) {
		double crtRed = rgbToCrgb(Color.red(color));
		double crtGreen = rgbToCrgb(Color.green(color));
		double crtBlue = rgbToCrgb(Color.blue(color));
		// Values outside 0..100000 skip the scaling, and the channels are only converted and
		// converted back.
		if (value >= 0 && value <= 100000) {
			double fFactor = (value) / (double) 100000;

			// The int cast truncates each product, so 75000 × 0.5 gives 37500 and 33333 × 0.5
			// gives 16666.
			crtRed = (int) (crtRed * fFactor);
			crtGreen = (int) (crtGreen * fFactor);
			crtBlue = (int) (crtBlue * fFactor);
		}
		int red = crgbToRgb(crtRed);
		int green = crgbToRgb(crtGreen);
		int blue = crgbToRgb(crtBlue);
		return Color.rgb(red, green, blue);
	}

	@Override
	public ShadeColorFilter clone() throws CloneNotSupportedException {
		int tmpValue = this.value;
		return new ShadeColorFilter(tmpValue);
	}

}
