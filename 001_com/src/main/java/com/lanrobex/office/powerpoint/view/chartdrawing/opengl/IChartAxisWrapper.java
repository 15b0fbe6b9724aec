package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;

/**
 * The axes of a 3-D chart.
 */
public interface IChartAxisWrapper {

	IChartAxis getXAxis();

	IChartAxis getYAxis();

	/**
	 * The depth axis of the 3-D chart.
	 */
	IChartAxis getZAxis();
}
