/*
 * Specializes the external provider for TextData. Reads go through the cache given to the
 * three-argument constructor, because createData throws UnsupportedOperationException for any
 * result set.
 */
package com.lanrobex.office.powerpoint.model.chartspace.external;

import com.lanrobex.office.powerpoint.model.chartspace.data.NativeDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.data.TextData;

public class ExternalStringDataSetProvider extends
		ExternalDataSetProvider<TextData> {

	public ExternalStringDataSetProvider(ExternalDataSource dataSource,
			String query, NativeDataSetProvider<TextData> cache) {

		super(dataSource, query, cache);

	}

	public ExternalStringDataSetProvider(ExternalDataSource dataSource,
			String query) {

		// No cache is set here, so getDataSet throws.
		super(dataSource, query);

	}

	@Override
	protected TextData createData(ExternalResultSet resultSet) {

		throw new UnsupportedOperationException();

	}

}
