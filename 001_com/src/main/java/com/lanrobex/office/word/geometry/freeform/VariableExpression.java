package com.lanrobex.office.word.geometry.freeform;

import java.util.Map;

/**
 * A named value of the shape (w, h, an adjust value or a guide); an unknown name counts as 0.
 */
public class VariableExpression extends Expression {
	private final String name;

	public VariableExpression(String name) {
		this.name = name;
	}

	@Override
	public double compute(Map<String, Double> map) {
		Double value = map.get(name);
		return value == null ? 0 : value;
	}

	@Override
	public String toString() {
		return name;
	}

	@Override
	public VariableExpression clone() {
		return new VariableExpression(name);
	}
}
