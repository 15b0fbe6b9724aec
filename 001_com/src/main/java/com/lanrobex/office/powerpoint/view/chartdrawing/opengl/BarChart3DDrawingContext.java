/*
 * Bar-chart version of the 3D drawing context: the constructor hands the bar graphics and data
 * point models to the base context, and the two getters cast them back to the bar interfaces so
 * callers reach the bar-specific methods.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;

public class BarChart3DDrawingContext extends Chart3DDrawingContext implements IBarChart3DContext {

	public BarChart3DDrawingContext(IChartContext base, IBarChartGraphicsModel graphicsModel, IBarChartDataPointModel dataPointModel) {
		super(base, graphicsModel, dataPointModel);
	}
	
	@Override
	public IBarChartGraphicsModel getGraphicsModel() {
		return (IBarChartGraphicsModel) super.getGraphicsModel();
	}
	
	@Override
	public IBarChartDataPointModel getDataPointModel() {
		return (IBarChartDataPointModel) super.getDataPointModel();
	}
}
