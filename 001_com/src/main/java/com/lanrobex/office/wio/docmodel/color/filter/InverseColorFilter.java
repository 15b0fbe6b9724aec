/*
 * Inverts each channel on the gamma-expanded scale, not the raw 0–255 scale, and returns an opaque
 * color.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

public class InverseColorFilter extends ColorFilter {
	@Override
	public int filter(int color) {
		double mnC1 = rgbToCrgb(Color.red(color));
		double mnC2 = rgbToCrgb(Color.green(color));
		double mnC3 = rgbToCrgb(Color.blue(color));

		// Example: 128 expands to about 21950, inverts to 78050, and compresses back to about 228,
		// not 127.
		mnC1 = MAX_PERCENT - mnC1;
		mnC2 = MAX_PERCENT - mnC2;
		mnC3 = MAX_PERCENT - mnC3;
		
		int r = crgbToRgb(mnC1);
		int g = crgbToRgb(mnC2);
		int b = crgbToRgb(mnC3);

		return Color.rgb(r, g, b);
	}

	@Override
	public InverseColorFilter clone() throws CloneNotSupportedException {
		return new InverseColorFilter();
	}
}
