package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

/**
 * The data points of a 3-D bar chart: the numbers of categories and series, and the gaps between bars.
 */
public interface IBarChartDataPointModel {

	int getCategoryCount();

	int getSeriesCount();

	/**
	 * The gap between bars along the category axis.
	 */
	float getDataPointGapWidth();

	float getDataPointGapDepth();
}
