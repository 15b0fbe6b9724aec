package com.lanrobex.office.powerpoint.model.chartspace.data;

import java.io.Serializable;

/**
 * Gives a data set held in the presentation itself (c:numCache, c:strCache, c:numLit ...).
 */
public class NativeDataSetProvider<T extends Serializable> implements IDataSetProvider<T> {

	private final IDataSet<T> dataSet;

	public NativeDataSetProvider(IDataSet<T> dataSet) {
		this.dataSet = dataSet;
	}

	@Override
	public IDataSet<T> getDataSet() {
		// Always the set given at construction; nothing is queried, so no exception is thrown.
		return dataSet;
	}
}
