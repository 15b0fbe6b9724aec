/*
 * Moves a color's hue half way round the wheel, keeping saturation and lightness.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.color.ColorUtils;
import com.lanrobex.office.powerpoint.color.HSL;
import com.lanrobex.office.powerpoint.color.RGB;

public class ComplementColorFilter extends ColorFilter {

	
	@Override
	public int filter(int color) {
		RGB rgb = new RGB(Color.red(color), Color.green(color), Color.blue(color));
		HSL hsl = ColorUtils.RGB2HSL(rgb);
		// The hue is worked in 60000ths of a degree, so H=30 becomes (1800000+10800000) mod
		// 21600000, which is 210 degrees.
		float tmp = (hsl.getH() * 60000 + 180*60000) % (360*60000);
		hsl.setH(tmp/60000);
		rgb = ColorUtils.HSL2RGB(hsl);
		// Color.rgb sets alpha to 255, so the input alpha is not kept.
		return Color.rgb(rgb.red, rgb.green, rgb.blue);
	}

}
