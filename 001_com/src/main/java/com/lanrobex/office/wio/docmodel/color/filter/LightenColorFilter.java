/*
 * Moves red, green and blue toward white by scaling each channel's distance from 255 with a factor
 * in thousandths of a percent. The result is opaque.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

public class LightenColorFilter extends ColorFilter {

	private int value;

	public LightenColorFilter(int value) {
		this.value = value;
	}

	@Override
	public int filter(int color) {
		// The filter works on the gap to white, so a smaller factor gives a lighter color.
		int nInverseRed = (int) (MAX_COLOR - Color.red(color));
		int nInverseGreen = (int) (MAX_COLOR - Color.green(color));
		int nInverseBlue = (int) (MAX_COLOR - Color.blue(color));
		// Values outside 0–100000 leave the gaps unchanged, which returns the input color without
		// its alpha. Example: 40000 shrinks a red of 55, whose gap is 200, to a gap of 80.
		if (value >= 0 && value <= MAX_PERCENT) {
			double fFactor = value / MAX_PERCENT;
			nInverseRed = (int) Math.round(nInverseRed * fFactor);
			nInverseGreen = (int) Math.round(nInverseGreen * fFactor);
			nInverseBlue = (int) Math.round(nInverseBlue * fFactor);
		}
		// Subtracting the scaled gap from 255 gives the lighter channel, so that red becomes 175.
		int nRed = (int) (MAX_COLOR - nInverseRed);
		int nGreen = (int) (MAX_COLOR - nInverseGreen);
		int nBlue = (int) (MAX_COLOR - nInverseBlue);

		return Color.rgb(nRed, nGreen, nBlue);
	}

	public int getValue() {
		return value;
	}

	@Override
	public LightenColorFilter clone() throws CloneNotSupportedException {
		return new LightenColorFilter(value);
	}
}
