/*
 * Multiplies x by the sine of the angle whose tangent is z over y; clone copies each non-null
 * operand.
 */
package com.lanrobex.office.word.geometry.freeform;

import java.util.Map;

public class SineArcTanExpression extends FunctionExpression {

	private Expression x;

	private Expression y;

	private Expression z;

	public SineArcTanExpression(Expression x, Expression y, Expression z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public double compute(Map<String, Double> varMap) {
		double Y = y.compute(varMap);
		double Z = z.compute(varMap);
		// atan2 takes the quadrant from both signs and accepts a y of zero: y=0 with z=5 gives an
		// angle of 90 degrees, so the result is x.
		return x.compute(varMap) * Math.sin(Math.atan2(Z, Y));
	}

	@Override
	public String toString() {
		return x + "*sin(actan(" + y + "/" + z + "))";
	}

	@Override
	public SineArcTanExpression clone() throws CloneNotSupportedException {
		return new SineArcTanExpression(x == null ? null : x.clone(), y == null ? null : y
				.clone(), z != null ? z.clone() : null);
	}
}
