/*
 * Returns the angle of the point (x, y) as produced by atan2, converted to 60000ths of a degree;
 * x=1 and y=1 give 45 degrees, which is 2,700,000.
 */
package com.lanrobex.office.word.geometry.freeform;

import java.util.Map;

public class ArcTanExpression extends FunctionExpression {

	private Expression x;
	private Expression y;

	public ArcTanExpression(final Expression x, final Expression y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * atan2 keeps the quadrant, so results range from -180 to 180 degrees before scaling.
	 */
	@Override
	public double compute(final Map<String, Double> map) {
		// result is an angle in 60000ths of a degree
		return 60000 * Math.toDegrees(Math.atan2(y.compute(map), x.compute(map)));
	}

	@Override
	public String toString() {
		return "actan(" + x + "/" + y + ")";
	}

	@Override
	public ArcTanExpression clone() throws CloneNotSupportedException {
		return new ArcTanExpression(
				x == null ? null : x.clone(),
				y == null ? null : y.clone()
		);
	}
}
