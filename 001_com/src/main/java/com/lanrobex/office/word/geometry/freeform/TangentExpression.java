/*
 * Computes x times the tangent of y, with y in sixty-thousandths of a degree; clone copies each
 * non-null operand.
 */
package com.lanrobex.office.word.geometry.freeform;

import java.util.Map;

public class TangentExpression extends FunctionExpression {

	private Expression x;

	private Expression y;

	public TangentExpression(Expression x, Expression y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public double compute(Map<String, Double> varMap) {
		// Example: y=2700000 is 45 degrees, so the result equals x; near 90 degrees the tangent
		// grows without bound.
		return x.compute(varMap) * Math.tan(Math.toRadians(y.compute(varMap) / 60000));
	}

	@Override
	public String toString() {
		return x + "*tan(" + y + ")";
	}

	@Override
	public TangentExpression clone() throws CloneNotSupportedException {
		return new TangentExpression(x == null ? null : x.clone(), y != null ? y.clone() :
				null);
	}
}
