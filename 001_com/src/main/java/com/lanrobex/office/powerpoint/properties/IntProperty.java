/*
 * Wraps one int as an immutable Property compared by value, with a shared ZERO instance.
 */
package com.lanrobex.office.powerpoint.properties;

public class IntProperty implements Property {

	private static final long serialVersionUID = 1296675675981097084L;

	public static final IntProperty ZERO = new IntProperty(0);

	/**
	 * Returns the shared ZERO for 0 and a new instance otherwise; equals compares values, so
	 * identity only holds for zero.
	 */
	public static IntProperty create(int val) {
		return val == 0 ? ZERO : new IntProperty(val);
	}

	private int value;

	public IntProperty(int i) {
		this.value = i;
	}

	@Override
	public boolean equals(Property property) {
		return property instanceof IntProperty
				&& this.value == ((IntProperty) property).value;
	}

	public final int getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Prints e.g. "I(5)" for value 5.
		return "I(" + value + ")";
	}
}
