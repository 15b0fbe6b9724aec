/*
 * Rotates a color's hue by a signed angle in 60000ths of a degree, keeping saturation, lightness
 * and alpha.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.color.ColorUtils;
import com.lanrobex.office.powerpoint.color.HSL;
import com.lanrobex.office.powerpoint.color.RGB;

public class HueOffsetColorFilter extends ColorFilter {

	private int degree;
	
	
	public HueOffsetColorFilter(int degree) {
		this.degree = degree;
	}
	
	@Override
	public int filter(int color) {
		RGB rgb = new RGB (Color.red(color), Color.green(color), Color.blue(color));
		HSL hsl = ColorUtils.RGB2HSL(rgb);
		float angle = hsl.getH() * 60000;
		// The Java remainder keeps the sign, so H=30 with -3600000 gives -1800000. Adding a full
		// circle turns that into 19800000, which is 330 degrees.
		angle = (angle + degree) % (360*60000);
		if (angle < 0) {
			angle = 360*60000 + angle;
		}
		hsl.setH(angle/60000);
		rgb = ColorUtils.HSL2RGB(hsl);
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);
	}

}
