/*
 * Base class for the color filters: each takes a packed ARGB int, returns a transformed one, and
 * clones itself from its own settings. The helpers map 0–255 channels to a 0–100000 percent scale
 * and apply a 2.2 gamma curve. A subclass can convert a channel with rgbToCrgb, change it in
 * percent, and convert it back with crgbToRgb.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

public abstract class ColorFilter implements IColorFilter, Cloneable {
	/**
	 * Percent values use 100000 for 100%.
	 */
	public static final double MAX_PERCENT = 100000;
	public static final double MAX_COLOR = 255;
	public static final double DEC_GAMMA = 2.2;
	public static final double INC_GAMMA = 1 / DEC_GAMMA;

	protected int percentToColor(double precent) {
		return (int) Math.round(MAX_COLOR * precent / MAX_PERCENT);
	}

	protected double colorToPercent(int component) {
		return component * MAX_PERCENT / MAX_COLOR;
	}

	protected double gammaTransform(double precent) {
		return Math.pow(precent / MAX_PERCENT, INC_GAMMA) * MAX_PERCENT;
	}

	protected double inverseGammaTransform(double precent) {
		return Math.pow(precent / MAX_PERCENT, DEC_GAMMA) * MAX_PERCENT;
	}

	/**
	 * Example: channel 128 gives 50196 percent, and 0.50196^2.2 · 100000 ≈ 21950; crgbToRgb rounds
	 * this back to 128.
	 */
	protected double rgbToCrgb(int component) {
		return inverseGammaTransform(colorToPercent(component));
	}

	protected int crgbToRgb(double precent) {
		return percentToColor(gammaTransform(precent));
	}

	@Override
	public abstract ColorFilter clone() throws CloneNotSupportedException;

	@Override
	public abstract int filter(int color);
}
