/*
 * Evaluates a single child expression against the variable map and returns its absolute value, so
 * -3.5 becomes 3.5; cloning clones the child too and keeps a null child null.
 */
package com.lanrobex.office.word.geometry.freeform;

import java.util.Map;

public class AbsoluteValueExpression extends FunctionExpression {

	private Expression x;

	public AbsoluteValueExpression(final Expression x) {
		this.x = x;
	}

	@Override
	public double compute(final Map<String, Double> map) {
		return Math.abs(x.compute(map));
	}

	@Override
	public String toString() {
		return "AbsoluteValueExpression [x=" + x + "]";
	}

	@Override
	public AbsoluteValueExpression clone() throws CloneNotSupportedException {
		return new AbsoluteValueExpression(
				(x == null) ? null : x.clone()
		);
	}
}
