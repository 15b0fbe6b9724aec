/*
 * Returns the square root of the sum of the squares of three sub-expressions, each evaluated once.
 */
package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

public class ModuloExpression extends FunctionExpression {

	public ModuloExpression(Expression x, Expression y, Expression z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	private Expression x;

	private Expression y;

	private Expression z;

	@Override
	public double compute(Map<String, Double> valueMap) {
		double tmpX = x.compute(valueMap);
		double tmpY = y.compute(valueMap);
		double tmpZ = z.compute(valueMap);
		// For 3, 4 and 0 this gives sqrt(9+16+0) = 5.
		return Math.sqrt(tmpX * tmpX + tmpY * tmpY + tmpZ * tmpZ);
	}

	@Override
	public String toString() {
		// The text shows the sum of squares without the square root.
		return x + "^2+" + y + "^2+" + z + "^2";
	}

}
