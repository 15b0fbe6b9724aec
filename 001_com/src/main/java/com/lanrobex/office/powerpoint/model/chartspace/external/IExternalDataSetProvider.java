package com.lanrobex.office.powerpoint.model.chartspace.external;

import com.lanrobex.office.powerpoint.model.chartspace.data.IDataSetProvider;

/**
 * Gives a data set that is read from an external data source (the chart's embedded or linked workbook).
 */
public interface IExternalDataSetProvider<T> extends IDataSetProvider<T> {
}
