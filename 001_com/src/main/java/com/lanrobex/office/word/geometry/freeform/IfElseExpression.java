/*
 * An expression node that computes x and returns y's value when the result is greater than zero,
 * otherwise z's value.
 */
package com.lanrobex.office.word.geometry.freeform;

import java.util.Map;

public class IfElseExpression extends FunctionExpression {
	private Expression x;
	private Expression y;
	private Expression z;
	
	public IfElseExpression(Expression x, Expression y, Expression z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.word.geometry.freeform.Expression#compute(java.util.Map)
	 */
	@Override
	public double compute(Map<String, Double> map) {
		// Only the chosen branch is computed; x equal to 0 or NaN selects z, so x = -3 or x = 0
		// gives z while x = 2 gives y.
		return x.compute(map) > 0 ? y.compute(map) : z.compute(map);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return x + ">0?" + y + ":" + z;
	}

	@Override
	public IfElseExpression clone() throws CloneNotSupportedException {
		return new IfElseExpression(
				x == null ? null : x.clone(),
				y == null ? null : y.clone(),
				z == null ? null : z.clone());
	}
}
