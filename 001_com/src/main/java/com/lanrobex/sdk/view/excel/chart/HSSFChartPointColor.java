package com.lanrobex.sdk.view.excel.chart;

/** One point's own colour in a chart series; undefined until a colour is given. */
class HSSFChartPointColor {

	public boolean defined = false;

	/**
	 * Read color only while defined is true; 0 otherwise is not a colour.
	 */
	public int color = 0;
}
