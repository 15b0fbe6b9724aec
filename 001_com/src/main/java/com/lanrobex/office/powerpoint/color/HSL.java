package com.lanrobex.office.powerpoint.color;

/**
 * A colour by hue (degrees, 0 to 360), saturation and lightness (0 to 255), as ColorUtils
 * converts them.
 */
public class HSL {

	/**
	 * Hue is in degrees from 0 to 360; saturation and lightness run from 0 to 255.
	 */
	private float h;

	private float s;

	private float l;

	public HSL(float h, float s, float l) {
		this.h = h;
		this.s = s;
		this.l = l;
	}

	public float getH() {
		return h;
	}

	public void setH(float h) {
		this.h = h;
	}

	public float getS() {
		return s;
	}

	public void setS(float s) {
		this.s = s;
	}

	public float getL() {
		return l;
	}

	public void setL(float l) {
		this.l = l;
	}
}
