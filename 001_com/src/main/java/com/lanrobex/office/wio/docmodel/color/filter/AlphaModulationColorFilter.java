package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

public class AlphaModulationColorFilter extends ColorFilter{

	private int modulation;

	public AlphaModulationColorFilter(int modulation) {
		super();
		this.modulation = modulation;
	}

	@Override
	public int filter(int color) {
		int a = Color.alpha(color);
		float alpha = a / 255f;
		// modulation is given in 1/1000 of a percent
		float mod = modulation / 1000 / 100f;
		alpha += mod; 
		// The sum is capped at 1 but never raised from below, and the channel is multiplied by it
		// rather than replaced.
		if(alpha > 1) alpha = 1;
		a = (int) (a * alpha);
		
		return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
	}

	@Override
	public AlphaModulationColorFilter clone() throws CloneNotSupportedException {
		return new AlphaModulationColorFilter(modulation);
	}
}
