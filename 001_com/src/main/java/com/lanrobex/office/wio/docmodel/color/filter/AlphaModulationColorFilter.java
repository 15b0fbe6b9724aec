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
		alpha *= mod; 
		// The product is capped at 1 and replaces the channel.
		if(alpha > 1) alpha = 1;
		a = (int) (alpha * 255);
		
		return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
	}

	@Override
	public AlphaModulationColorFilter clone() throws CloneNotSupportedException {
		return new AlphaModulationColorFilter(modulation);
	}
}
