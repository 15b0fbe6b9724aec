package com.lanrobex.sdk.view.excel.chart;

/** One value of a chart function: the number, and whether the point has one. */
public class FValue {

	public double value;
	public boolean set;

	public FValue() {
	}

	public FValue(double value) {
		Set(value);
	}

	/**
	 * Storing any value marks the point as having one, even 0 or NaN.
	 */
	public void Set(double value) {
		this.value = value;
		this.set = true;
	}
}
