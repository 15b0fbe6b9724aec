/*
 * Clamps the middle sub-expression between the first, used as the lower bound, and the third, used
 * as the upper bound.
 */
package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

public class PinToExpression extends FunctionExpression {

	public PinToExpression(Expression x, Expression y, Expression z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	private Expression x;

	private Expression y;

	private Expression z;

	@Override
	public double compute(Map<String, Double> valueMap) {
		// y is tested against x first: for x=0, z=100, y=150 gives 100 and y=-5 gives 0. If x is
		// greater than z, any y below x returns x.
		return y.compute(valueMap) < x.compute(valueMap) ? x.compute(valueMap)
				: y.compute(valueMap) > z.compute(valueMap) ? z.compute(valueMap) : y.compute(valueMap);
	}

	@Override
	public String toString() {
		return "pin(" + x + "," + y + "," + z + ")";
	}
}
