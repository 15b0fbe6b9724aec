package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartGraphicsModel;

/**
 * The context of a 3-D chart's drawing: the chart context, the model's size, and the model of its
 * data points, which the kind of chart narrows.
 */
public interface IChart3DContext extends IChartContext {

	IChartGraphicsModel getGraphicsModel();

	/**
	 * Its type depends on the chart; IBarChart3DContext narrows it.
	 */
	Object getDataPointModel();
}
