package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

/**
 * Sets a colour's alpha to a fixed value (a:alpha), in 1/1000 percent: 100000 is opaque.
 */
public class AlphaColorFilter extends ColorFilter {

	private int alpha;

	public AlphaColorFilter(int alpha) {
		this.alpha = alpha;
	}

	@Override
	public int filter(int color) {
		// The percent becomes an alpha clamped to 0 to 255, so an out-of-range percent still gives
		// a valid channel.
		int a = Math.max(0, Math.min(255, precentToColor(alpha)));
		return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
	}
}
