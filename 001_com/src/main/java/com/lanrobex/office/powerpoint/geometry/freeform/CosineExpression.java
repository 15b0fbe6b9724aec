package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

/**
 * Guide formula "cos x y": x times the cosine of y (60000ths of a degree).
 */
public class CosineExpression extends FunctionExpression {

	public CosineExpression(Expression x, Expression y) {
		this.x = x;
		this.y = y;
	}

	private Expression x;

	private Expression y;

	@Override
	public double compute(Map<String, Double> valueMap) {
		// Example: y=5400000 is 90 degrees, so the result is x times a number near zero, not
		// exactly 0.
		return x.compute(valueMap) * Math.cos(Math.toRadians(y.compute(valueMap) / 60000d));
	}

	@Override
	public String toString() {
		return x + "*cos(" + y + ")";
	}
}
