/*
 * Turns a color into gray with weights of 22, 72 and 6 percent.
 */
package com.lanrobex.office.powerpoint.color.filter;

import android.graphics.Color;

public class GrayColorFilter extends ColorFilter {

	@Override
	public int filter(int color) {
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		// The weights sum to 100, so white stays 255. The division truncates, and alpha becomes
		// 255.
		int r1 = (r*22 + g*72 + b*6) /100;
		int g1 = (r*22 + g*72 + b*6) /100;
		int b1 = (r*22 + g*72 + b*6) /100;
		
		return Color.rgb(r1, g1, b1);
	}

}
