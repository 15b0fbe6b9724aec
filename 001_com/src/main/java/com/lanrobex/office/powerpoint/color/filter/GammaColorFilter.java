/*
 * Applies gamma encoding, or with inverse set, gamma decoding, to red, green and blue while
 * keeping alpha.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

public class GammaColorFilter extends ColorFilter {

	private boolean inverse;
	
	public GammaColorFilter() {
		this(false);
	}

	public GammaColorFilter(boolean inverse) {
		this.inverse = inverse;
	}
	
	@Override
	public int filter(int color) {
		int alpha = Color.alpha(color);
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		if (inverse) {
			red = computeInverseGamma(red);
			green = computeInverseGamma(green);
			blue = computeInverseGamma(blue);
		} else {
			red = computeGamma(red);
			green = computeGamma(green);
			blue = computeGamma(blue);
		}
		
		return Color.argb(alpha, red, green, blue);
	}

	
	/**
	 * Treats the channel as linear and encodes it; 128 becomes 50196, then 0.502^(1/2.2)≈0.731,
	 * giving 186.
	 */
	private int computeGamma(int component) {
		return crgbToRgb(colorToPrecent(component));

	}

	/**
	 * Linearizes the channel without re-encoding; 128 becomes about 21960, which maps back to 56.
	 */
	private int computeInverseGamma(int component) {
		return precentToColor(rgbToCrgb(component));
	}
}
