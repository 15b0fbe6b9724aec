/*
 * Computes x times the cosine of the angle atan2(z, y), which for y and z not both zero equals
 * x*y/sqrt(y*y+z*z); for x=10, y=3 and z=4 the result is 6.
 */
package com.lanrobex.office.word.geometry.freeform;

import java.util.Map;

public class CosineArcTanExpression extends FunctionExpression {
 
	private Expression x;
	private Expression y;
	private Expression z;
	
	public CosineArcTanExpression(final Expression x, final Expression y, final Expression z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	
	
	/**
	 * The angle stays in radians here and is never converted to 60000ths; y=z=0 makes atan2 return
	 * 0, so the result is x.
	 */
	@Override
	public double compute(final Map<String, Double> map) {
		return x.compute(map)*Math.cos(Math.atan2(z.compute(map), y.compute(map)));
	}

	@Override
	public String toString() {
		return x+"*cos(actan("+y+"/"+z+"))";
	}

	@Override
	public CosineArcTanExpression clone() throws CloneNotSupportedException {
		return new CosineArcTanExpression(
				x == null ? null : x.clone(),
				y == null ? null : y.clone(),
				z == null ? null : z.clone()
		);
	}
}
