package com.lanrobex.office.powerpoint.properties.ext;

/**
 * How the series of a bar chart stand against one another in a category.
 */
public enum BarGrouping {
	PercentStacked, Stacked, Standard, Clustered
}
