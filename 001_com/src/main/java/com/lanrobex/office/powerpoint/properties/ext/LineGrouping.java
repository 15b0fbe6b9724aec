package com.lanrobex.office.powerpoint.properties.ext;

public enum LineGrouping {
	/**
	 * How the series of a line chart stand against one another.
	 */
	PercentStacked, Stacked, Standard
}
