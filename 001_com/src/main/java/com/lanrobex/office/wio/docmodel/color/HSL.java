/*
 * Holds a hue, saturation and lightness triple whose setters clamp each value: hue to 0–360, and
 * saturation and lightness to 0–255. The value constructor goes through the setters, so HSL(400,
 * -5, 300) holds {360, 0, 255}.
 */
package com.lanrobex.office.wio.docmodel.color;

public class HSL {
	private double h = 0d;
	private double s = 0d;
	private double l = 0d;
	
	public HSL() {
	}
	
	public HSL(double h, double s, double l) {
		this.setH(h);
		this.setS(s);
		this.setL(l);
	}

	public double getH() {
		return this.h;
	}

	public void setH(double h) {
		if (h < 0d)
			this.h = 0d;
		else if (h > 360d)
			this.h = 360d;
		else
			this.h = h;
	}

	public double getS() {
		return this.s;
	}

	public void setS(double s) {
		if (s < 0d)
			this.s = 0d;
		else if (s > 255d)
			this.s = 255d;
		else
			this.s = s;
	}

	public double getL() {
		return this.l;
	}

	public void setL(double l) {
		if (l < 0d)
			this.l = 0d;
		else if (l > 255d)
			this.l = 255d;
		else
			this.l = l;
	}

	@Override
	public String toString() {
		return "HSL {" + this.h + ", " + this.s + ", " + this.l + "}";
	}
}
