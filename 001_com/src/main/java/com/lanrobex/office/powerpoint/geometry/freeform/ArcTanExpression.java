/*
 * Computes an angle from two sub-expressions with Math.atan2, converts it to degrees and
 * multiplies by 60000, so the result is in 60000ths of a degree.
 */
package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

public class ArcTanExpression extends FunctionExpression {

	public ArcTanExpression(Expression x, Expression y) {
		this.x = x;
		this.y = y;
	}

	private Expression x;
	private Expression y;

	@Override
	public double compute(Map<String, Double> valueMap) {
		// atan2 takes y first: for x=1, y=1 this gives 45 degrees, times 60000 = 2700000; for x=0,
		// y=1 it gives 90 degrees = 5400000.
		return Math.toDegrees(Math.atan2(y.compute(valueMap), x.compute(valueMap))) * 60000d;
	}

	@Override
	public String toString() {
		return "actan(" + x + "/" + y + ")";
	}

}
