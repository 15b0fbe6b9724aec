package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

/**
 * Guide formula "min x y": the smaller of x and y.
 */
public class MinimumValueExpression extends FunctionExpression {

	public MinimumValueExpression(Expression x, Expression y) {
		this.x = x;
		this.y = y;
	}

	private Expression x;

	private Expression y;

	@Override
	public double compute(Map<String, Double> valueMap) {
		// Both operands are computed on every call; a NaN from either gives NaN, as Math.min does.
		return Math.min(x.compute(valueMap), y.compute(valueMap));
	}

	@Override
	public String toString() {
		return "min(" + x + "," + y + ")";
	}
}
