package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

/**
 * The context of a 3-D bar chart's drawing.
 */
public interface IBarChart3DContext extends IChart3DContext {

	/**
	 * Narrowed so that bar drawing needs no casts.
	 */
	@Override
	IBarChartGraphicsModel getGraphicsModel();

	@Override
	IBarChartDataPointModel getDataPointModel();
}
