/*
 * Computes x times the cosine of y, where y is in 60000ths of a degree; x=10 and y=3,600,000 (60
 * degrees) give 5.
 */
package com.lanrobex.office.word.geometry.freeform;

import java.util.Map;

public class CosineExpression extends FunctionExpression{
	private Expression x;
	private Expression y;
	public CosineExpression(final Expression x, final Expression y){
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Dividing by 60000 before toRadians turns 5,400,000 into 90 degrees, whose cosine is near
	 * zero but not exactly zero in floating point.
	 */
	@Override
	public double compute(final Map<String, Double> map) {
		// y is an angle in 60000ths of a degree
		return x.compute(map)*Math.cos(Math.toRadians(y.compute(map)/60000));
	}

	@Override
	public String toString() {
		return x+"*cos("+ y +")";
	}

	@Override
	public CosineExpression clone() throws CloneNotSupportedException {
		return new CosineExpression(
				x == null ? null : x.clone(),
				y == null ? null : y.clone()
		);
	}
}
