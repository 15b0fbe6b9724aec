package com.lanrobex.office.powerpoint.geometry;

/**
 * A handle on a shape, at (x, y), by which one or two of its adjust values are changed.
 */
public abstract class AdjustHandle {

	private final double x;

	private final double y;

	/**
	 * The position is fixed at construction; subclasses add which values the handle changes.
	 */
	protected AdjustHandle(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
