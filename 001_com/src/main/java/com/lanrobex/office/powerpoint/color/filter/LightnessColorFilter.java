/*
 * Replaces a color's lightness with a fixed level: the RGB channels go to HSL through ColorUtils,
 * L is overwritten, and the color goes back to RGB with the input alpha.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.color.ColorUtils;
import com.lanrobex.office.powerpoint.color.HSL;
import com.lanrobex.office.powerpoint.color.RGB;

//Lightness
public class LightnessColorFilter extends ColorFilter {
	private float precent = 0;
	
	public LightnessColorFilter(int value) {
		this.precent = value;
	}

	@Override
	public int filter(int mnColor) {
		RGB rgb = new RGB(Color.red(mnColor), Color.green(mnColor), Color.blue(mnColor));		
		HSL hsl = ColorUtils.RGB2HSL(rgb);
		// The value is rescaled so that 100000 maps to 255 and 50000 maps to 127.5.
		hsl.setL((float) (255.0 * precent / 100000.0));
		rgb = ColorUtils.HSL2RGB(hsl);
		return Color.argb(Color.alpha(mnColor), rgb.red, rgb.green, rgb.blue);
	}
}
