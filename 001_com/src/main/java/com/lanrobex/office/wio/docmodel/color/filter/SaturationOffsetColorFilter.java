/*
 * Shifts the saturation of an ARGB color by a fixed amount through an HSL round trip, keeping the
 * input's alpha.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

import com.lanrobex.office.wio.docmodel.color.ColorUtils;
import com.lanrobex.office.wio.docmodel.color.HSL;
import com.lanrobex.office.wio.docmodel.color.RGB;

public class SaturationOffsetColorFilter extends ColorFilter {
	private double percent;
	public SaturationOffsetColorFilter(double percent ) {
		this.percent = percent;
	}
	@Override
	public int filter(int color) {
		RGB rgb = new RGB(Color.red(color), Color.green(color), Color.blue(color));
		HSL hsl = ColorUtils.RGB2HSL(rgb);
		double sat = hsl.getS();
		// Percent is rescaled to the 0..255 saturation span, so 20000 adds 51 and -20000 subtracts
		// 51. The sum reaches setS without a clamp in this method.
		sat += 255 * percent / 100000.0;
		hsl.setS(sat);
		rgb = ColorUtils.HSL2RGB(hsl);
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);
	}
	@Override
	public SaturationOffsetColorFilter clone() throws CloneNotSupportedException {
		double tmpPercent = this.percent;
		 return new SaturationOffsetColorFilter(tmpPercent);

	}
	
}
