/*
 * Darkens a color by scaling each of red, green and blue by value/100000 on the rgbToCrgb scale,
 * then converting the channels back with crgbToRgb.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

//Shade
public class ShadeColorFilter extends ColorFilter {
	private int value;

	public ShadeColorFilter(int value) {
		this.value = value;
	}

	@Override
	public int filter(int mnColor) {
		double crtRed = rgbToCrgb(Color.red(mnColor));
		double crtGreen = rgbToCrgb(Color.green(mnColor));
		double crtBlue = rgbToCrgb(Color.blue(mnColor));
		// A value outside 0 through 100000 skips the scaling, so the channels only make the round
		// trip; a value of 50000 turns 80000 into 40000, truncated by the int casts.
		if (value >= 0 && value <=100000) {
			double fFactor = (double) value / 100000.0;
			crtRed=(int) (crtRed * fFactor);
			crtGreen=(int) (crtGreen * fFactor);
			crtBlue=(int) (crtBlue * fFactor);
		}
		int r = crgbToRgb(crtRed);
		int g = crgbToRgb(crtGreen);
		int b = crgbToRgb(crtBlue);
		return Color.rgb(r, g, b);
	}

}
