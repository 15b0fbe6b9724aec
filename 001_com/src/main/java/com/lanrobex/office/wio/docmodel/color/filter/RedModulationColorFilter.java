/*
 * Scales only the red channel of an ARGB color by percent/100000, keeping alpha, green and blue
 * from the input and clamping the scaled value before converting it back.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

public class RedModulationColorFilter extends ColorFilter {
	private double percent;
	public RedModulationColorFilter(double percent ) {
		this.percent = percent;
	}
	@Override
	public int filter(int color) {
		double crt = rgbToCrgb(Color.red(color));
		double perc = percent;
		// Example: percent 50000 halves the converted red and 200000 doubles it, after which the
		// result is clamped to 0..100000.
		crt = perc * crt / 100000.0;
		if (crt < 0){
			crt = 0;
		}else if (crt > 100000){
			crt = 100000;
		}
		
		int val = crgbToRgb(crt);
		return Color.argb(Color.alpha(color),val, Color.green(color), Color.blue(color));
	}
	@Override
	public RedModulationColorFilter clone() throws CloneNotSupportedException {
		double tmpPercent = this.percent;
		 return new RedModulationColorFilter(tmpPercent);
	}
	
}
