package com.lanrobex.office.powerpoint.properties.ext;

public enum LegendPosition {
	/**
	 * Where a chart's legend sits around the plot area.
	 */
	Right, Bottom, Left, Top, TopRight
}
