/*
 * Chooses between two sub-expressions: when the first evaluates above zero the second is returned,
 * otherwise the third.
 */
package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

public class IfElseExpression extends FunctionExpression {

	public IfElseExpression(Expression x, Expression y, Expression z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	private Expression x;

	private Expression y;

	private Expression z;

	@Override
	public double compute(Map<String, Double> valueMap) {
		// Only the chosen branch is evaluated; a test of exactly 0 or a negative value selects z.
		return x.compute(valueMap) > 0 ? y.compute(valueMap) : z.compute(valueMap);
	}

	@Override
	public String toString() {
		return x + ">0?" + y + ":" + z;
	}

}
