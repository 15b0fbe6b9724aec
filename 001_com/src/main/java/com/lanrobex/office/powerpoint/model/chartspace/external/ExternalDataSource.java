package com.lanrobex.office.powerpoint.model.chartspace.external;

/**
 * An external data source of a chart (its workbook). The workbook is not read: the converter passes
 * none, and the providers answer from the file's cache.
 */
public interface ExternalDataSource {
}
