package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

/**
 * A constant number ("val n" makes a guide of it, so it is a formula too).
 */
public class LiteralValueExpression extends FunctionExpression {

	private final double value;

	public LiteralValueExpression(double value) {
		this.value = value;
	}

	@Override
	public double compute(Map<String, Double> valueMap) {
		// The map is ignored. toString prints a double, so 5 becomes "5.0".
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
