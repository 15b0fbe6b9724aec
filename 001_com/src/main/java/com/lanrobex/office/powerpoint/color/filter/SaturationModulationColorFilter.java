/*
 * Scales a color's saturation by the factor value/100000 through an RGB to HSL round trip, keeping
 * the input alpha.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.color.ColorUtils;
import com.lanrobex.office.powerpoint.color.HSL;
import com.lanrobex.office.powerpoint.color.RGB;

public class SaturationModulationColorFilter extends ColorFilter {
	private float precent;
	
	public SaturationModulationColorFilter(int value) {
		precent=value;
	}

	@Override
	public int filter(int mnColor) {
		RGB rgb = new RGB(Color.red(mnColor), Color.green(mnColor), Color.blue(mnColor));		
		HSL hsl = ColorUtils.RGB2HSL(rgb);
		float sat = hsl.getS();
		// With a value of 150000, an S of 100 becomes 150.
		hsl.setS((float) (precent * sat / 100000.0));
		rgb = ColorUtils.HSL2RGB(hsl);
		return Color.argb(Color.alpha(mnColor), rgb.red, rgb.green, rgb.blue);
	}
}
