package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

/**
 * Guide formula "max x y": the larger of x and y.
 */
public class MaximumValueExpression extends FunctionExpression {

	public MaximumValueExpression(Expression x, Expression y) {
		this.x = x;
		this.y = y;
	}

	private Expression x;

	private Expression y;

	@Override
	public double compute(Map<String, Double> valueMap) {
		// Both operands are always computed; if either is NaN, Math.max gives NaN.
		return Math.max(x.compute(valueMap), y.compute(valueMap));
	}

	@Override
	public String toString() {
		return "max(" + x + "," + y + ")";
	}
}
