package com.lanrobex.office.powerpoint.model.chartspace.data;

/**
 * A chart's values (or category names) by category index; the indexes need not be contiguous.
 */
public interface IDataSet<T> {

	T get(int categoryIdx);

	int getCount();

	/**
	 * Indexes may skip values, so walk these rather than 0 to getCount() - 1.
	 */
	int[] getIndexes();
}
