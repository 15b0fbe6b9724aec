/*
 * An expression node whose value is the larger of x and y, both computed against the same map.
 */
package com.lanrobex.office.word.geometry.freeform;

import java.util.Map;

public class MaximumValueExpression extends FunctionExpression {
	private Expression x;
	private Expression y;
	
	public MaximumValueExpression(Expression x, Expression y) {
		this.x = x;
		this.y = y;
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.word.geometry.freeform.Expression#compute(java.util.Map)
	 */
	@Override
	public double compute(Map<String, Double> map) {
		// Math.max returns NaN if either operand is NaN and prefers 0.0 over -0.0; e.g. x = 3 and
		// y = 7 give 7.
		return Math.max(x.compute(map), y.compute(map));
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "max(" + x + "," + y + ")";
	}

	@Override
	public MaximumValueExpression clone() throws CloneNotSupportedException {
		return new MaximumValueExpression(
				x == null ? null : x.clone(),
				y == null ? null : y.clone());
	}
}
