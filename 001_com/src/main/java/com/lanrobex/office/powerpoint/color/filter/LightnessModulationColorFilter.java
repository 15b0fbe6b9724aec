/*
 * Scales a color's lightness by the factor value/100000: RGB goes to HSL, L is multiplied, and the
 * color returns to RGB with its original alpha.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.color.ColorUtils;
import com.lanrobex.office.powerpoint.color.HSL;
import com.lanrobex.office.powerpoint.color.RGB;

//Lightness modulation
public class LightnessModulationColorFilter extends ColorFilter {
	private float precent;
	
	public LightnessModulationColorFilter(int value) {
		precent = value;
	}
	
	@Override
	public int filter(int mnColor) {
		RGB rgb = new RGB(Color.red(mnColor), Color.green(mnColor), Color.blue(mnColor));
		HSL hsl = ColorUtils.RGB2HSL(rgb);
		float lum = hsl.getL();
		// With a value of 50000, an L of 100 becomes 50.
		hsl.setL((float) (precent * lum / 100000.0));
		rgb = ColorUtils.HSL2RGB(hsl);
		return Color.argb(Color.alpha(mnColor), rgb.red, rgb.green, rgb.blue);
	}
}
