/*
 * An expression node whose value is the length of the vector (x, y, z), the square root of the sum
 * of their squares.
 */
package com.lanrobex.office.word.geometry.freeform;

import java.util.Map;

public class ModuloExpression extends FunctionExpression {
	private Expression x;
	private Expression y;
	private Expression z;
	
	public ModuloExpression(Expression x, Expression y, Expression z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.word.geometry.freeform.Expression#compute(java.util.Map)
	 */
	@Override
	public double compute(Map<String, Double> map) {
		double xx = x.compute(map);
		double yy = y.compute(map);
		double zz = z.compute(map);
		// Squares cannot be negative, so the result is never below zero; e.g. 3, 4 and 0 give
		// sqrt(9 + 16 + 0) = 5.
		return Math.sqrt(xx*xx + yy*yy + zz*zz);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return x + "^2+" + y + "^2+" + z + "^2";
	}

	@Override
	public ModuloExpression clone() throws CloneNotSupportedException {
		return new ModuloExpression(
				x == null ? null : x.clone(),
				y == null ? null : y.clone(),
				z == null ? null : z.clone());
	}
}
