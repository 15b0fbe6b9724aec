/*
 * Applies a 2.2 gamma curve, or its inverse, to red, green and blue while keeping alpha. The
 * no-argument constructor picks the forward curve.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

public class GammaColorFilter extends ColorFilter {
	private boolean inverse;

	public GammaColorFilter() {
		this(false);
	}

	public GammaColorFilter(boolean inverse) {
		super();
		this.inverse = inverse;
	}

	@Override
	public int filter(int color) {
		int a = Color.alpha(color);
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		if (inverse) {
			r = computeInverseGamma(r);
			g = computeInverseGamma(g);
			b = computeInverseGamma(b);
		} else {
			r = computeGamma(r);
			g = computeGamma(g);
			b = computeGamma(b);
		}
		return Color.argb(a, r, g, b);
	}

	/**
	 * The forward curve raises the fraction to 1/2.2 and brightens mid tones: 128 maps to about
	 * 0.502^0.4545 ≈ 0.731, that is 186.
	 */
	private int computeGamma(int component) {
		return crgbToRgb(colorToPercent(component));
	}

	/**
	 * The inverse raises the fraction to 2.2, so 128 becomes about 0.2195 of full, that is 56.
	 */
	private int computeInverseGamma(int component) {
		return percentToColor(rgbToCrgb(component));
	}

	@Override
	public GammaColorFilter clone() throws CloneNotSupportedException {
		return new GammaColorFilter(inverse);
	}
}
