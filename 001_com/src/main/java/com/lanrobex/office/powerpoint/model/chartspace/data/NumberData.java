/*
 * Holds one chart number value with an optional format code as an immutable, serializable pair.
 * equals and hashCode both compare the format code and the value, so two instances holding the
 * same pair are interchangeable.
 */
package com.lanrobex.office.powerpoint.model.chartspace.data;

import java.io.Serializable;

public class NumberData implements Serializable {
	private static final long serialVersionUID = 8196933106274024324L;

	private String formatCode;
	private double value;

	/**
	 * Leaves the format code null, so new NumberData(2.5) equals new NumberData(null, 2.5).
	 */
	public NumberData(double value) {

		this(null, value);

	}

	public NumberData(String formatCode, double value) {

		this.formatCode = formatCode;
		this.value = value;

	}

	public String getFormatCode() {

		return formatCode;

	}

	public double getValue() {

		return value;

	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((formatCode == null) ? 0 : formatCode.hashCode());
		long temp;
		temp = Double.doubleToLongBits(value);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		NumberData other = (NumberData) obj;
		if (formatCode == null) {
			if (other.formatCode != null)
				return false;
		} else if (!formatCode.equals(other.formatCode))
			return false;
		// Values are compared by their bit patterns, matching hashCode, so NaN equals NaN but 0.0
		// and -0.0 differ.
		if (Double.doubleToLongBits(value) != Double
				.doubleToLongBits(other.value))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "NumberData [formatCode=" + formatCode + ", value=" + value + "]";
	}

}
