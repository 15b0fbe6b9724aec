/*
 * Multiplies the saturation of an ARGB color by percent/100000, converting to HSL and back; alpha
 * is copied from the input.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

import com.lanrobex.office.wio.docmodel.color.ColorUtils;
import com.lanrobex.office.wio.docmodel.color.HSL;
import com.lanrobex.office.wio.docmodel.color.RGB;

public class SaturationModulationColorFilter extends ColorFilter {
	private double percent;
	public SaturationModulationColorFilter(double percent ) {
		this.percent = percent;
	}
	@Override
	public int filter(int color) {
		RGB rgb = new RGB(Color.red(color), Color.green(color), Color.blue(color));
		HSL hsl = ColorUtils.RGB2HSL(rgb);
		double sat = hsl.getS();
		// Example: saturation 200 with percent 50000 becomes 100, and percent 150000 would make it
		// 300. No clamp is applied in this method before setS.
		sat = percent * sat / 100000.0;
		hsl.setS(sat);
		rgb = ColorUtils.HSL2RGB(hsl);
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);
	}

	@Override
	public SaturationModulationColorFilter clone() throws CloneNotSupportedException {
		double tmpPercent = this.percent;
		 return new SaturationModulationColorFilter(tmpPercent);

	}
	
}
