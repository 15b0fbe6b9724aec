/*
 * Holds a percentage as an int in thousandths of a percent, so 100000 is 100% (HUNDRED) and 12500
 * is 12.5%. create and clone hand back the shared ZERO for a value of 0.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.properties.Property;

public class PercentageProperty extends Property {
	private static final long serialVersionUID = -5868690550026315770L;
	public static final PercentageProperty ZERO = new PercentageProperty(0);
	public static final PercentageProperty HUNDRED = new PercentageProperty(100000);

	public static PercentageProperty create(int percentageRepresentValue) {
		return percentageRepresentValue == 0 ? ZERO : new PercentageProperty(percentageRepresentValue);
	}

	private int value;

	public PercentageProperty(int percentageRepresentValue) {
		this.value = percentageRepresentValue;
	}

	public int getPercentageRepresentValue() {
		return value;
	}

	public double getPercentage() {
		// Floating-point division keeps the fraction: 12500 gives 12.5.
		return (double) (value) / 1000;
	}

	@Override
	public boolean equals(Property property) {
		return ((PercentageProperty) property).value == this.value;
	}

	@Override
	public PercentageProperty clone() throws CloneNotSupportedException {
		int percentValue = this.value;
		PercentageProperty percentageProperty = PercentageProperty.create(percentValue);
		return percentageProperty;
	}

	@Override
	public String toString() {
		// Integer division drops the fraction before printing: 12500 prints as Percentage(12%).
		return "Percentage(" + value / 1000 + "%)";
	}
}
