/*
 * Wraps an int percentage scaled by 1000, so 100000 means 100 percent, with shared ZERO and
 * HUNDRED instances.
 */
package com.lanrobex.office.powerpoint.properties;

public class PercentageProperty implements Property {

	private static final long serialVersionUID = 5868205677123282215L;

	public static final PercentageProperty ZERO = new PercentageProperty(0);
	public static final PercentageProperty HUNDRED = new PercentageProperty(100000);

	private int value;

	public PercentageProperty(int percentageRepresentValue) {
		this.value = percentageRepresentValue;
	}

	public static PercentageProperty create(int val) {
		// Only 0 maps to a shared instance; create(100000) builds a new object rather than
		// returning HUNDRED.
		return val == 0 ? ZERO : new PercentageProperty(val);
	}

	public int getPercentageRepresentValue() {
		return value;
	}

	public double getPercentage() {
		// Divides by 1000 in double arithmetic: HUNDRED's 100000 gives 100.0, and 50500 gives
		// 50.5.
		return (double) value / 1000;
	}

	@Override
	public boolean equals(Property property) {
		return false;
	}

	

}
