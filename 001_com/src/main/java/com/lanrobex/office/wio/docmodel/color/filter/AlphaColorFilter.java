/*
 * Replaces a color's alpha with a fixed level, held in thousandths of a percent, and keeps red,
 * green and blue.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

import com.lanrobex.office.wio.docmodel.geometry.util.Units;

public class AlphaColorFilter extends ColorFilter {
	private int alpha;

	public AlphaColorFilter(float alpha) {
		// A fraction is scaled to thousandths of a percent and truncated, so 0.5 becomes 50000.
		this((int) (100000 * alpha));
	}

	public AlphaColorFilter(int alpha) {
		super();
		this.alpha = alpha;
	}

	@Override
	public int filter(int color) {
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		// The incoming alpha is dropped. The stored level is turned back into a fraction before
		// Units.alpha receives it.
		return Color.argb(Units.alpha(alpha / 100000f), r, g, b);
	}

	public int getAlphaColorFilter() {
		return alpha;
	}
	
	@Override
	public AlphaColorFilter clone() throws CloneNotSupportedException {
		return new AlphaColorFilter(alpha);
	}
}
