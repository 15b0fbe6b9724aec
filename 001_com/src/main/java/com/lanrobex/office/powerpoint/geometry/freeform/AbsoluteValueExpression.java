package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

/**
 * Guide formula "abs x": the absolute value of x.
 */
public class AbsoluteValueExpression extends FunctionExpression {

	public AbsoluteValueExpression(Expression x) {
		this.x = x;
	}

	private Expression x;

	@Override
	public double compute(Map<String, Double> valueMap) {
		// x is computed again on each call against the given map; abs(-7) = 7.
		return Math.abs(x.compute(valueMap));
	}

	@Override
	public String toString() {
		return "abs(" + x + ")";
	}
}
