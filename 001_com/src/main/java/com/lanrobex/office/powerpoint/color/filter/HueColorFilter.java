/*
 * Sets a color's hue to a fixed angle, keeping saturation, lightness and alpha.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.color.ColorUtils;
import com.lanrobex.office.powerpoint.color.HSL;
import com.lanrobex.office.powerpoint.color.RGB;

public class HueColorFilter extends ColorFilter {

	private int degree;
	
	
	public HueColorFilter(int degree) {
		this.degree = degree;
		// The angle is in 60000ths of a degree and is clamped to 0 through 21600000, a full
		// circle.
		if (this.degree < 0) {
			this.degree = 0;
		} else if(this.degree > 360 * 60000) {
			this.degree = 360 * 60000;
		}
	}
	
	@Override
	public int filter(int color) {
		RGB rgb = new RGB (Color.red(color), Color.green(color), Color.blue(color));
		HSL hsl = ColorUtils.RGB2HSL(rgb);
		// For example, 7200000 gives a hue of 120 degrees.
		hsl.setH((float) degree / 60000);
		rgb = ColorUtils.HSL2RGB(hsl);
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);
	}

}
