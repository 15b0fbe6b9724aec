/*
 * Computes (x + y) / z from three child expressions evaluated with the same variable map; for x=2,
 * y=4 and z=3 the result is 2.
 */
package com.lanrobex.office.word.geometry.freeform;

import java.util.Map;

public class AddDivideExpression extends FunctionExpression{
	private Expression x;
	private Expression y;
	private Expression z;

	public AddDivideExpression(final Expression x, final Expression y, final Expression z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	/**
	 * The division is in doubles, so a z of zero gives Infinity or NaN rather than an exception.
	 */
	@Override
	public double compute(final Map<String, Double> map) {
		return (x.compute(map)+ y.compute(map))/z.compute(map);
	}

	@Override
	public String toString() {
		return "("+x+"+"+y+")/"+z;
	}

	@Override
	public AddDivideExpression clone() throws CloneNotSupportedException {
		return new AddDivideExpression(
				x == null ? null : x.clone(),
				y == null ? null : y.clone(),
				z == null ? null : z.clone()
		);
	}

}
