/*
 * Computes x + y - z from three child expressions evaluated with the same variable map; for x=5,
 * y=3 and z=2 the result is 6.
 */
package com.lanrobex.office.word.geometry.freeform;

import java.util.Map;

public class AddSubtractExpression extends FunctionExpression {

	private Expression x;
	private Expression y;
	private Expression z;

	public AddSubtractExpression(final Expression x, final Expression y, final Expression z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public double compute(final Map<String, Double> map) {
		return x.compute(map) + y.compute(map) - z.compute(map);
	}

	@Override
	public String toString() {
		return x + "+" + y + "-" + z;
	}

	/**
	 * Clones each child subtree, passing null through for a missing child.
	 */
	@Override
	public AddSubtractExpression clone() throws CloneNotSupportedException {
		return new AddSubtractExpression(
				x == null ? null : x.clone(),
				y == null ? null : y.clone(),
				z == null ? null : z.clone()
		);
	}
}
