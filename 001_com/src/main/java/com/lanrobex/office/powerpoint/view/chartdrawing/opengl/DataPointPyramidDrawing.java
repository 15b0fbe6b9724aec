/*
 * Holds the settings for a pyramid data point: two corner vertices, top and bottom fractions and
 * an upright flag, with the same constructor chain and defaults as the conical shape. onDraw
 * issues no GL calls and the class does not override onCreate, so no geometry is built or drawn
 * here.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;
import com.lanrobex.office.powerpoint.view.opengl.Vertex;

import javax.microedition.khronos.opengles.GL10;

import com.google.common.base.Preconditions;

public class DataPointPyramidDrawing extends DataPointDrawingBase {
    private Vertex lbfVertex;
    private Vertex rtbVertex;
    private float top;
    private float bottom;
    private boolean upright;

    public DataPointPyramidDrawing(IChartContext drawingContex, Vertex lbfVertex, Vertex rtbVertex) {
        this(drawingContex, lbfVertex, rtbVertex, true);
    }

    public DataPointPyramidDrawing(IChartContext drawingContex, Vertex lbfVertex, Vertex rtbVertex, boolean upright) {
        this(drawingContex, lbfVertex, rtbVertex, 0, 0, upright);
    }

    public DataPointPyramidDrawing(IChartContext drawingContex, Vertex lbfVertex, Vertex rtbVertex, float top , float bottom) {
        this(drawingContex, lbfVertex, rtbVertex, top, bottom, true);
    }

    /**
     * A fraction outside [0,1] makes checkArgument throw IllegalArgumentException before any field
     * is set. The shorter constructors pass 0, 0 and true.
     */
    public DataPointPyramidDrawing(IChartContext drawingContex, Vertex lbfVertex, Vertex rtbVertex, float top , float bottom, boolean upright) {
        super(drawingContex);
        Preconditions.checkArgument(top >= 0 && top <= 1);
        Preconditions.checkArgument(bottom >= 0 && bottom <= 1);
        this.lbfVertex = lbfVertex;
        this.rtbVertex = rtbVertex;
        this.top = top;
        this.bottom = bottom;
        this.upright = upright;
    }

    @Override
    public void onDraw(GL10 gl) {

    }
}
