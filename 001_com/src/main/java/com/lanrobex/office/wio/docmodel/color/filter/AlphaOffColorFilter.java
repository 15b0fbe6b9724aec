/*
 * Shifts a color's alpha by a signed offset in thousandths of a percent and keeps red, green and
 * blue.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

public class AlphaOffColorFilter extends ColorFilter{

	private int offset;

	public AlphaOffColorFilter(int offset) {
		super();
		this.offset = offset;
	}

	@Override
	public int filter(int color) {
		
		int a = Color.alpha(color);
		float alpha = a / 255f;
		// offset is given in 1/1000 of a percent
		float mod = offset / 1000 / 100f;
		// Example: alpha 128 is about 0.502, and an offset of 50000 adds 0.5, giving 1.002.
		alpha += mod; 
		// Negative offsets can drop below 0 and large ones can pass 1, so both ends are clamped
		// before scaling back to 0–255.
		if(alpha < 0) alpha = 0;
		if(alpha > 1) alpha = 1;
		a = (int) (alpha * 255);
		
		return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
	}

	@Override
	public AlphaOffColorFilter clone() throws CloneNotSupportedException {
		return new AlphaOffColorFilter(offset);
	}
}
