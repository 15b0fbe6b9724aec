package com.lanrobex.office.powerpoint.model.chartspace.external;

/**
 * The result of a query to an external data source, from which a provider makes one value.
 */
public interface ExternalResultSet {
}
