package com.lanrobex.office.powerpoint.geometry.freeform;

import java.util.Map;

/**
 * A value of a shape's guide list: computed from the named values (shape width "w", height "h",
 * adjust values and earlier guides).
 */
public abstract class Expression {

	/**
	 * Every formula passes this same map on to its operands.
	 */
	public abstract double compute(Map<String, Double> valueMap);
}
