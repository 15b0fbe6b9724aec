package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

/**
 * Guide formula of the multiply-divide operator, x y z: x times y divided by z.
 */
public class MultiplyDivideExpression extends FunctionExpression {

	public MultiplyDivideExpression(Expression x, Expression y, Expression z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	private Expression x;

	private Expression y;

	private Expression z;

	@Override
	public double compute(Map<String, Double> valueMap) {
		// Multiplies before dividing: x=3, y=4, z=6 gives 12/6 = 2. A zero z gives infinity or
		// NaN, not an exception.
		return x.compute(valueMap) * y.compute(valueMap) / z.compute(valueMap);
	}

	@Override
	public String toString() {
		return x + "*" + y + "/" + z;
	}
}
