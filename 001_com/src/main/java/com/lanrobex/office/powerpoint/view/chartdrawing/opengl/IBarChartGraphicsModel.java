package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.view.chartdrawing.IChartGraphicsModel;

/**
 * The model of a 3-D bar chart: its size and the size of a bar.
 */
public interface IBarChartGraphicsModel extends IChartGraphicsModel {

	/**
	 * The size of one bar.
	 */
	float getDataPointWidth();

	float getDataPointDepth();
}
