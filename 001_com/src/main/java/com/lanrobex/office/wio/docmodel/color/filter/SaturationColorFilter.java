/*
 * Replaces the saturation of an ARGB color with a fixed value, going through RGB2HSL and HSL2RGB
 * so the other HSL parts are recomputed, and keeps the input's alpha.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

import com.lanrobex.office.wio.docmodel.color.ColorUtils;
import com.lanrobex.office.wio.docmodel.color.HSL;
import com.lanrobex.office.wio.docmodel.color.RGB;

public class SaturationColorFilter extends ColorFilter {
	private double percent;
	public SaturationColorFilter(double percent ) {
		this.percent = percent;
	}
	@Override
	public int filter(int color) {
		RGB rgb = new RGB(Color.red(color), Color.green(color), Color.blue(color));
		HSL hsl = ColorUtils.RGB2HSL(rgb);
		// The input's saturation is discarded, not scaled. As percent goes from 0 to 100000, the
		// value set goes from 0 to 255, so 50000 sets 127.5.
		hsl.setS(255 * percent / 100000.0);
		rgb = ColorUtils.HSL2RGB(hsl);
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);
	}
	@Override
	public ColorFilter clone() throws CloneNotSupportedException {
		double tmpPercent = this.percent;
		 return new SaturationColorFilter(tmpPercent);

	}
	
}
