/*
 * Adds a fixed offset to the red channel of an ARGB color while alpha, green and blue pass through
 * unchanged.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

public class RedOffsetColorFilter extends ColorFilter {
	private double percent;
	public RedOffsetColorFilter(double percent ) {
		this.percent = percent;
		// The offset is clamped once, here, to -100000..100000, so 250000 is stored as 100000;
		// clone sends the stored value back through this same check.
		if (this.percent < -100000){
			this.percent = -100000;
		}else if (percent > 100000){
			this.percent = 100000;
		}
	}
	@Override
	public int filter(int color) {
		double rgb = rgbToCrgb(Color.red(color));
		// The offset is added to the converted value, which is then clamped to 0..100000, so a red
		// at 80000 plus 30000 ends at 100000.
		rgb += percent;
		if (rgb < 0) rgb = 0;
		else if (rgb > 100000) rgb = 100000;
		int val = crgbToRgb(rgb);
		return Color.argb(Color.alpha(color),val, Color.green(color), Color.blue(color));
	}
	@Override
	public RedOffsetColorFilter clone( ) throws CloneNotSupportedException  {
		double tmpPercent = this.percent;
		 return new RedOffsetColorFilter(tmpPercent);
	}
	
}
