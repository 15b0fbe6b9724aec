package com.lanrobex.office.powerpoint.model.chartspace.data;

import com.lanrobex.office.powerpoint.model.chartspace.external.ExternalQueryException;

/**
 * Gives a series' data set: held in the file's cache, or queried from an external workbook.
 */
public interface IDataSetProvider<T> {

	/**
	 * Throws only when an external query fails; NativeDataSetProvider never throws.
	 */
	IDataSet<T> getDataSet() throws ExternalQueryException;
}
