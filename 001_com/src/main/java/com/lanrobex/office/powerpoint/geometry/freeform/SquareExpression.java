package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

/**
 * Guide formula "sqrt x": the square root of x.
 */
public class SquareExpression extends FunctionExpression {

	public SquareExpression(Expression x) {
		this.x = x;
	}

	private Expression x;

	@Override
	public double compute(Map<String, Double> valueMap) {
		// A negative x gives NaN rather than an exception; x=16 gives 4.
		return Math.sqrt(x.compute(valueMap));
	}

	@Override
	public String toString() {
		return "sqrt(" + x + ")";
	}
}
