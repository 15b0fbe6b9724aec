package com.lanrobex.office.powerpoint.util;

/**
 * A point of float coordinates, held as an array {x, y} so that a Matrix can map it in place.
 */
public class PointF implements Cloneable {

	/**
	 * Callers and a Matrix may write into this array, changing the point in place.
	 */
	public final float[] point;

	private PointF(float x, float y) {
		point = new float[] { x, y };
	}

	public static PointF of(float x, float y) {
		return new PointF(x, y);
	}

	public float getX() {
		return point[0];
	}

	public float getY() {
		return point[1];
	}

	@Override
	public PointF clone() {
		// The copy gets its own array, so mapping it leaves this point as it is.
		return new PointF(point[0], point[1]);
	}
}
