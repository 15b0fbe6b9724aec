/*
 * Rotates a color's hue half way round the wheel by an HSL round trip.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

import com.lanrobex.office.wio.docmodel.color.ColorUtils;
import com.lanrobex.office.wio.docmodel.color.HSL;
import com.lanrobex.office.wio.docmodel.color.RGB;

public class ComplementColorFilter extends ColorFilter {
	
	
	
	@Override
	public int filter(int color) {
		RGB rgb = new RGB(Color.red(color), Color.green(color), Color.blue(color));
		HSL hsl = ColorUtils.RGB2HSL(rgb);
		
		// Hue is scaled to 1/60000 degree, shifted by 180° and wrapped: 300° becomes 28800000 mod
		// 21600000 = 7200000, that is 120°.
		double tmp = (hsl.getH() * 60000d + 10800000d) % 21600000d; 
				
		hsl.setH(tmp / 60000d);
		
		rgb = ColorUtils.HSL2RGB(hsl);
		
		// Color.rgb gives an opaque result, so the input alpha is not kept.
		return Color.rgb(rgb.red, rgb.green, rgb.blue);
	}

	@Override
	public ComplementColorFilter clone() throws CloneNotSupportedException {
		return new ComplementColorFilter();
	}

}
