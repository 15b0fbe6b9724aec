/*
 * X-axis drawing that forwards its context to AxisDrawingBase and inherits all of its lifecycle
 * behaviour.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;

public class AxisXDrawing extends AxisDrawingBase {

	private IChartAxis axis;

	public AxisXDrawing(IChart3DContext drawingContex) {
		super(drawingContex);
	}

}
