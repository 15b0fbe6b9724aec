/*
 * Stores items by integer category index in an Android SparseArray, so the indexes may have gaps.
 */
package com.lanrobex.office.powerpoint.model.chartspace.data;

import android.util.SparseArray;

import java.io.Serializable;

public class SparseDataSet<T extends Serializable> implements IDataSet<T> {

	private SparseArray<T> dataSet;

	public SparseDataSet() {
		dataSet = new SparseArray<T>(5);

	}

	@Override
	public T get(int categoryIdx) {
		// Returns null for an index that was never put.
		return dataSet.get(categoryIdx);
	}

	public void put(int categoryIdx, T category) {
		dataSet.put(categoryIdx, category);
	}

	@Override
	public int getCount() {

		return dataSet.size();

	}

	/**
	 * Keys come back in ascending order because SparseArray keeps them sorted; after put(7) and
	 * then put(2), the result is [2, 7].
	 */
	@Override
	public int[] getIndexes() {
		int[] indexes = new int[dataSet.size()];

		for (int i = 0; i < indexes.length; i++) {
			indexes[i] = dataSet.keyAt(i);
		}

		return indexes;
	}

}
