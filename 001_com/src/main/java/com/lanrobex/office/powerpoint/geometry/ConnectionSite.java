package com.lanrobex.office.powerpoint.geometry;

/**
 * A point where connectors attach to a shape, with the direction (60000ths of a degree) in which
 * a connector leaves it.
 */
public class ConnectionSite {

	private final double angle;

	private final double x;

	private final double y;

	/**
	 * The angle is stored unconverted: 5400000 is 90 degrees. Note the argument order: angle
	 * first, then x and y.
	 */
	public ConnectionSite(double angle, double x, double y) {
		this.angle = angle;
		this.x = x;
		this.y = y;
	}

	public double getAngle() {
		return angle;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
