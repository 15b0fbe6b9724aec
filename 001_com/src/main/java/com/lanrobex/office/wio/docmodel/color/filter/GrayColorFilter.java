/*
 * Turns a color gray by weighting red, green and blue at 22, 72 and 6 percent, and returns it
 * opaque.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

public class GrayColorFilter extends ColorFilter {
	@Override
	public int filter(int color) {
		
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);

		// The weights add up to 100, so white stays 255. Integer division rounds down.
		int r1 = (22 * r + 72 * g + 6 * b) / 100;
		int g1 = (22 * r + 72 * g + 6 * b) / 100;
		int b1 = (22 * r + 72 * g + 6 * b) / 100;
		
		return Color.rgb(r1, g1, b1);
	}

	@Override
	public GrayColorFilter clone() throws CloneNotSupportedException {
		return new GrayColorFilter();
	}
}
