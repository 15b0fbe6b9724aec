/*
 * Shifts a color's lightness by a fixed amount: RGB is converted to HSL, the amount is added to L,
 * and the color is converted back with its original alpha.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.color.ColorUtils;
import com.lanrobex.office.powerpoint.color.HSL;
import com.lanrobex.office.powerpoint.color.RGB;

//Lightness offset
public class LightnessOffsetColorFilter extends ColorFilter {
	private float precent;
	
	public LightnessOffsetColorFilter(int value) {
		this.precent = value;
	}
	
	@Override
	public int filter(int mnColor) {
		RGB rgb = new RGB(Color.red(mnColor), Color.green(mnColor), Color.blue(mnColor));
		HSL hsl = ColorUtils.RGB2HSL(rgb);
		// The value is rescaled so that 100000 adds 255 to L and 20000 adds 51.
		hsl.setL((float) (hsl.getL() + 255.0 * precent / 100000.0));
		rgb = ColorUtils.HSL2RGB(hsl);
		return Color.argb(Color.alpha(mnColor), rgb.red, rgb.green, rgb.blue);
	}
}
