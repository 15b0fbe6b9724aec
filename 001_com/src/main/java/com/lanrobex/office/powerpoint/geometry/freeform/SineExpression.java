package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

/**
 * Guide formula "sin x y": x times the sine of y (60000ths of a degree).
 */
public class SineExpression extends FunctionExpression {

	public SineExpression(Expression x, Expression y) {
		this.x = x;
		this.y = y;
	}

	private Expression x;

	private Expression y;

	@Override
	public double compute(Map<String, Double> valueMap) {
		// y is in 60000ths of a degree: y=5400000 is 90 degrees, so the result is x.
		return x.compute(valueMap) * Math.sin(Math.toRadians(y.compute(valueMap) / 60000d));
	}

	@Override
	public String toString() {
		return x + "*sin(" + y + ")";
	}
}
