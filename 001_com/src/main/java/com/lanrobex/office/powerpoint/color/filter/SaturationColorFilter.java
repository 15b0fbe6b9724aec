/*
 * Replaces a color's saturation with a fixed level: RGB goes to HSL through ColorUtils, S is
 * overwritten, and the color returns to RGB with the input alpha.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.color.ColorUtils;
import com.lanrobex.office.powerpoint.color.HSL;
import com.lanrobex.office.powerpoint.color.RGB;

public class SaturationColorFilter extends ColorFilter {
	private float precent = 0;
	
	public SaturationColorFilter(int value) {
		this.precent = value;
	}

	@Override
	public int filter(int mnColor) {
		RGB rgb = new RGB(Color.red(mnColor), Color.green(mnColor), Color.blue(mnColor));		
		HSL hsl = ColorUtils.RGB2HSL(rgb);
		// The value is rescaled so that 100000 maps to 255 and 40000 maps to 102.
		hsl.setS((float)(255.0 * precent / 100000.0));
		rgb = ColorUtils.HSL2RGB(hsl);
		return Color.argb(Color.alpha(mnColor), rgb.red, rgb.green, rgb.blue);
	}
}
