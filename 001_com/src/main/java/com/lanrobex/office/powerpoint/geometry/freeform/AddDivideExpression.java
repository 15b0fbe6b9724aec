package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

/**
 * Guide formula "+/ x y z": x plus y, divided by z.
 */
public class AddDivideExpression extends FunctionExpression {

	public AddDivideExpression(Expression x, Expression y, Expression z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	private Expression x;

	private Expression y;

	private Expression z;

	@Override
	public double compute(Map<String, Double> valueMap) {
		// Example: x=3, y=5, z=2 gives 4. By double arithmetic, a zero z gives Infinity or NaN,
		// not an exception.
		return (x.compute(valueMap) + y.compute(valueMap)) / z.compute(valueMap);
	}

	@Override
	public String toString() {
		return "(" + x + "+" + y + ")/" + z;
	}
}
