package com.lanrobex.office.powerpoint.model.chartspace;

/**
 * The unit by which an axis's values are shown (c:dispUnits): built in (thousands ...) or custom.
 */
public interface IChartAxisDisplayUnits {

	/**
	 * The divisor of shown values: built-in thousands is 1000, so 5000 shows as 5.
	 */
	double getDisplayUnits();
}
