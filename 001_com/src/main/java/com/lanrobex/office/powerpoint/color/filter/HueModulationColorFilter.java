package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.color.ColorUtils;
import com.lanrobex.office.powerpoint.color.HSL;
import com.lanrobex.office.powerpoint.color.RGB;

public class HueModulationColorFilter extends ColorFilter {

	private float precent;

	
	/**
	 * Stored as a float so the multiplication in filter does not use integer arithmetic.
	 */
	public HueModulationColorFilter(int precent) {
		this.precent = (float)precent;
	}
	
	@Override
	public int filter(int color) {
		RGB rgb = new RGB (Color.red(color), Color.green(color), Color.blue(color));
		HSL hsl = ColorUtils.RGB2HSL(rgb);
		float angle = hsl.getH();
		// The new hue is precent*H/100000. For example, 100000 keeps H, and the result is not
		// wrapped here.
		hsl.setH((precent * angle / 100000));
		rgb = ColorUtils.HSL2RGB(hsl);
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);
	}
}
