/*
 * Computes x times the sine of y, where y counts sixty-thousandths of a degree; clone copies each
 * non-null operand.
 */
package com.lanrobex.office.word.geometry.freeform;

import java.util.Map;

public class SineExpression extends FunctionExpression {

	private Expression x;

	private Expression y;

	public SineExpression(Expression x, Expression y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public double compute(Map<String, Double> varMap) {
		// Dividing by 60000 turns y into degrees first: y=1800000 is 30 degrees, so x=200 gives
		// 100.
		return x.compute(varMap) * Math.sin(Math.toRadians(y.compute(varMap) / 60000));
	}

	@Override
	public String toString() {
		return x + "*sin(" + y + ")";
	}

	@Override
	public SineExpression clone() throws CloneNotSupportedException {
		return new SineExpression(x == null ? null : x.clone(), y != null ? y.clone() : null);
	}
}
