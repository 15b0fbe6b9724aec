package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

/**
 * A named value (an adjust value or a guide) looked up when computed ("val name").
 */
public class VariableExpression extends FunctionExpression {

	private final String name;

	public VariableExpression(String name) {
		this.name = name;
	}

	@Override
	public double compute(Map<String, Double> valueMap) {
		Double value = valueMap.get(name);
		// A name not yet in the map, or mapped to null, fails here, so it must be added before any
		// formula reads it.
		if (value == null) {
			throw new IllegalStateException("undefined value: " + name);
		}
		return value;
	}

	@Override
	public String toString() {
		return name;
	}
}
