/*
 * Abstract parent of the data point shapes; it only passes the chart context up to
 * Chart3DDrawingBase.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;

public abstract class DataPointDrawingBase extends Chart3DDrawingBase {
    public DataPointDrawingBase(IChartContext drawingContex) {
        super(drawingContex);
    }
}
