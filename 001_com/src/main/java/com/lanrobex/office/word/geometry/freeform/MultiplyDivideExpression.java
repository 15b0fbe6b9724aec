/*
 * An expression node computing x times y divided by z, all three computed against the same map.
 */
package com.lanrobex.office.word.geometry.freeform;

import java.util.Map;

public class MultiplyDivideExpression extends FunctionExpression {
	private Expression x;
	private Expression y;
	private Expression z;
	
	public MultiplyDivideExpression(Expression x, Expression y, Expression z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.word.geometry.freeform.Expression#compute(java.util.Map)
	 */
	@Override
	public double compute(Map<String, Double> map) {
		// The product is formed before the division, so 3, 5 and 2 give 7.5; a zero z yields
		// Infinity or NaN rather than an exception, since this is double arithmetic.
		return (x.compute(map) * y.compute(map)) / z.compute(map);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return x + "*" + y + "/" + z;
	}

	@Override
	public MultiplyDivideExpression clone() throws CloneNotSupportedException {
		return new MultiplyDivideExpression(
				x == null ? null : x.clone(),
				y == null ? null : y.clone(),
				z == null ? null : z.clone());
	}
}
