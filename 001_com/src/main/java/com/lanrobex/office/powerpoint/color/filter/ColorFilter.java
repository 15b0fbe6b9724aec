/*
 * Base for color filters, with helpers that move a channel between 0 to 255 and a 0 to 100000
 * scale. The gamma helpers apply exponent 2.2 to linearize, or 1/2.2 to encode back. For example,
 * rgbToCrgb(128) gives about 21960, and crgbToRgb of that returns 128.
 */
package com.lanrobex.office.powerpoint.color.filter;

public abstract class ColorFilter implements IColorFilter {

	public final static double DEC_GAMMA = 2.2;
	public final static double INC_GAMMA = 0.45454545454545453;
	public final static double MAX_COLOR = 255;
	public final static double MAX_PERCENT = 100000;
	
	protected int precentToColor(double precent) {
		return (int) Math.round( MAX_COLOR * precent / MAX_PERCENT);
	}
	
	protected double colorToPrecent(int component) {
		return (float)component * (float)MAX_PERCENT / MAX_COLOR;
	}
	
	protected double gammaTransform(double precent) {
		return Math.pow(precent / MAX_PERCENT, INC_GAMMA) * MAX_PERCENT;
	}
	
	protected double inverseGammaTransform(double precent) {
		return Math.pow(precent / MAX_PERCENT, DEC_GAMMA) * MAX_PERCENT;
	}
	
	protected double rgbToCrgb(int component) {
		return inverseGammaTransform(colorToPrecent(component));
	}
	
	protected int crgbToRgb(double precent) {
		return precentToColor(gammaTransform(precent));
	}

	@Override
	public abstract int filter(int color);
}
