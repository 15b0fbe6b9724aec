/*
 * An expression node whose value is the smaller of x and y, both computed against the same map.
 */
package com.lanrobex.office.word.geometry.freeform;

import java.util.Map;

public class MinimumValueExpression extends FunctionExpression {
	private Expression x;
	private Expression y;
	
	public MinimumValueExpression(Expression x, Expression y) {
		this.x = x;
		this.y = y;
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.word.geometry.freeform.Expression#compute(java.util.Map)
	 */
	@Override
	public double compute(Map<String, Double> map) {
		// Math.min returns NaN if either operand is NaN and prefers -0.0 over 0.0; e.g. x = 3 and
		// y = 7 give 3.
		return Math.min(x.compute(map), y.compute(map));
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "min(" + x + "," + y + ")";
	}

	@Override
	public MinimumValueExpression clone() throws CloneNotSupportedException {
		return new MinimumValueExpression(
				x == null ? null : x.clone(),
				y == null ? null : y.clone());
	}
}
