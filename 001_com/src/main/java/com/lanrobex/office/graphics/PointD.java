package com.lanrobex.office.graphics;

import java.io.Serializable;

/**
 * A point of double coordinates.
 */
public class PointD implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	public double x;
	public double y;

	public PointD(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public static PointD make(double x, double y) {
		return new PointD(x, y);
	}

	public void set(double x, double y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public PointD clone() {
		// A new point with the same coordinates; Object.clone isn't called, so no
		// CloneNotSupportedException.
		return new PointD(x, y);
	}
}
