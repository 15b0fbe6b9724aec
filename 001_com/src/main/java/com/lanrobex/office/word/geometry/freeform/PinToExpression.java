/*
 * Clamps the value of y to the range from x to z and prints it as a pin call; clone copies each
 * non-null operand.
 */
package com.lanrobex.office.word.geometry.freeform;

import java.util.Map;

public class PinToExpression extends FunctionExpression {

	private Expression x;

	private Expression y;

	private Expression z;

	public PinToExpression(Expression x, Expression y, Expression z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public double compute(Map<String, Double> varMap) {
		// Example: x=0, y=150, z=100 gives 100, and y=-5 gives 0. The lower test runs first, so
		// when x exceeds z a y below x still returns x.
		return y.compute(varMap) < x.compute(varMap) ? x.compute(varMap) : y
				.compute(varMap) > z.compute(varMap) ? z.compute(varMap) : y
				.compute(varMap);
	}

	@Override
	public String toString() {
		return "pin(" + x + "," + y + "," + z + ")";
	}

	@Override
	public PinToExpression clone() throws CloneNotSupportedException {
		return new PinToExpression(x == null ? null : x.clone(), y == null ? null : y
				.clone(), z != null ? z.clone() : null);
	}
}
