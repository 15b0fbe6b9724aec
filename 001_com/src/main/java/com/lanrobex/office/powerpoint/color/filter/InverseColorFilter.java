/*
 * Inverts a color by taking each of red, green and blue through rgbToCrgb, subtracting it from
 * 100000, and converting back with crgbToRgb.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

//Inversion
public class InverseColorFilter extends ColorFilter {
	@Override
	public int filter(int mnColor) {
		double mnC1 = rgbToCrgb(Color.red(mnColor));
		double mnC2 = rgbToCrgb(Color.green(mnColor));
		double mnC3 = rgbToCrgb(Color.blue(mnColor));
		mnC1 = 100000 - mnC1;
        mnC2 = 100000 - mnC2;
        mnC3 = 100000 - mnC3;
        int r = crgbToRgb(mnC1);
		int g = crgbToRgb(mnC2);
		int b = crgbToRgb(mnC3);
		return Color.rgb(r, g, b);
	}
}
