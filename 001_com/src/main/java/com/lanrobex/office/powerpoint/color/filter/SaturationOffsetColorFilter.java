/*
 * Adds a fixed amount to a color's saturation through an RGB to HSL round trip, keeping the input
 * alpha.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.color.ColorUtils;
import com.lanrobex.office.powerpoint.color.HSL;
import com.lanrobex.office.powerpoint.color.RGB;

public class SaturationOffsetColorFilter extends ColorFilter {
	private float precent;
	
	public SaturationOffsetColorFilter(int value) {
		precent=value;
	}

	@Override
	public int filter(int mnColor) {
		RGB rgb = new RGB(Color.red(mnColor), Color.green(mnColor), Color.blue(mnColor));		
		HSL hsl = ColorUtils.RGB2HSL(rgb);
		// The value is rescaled so that 100000 adds 255 to S and -20000 subtracts 51.
		hsl.setS((float) (hsl.getS() + 255.0 * precent / 100000.0));
		rgb = ColorUtils.HSL2RGB(hsl);
		return Color.argb(Color.alpha(mnColor), rgb.red, rgb.green, rgb.blue);
	}
}
