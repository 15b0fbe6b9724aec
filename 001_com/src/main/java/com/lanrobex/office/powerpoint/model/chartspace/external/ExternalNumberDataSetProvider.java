/*
 * Specializes the external provider for NumberData. Reads go through the cache given to the
 * three-argument constructor, because createData throws UnsupportedOperationException for any
 * result set.
 */
package com.lanrobex.office.powerpoint.model.chartspace.external;

import com.lanrobex.office.powerpoint.model.chartspace.data.NativeDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.data.NumberData;

public class ExternalNumberDataSetProvider extends
		ExternalDataSetProvider<NumberData> {

	public ExternalNumberDataSetProvider(ExternalDataSource dataSource,
			String query, NativeDataSetProvider<NumberData> cache) {

		super(dataSource, query, cache);

	}

	public ExternalNumberDataSetProvider(ExternalDataSource dataSource,
			String query) {

		// No cache is set here, so getDataSet throws.
		super(dataSource, query);

	}

	@Override
	protected NumberData createData(ExternalResultSet resultSet) {

		throw new UnsupportedOperationException();

	}

}
