package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

/**
 * Guide formula "cat2 x y z": x times the cosine of the angle atan2(z, y).
 */
public class CosineArcTanExpression extends FunctionExpression {

	public CosineArcTanExpression(Expression x, Expression y, Expression z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	private Expression x;

	private Expression y;

	private Expression z;

	@Override
	public double compute(Map<String, Double> valueMap) {
		// atan2 needs no division, so y=0 is allowed. Example: x=10, y=3, z=4 gives 10 * 3/5 = 6.
		return x.compute(valueMap) * Math.cos(Math.atan2(z.compute(valueMap), y.compute(valueMap)));
	}

	@Override
	public String toString() {
		return x + "*cos(atan(" + z + "/" + y + "))";
	}
}
