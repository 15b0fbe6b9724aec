/*
 * Base class for axis drawings in the 3D chart; it passes the drawing context up and keeps the
 * inherited onCreate step.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;

import javax.microedition.khronos.opengles.GL10;

public class AxisDrawingBase extends Chart3DDrawingBase {
	
	private IChartAxis axis;

	public AxisDrawingBase(IChart3DContext drawingContex) {
		super(drawingContex);
	}
	
	@Override
	public void onCreate(GL10 gl) {
		super.onCreate(gl);
	}

}
