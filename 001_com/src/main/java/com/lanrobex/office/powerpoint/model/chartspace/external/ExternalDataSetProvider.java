/*
 * Pairs an external data source and query with an optional native cache. getDataSet answers only
 * from that cache. Subclasses supply createData to turn a result set into one item.
 */
package com.lanrobex.office.powerpoint.model.chartspace.external;

import com.lanrobex.office.powerpoint.model.chartspace.data.IDataSet;
import com.lanrobex.office.powerpoint.model.chartspace.data.NativeDataSetProvider;

import java.io.Serializable;

public abstract class ExternalDataSetProvider<T extends Serializable> implements
		IExternalDataSetProvider<T> {

	protected ExternalDataSource dataSource;
	protected String query;

	protected NativeDataSetProvider<T> cache;

	public ExternalDataSetProvider(ExternalDataSource dataSource, String query) {

		// Passes a null cache, so getDataSet will throw UnsupportedOperationException.
		this(dataSource, query, null);

	}

	public ExternalDataSetProvider(ExternalDataSource dataSource, String query,
			NativeDataSetProvider<T> cache) {

		this.dataSource = dataSource;
		this.query = query;
		this.cache = cache;

	}

	protected abstract T createData(ExternalResultSet resultSet);

	@Override
	public IDataSet<T> getDataSet() throws ExternalQueryException {
		// When a cache is present, its data set is returned; dataSource and query are not read
		// here.
		if (cache == null) {
			throw new UnsupportedOperationException();
		} else {
			return cache.getDataSet();
		}
	}

}
