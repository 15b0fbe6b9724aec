package com.lanrobex.office.word.geometry.freeform;

import java.util.Map;

/**
 * A constant.
 */
public class LiteralValueExpression extends Expression {
	private final double value;

	public LiteralValueExpression(double value) {
		this.value = value;
	}

	@Override
	public double compute(Map<String, Double> map) {
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

	@Override
	public LiteralValueExpression clone() {
		return new LiteralValueExpression(value);
	}
}
