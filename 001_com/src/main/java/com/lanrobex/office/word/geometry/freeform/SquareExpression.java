/*
 * Returns the square root of x, printed as sqrt; clone copies x when it is non-null.
 */
package com.lanrobex.office.word.geometry.freeform;

import java.util.Map;

public class SquareExpression extends FunctionExpression {
	private Expression x;

	public SquareExpression(Expression x) {
		this.x = x;
	}

	@Override
	public double compute(Map<String, Double> varMap) {
		// A negative x yields NaN from Math.sqrt rather than an exception.
		return Math.sqrt(x.compute(varMap));
	}

	@Override
	public String toString() {
		return "sqrt(" + x + ")";
	}

	@Override
	public SquareExpression clone() throws CloneNotSupportedException {
		return new SquareExpression(x == null ? null : x.clone());
	}
}
