/*
 * Lightens a color by moving each channel toward 100000, keeping only the fraction value/100000 of
 * its distance from that ceiling.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

//Tint
public class TintColorFilter extends ColorFilter {
	private int value;

	public TintColorFilter(int value) {
		this.value = value;
	}

	@Override
	public int filter(int mnColor) {
		double mnC1 = rgbToCrgb(Color.red(mnColor));
		double mnC2 = rgbToCrgb(Color.green(mnColor));
		double mnC3 = rgbToCrgb(Color.blue(mnColor));
		// A value outside 0 through 100000 leaves the channels to the round trip alone; a value of
		// 50000 on a channel of 20000 gives 100000 - 80000 * 0.5 = 60000.
		if (value >= 0 && value <= 100000) {
			double fFactor = value / 100000.0f;
			mnC1 = (int) (100000 - (100000 - mnC1) * fFactor);
			mnC2 = (int) (100000 - (100000 - mnC2) * fFactor);
			mnC3 = (int) (100000 - (100000 - mnC3) * fFactor);
		}
		int r = crgbToRgb(mnC1);
		int g = crgbToRgb(mnC2);
		int b = crgbToRgb(mnC3);

		return Color.rgb(r, g, b);
	}
}
