package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

/**
 * Guide formula "tan x y": x times the tangent of y (60000ths of a degree).
 */
public class TangentExpression extends FunctionExpression {

	public TangentExpression(Expression x, Expression y) {
		this.x = x;
		this.y = y;
	}

	private Expression x;

	private Expression y;

	@Override
	public double compute(Map<String, Double> valueMap) {
		// y is in 60000ths of a degree: y=2700000 is 45 degrees, so the result is about x.
		return x.compute(valueMap) * Math.tan(Math.toRadians(y.compute(valueMap) / 60000d));
	}

	@Override
	public String toString() {
		return x + "*tan(" + y + ")";
	}
}
