package com.lanrobex.office.powerpoint.model.chartspace.data;

/**
 * A series' numbers by category index, with the format code of the cache they came from (null if none).
 */
public class NumberDataSet extends SparseDataSet<NumberData> {

	/**
	 * Null when the cache has no format code, as the no-argument constructor sets.
	 */
	private final String formatCode;

	public NumberDataSet() {
		this(null);
	}

	public NumberDataSet(String formatCode) {
		this.formatCode = formatCode;
	}

	@Override
	public String toString() {
		return "NumberDataSet(" + formatCode + ", " + getCount() + ")";
	}
}
