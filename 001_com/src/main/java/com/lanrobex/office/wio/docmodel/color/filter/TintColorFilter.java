/*
 * Lightens a color by moving each converted channel toward 100000 by a factor taken from value.
 * Color.rgb returns an opaque color, so the input's alpha is lost.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

public class TintColorFilter extends ColorFilter {
	private int value;
	public TintColorFilter(int value) {
		this.value = value;
	}

	@Override
	public int filter(int color) {

		double mnC1 = rgbToCrgb(Color.red(color));
		double mnC2 = rgbToCrgb(Color.green(color));
		double mnC3 = rgbToCrgb(Color.blue(color));
		// Out-of-range values leave the channels unscaled; they are only converted and converted
		// back.
		if (value >= 0 && value <= 100000) {

			double fFactor = value / 100000.0f;
			// With value 25000, a channel at 20000 becomes 100000 - 80000 × 0.25 = 80000. A value
			// of 100000 keeps the channel, and a value of 0 gives 100000.
			mnC1 = (int) (100000 - (100000 - mnC1) * fFactor);
			mnC2 = (int) (100000 - (100000 - mnC2) * fFactor);
			mnC3 = (int) (100000 - (100000 - mnC3) * fFactor);

		}
		int red = crgbToRgb(mnC1);
		int green = crgbToRgb(mnC2);
		int blue = crgbToRgb(mnC3);
		return Color.rgb(red, green, blue);
	}

	@Override
	public TintColorFilter clone() throws CloneNotSupportedException {
		int tmpValue = this.value;
		return new TintColorFilter(tmpValue);
	}

}
