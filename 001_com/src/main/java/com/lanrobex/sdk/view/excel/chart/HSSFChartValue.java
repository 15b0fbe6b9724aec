package com.lanrobex.sdk.view.excel.chart;

/** One value of a chart series; undefined until a value is given. */
class HSSFChartValue {

	public boolean defined = false;

	/**
	 * value means nothing while defined is false, so 0.0 is not a value.
	 */
	public double value = 0.0;
}
