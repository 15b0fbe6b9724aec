/*
 * Draws a 3D bar chart through OpenGL ES. The base class supplies rotation, halved perspective and
 * depth ratio, the constructor caches gap ratios and counts from the shape, and onSurfaceChanged
 * sizes the bars and sets up the camera. That call also creates the ChartBar3DDrawing, so it must
 * come before onDrawFrame and onExternal2DDrawing, which both use it. The renderer serves as both
 * graphics model and data-point model for the BarChart3DDrawingContext it creates, answering from
 * the sizes cached here.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import android.graphics.Canvas;
import android.opengl.GLU;

import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.properties.ext.BarDirection;
import com.lanrobex.office.powerpoint.properties.ext.BarGrouping;
import com.lanrobex.office.powerpoint.view.chartdrawing.opengl.BarChart3DDrawingContext;
import com.lanrobex.office.powerpoint.view.chartdrawing.opengl.ChartBar3DDrawing;
import com.lanrobex.office.powerpoint.view.chartdrawing.opengl.IBarChart3DContext;
import com.lanrobex.office.powerpoint.view.chartdrawing.opengl.IBarChartDataPointModel;
import com.lanrobex.office.powerpoint.view.chartdrawing.opengl.IBarChartGraphicsModel;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import javax.annotation.Nonnegative;

public class BarChartShape3DRenderer extends AbstractShape3DRenderer implements IBarChartGraphicsModel, IBarChartDataPointModel {

    private IBarChart3DContext chartContext;
    private BarChartShape3D barChartShape;

    // cached stuff
    private float gapDepth;
    private float gapWidth;

    private int categoryCount;
    private int seriesCount;

    private ChartBar3DDrawing drawing;
    private int viewportWidth;
    private int viewportHeight;

    private float chartDrawingHeight;
    private float chartDrawingWidth;
    private float chartDrawingDepth;

    private float dataPointWidth;
    private float dataPointDepth;

    public BarChartShape3DRenderer(BarChartShape3D barChartShape, IChartContext chartContext) {
        super(barChartShape);
        this.barChartShape = barChartShape;
        this.chartContext = new BarChart3DDrawingContext(chartContext, this, this);
        initProps();
    }

    /**
     * Gap percentages become fractions, so 150 becomes 1.5. The series count comes from the series
     * list and the category count from the length of the category data.
     */
    private void initProps() {
        gapDepth = barChartShape.getGapDepth() / 100f;
        gapWidth = barChartShape.getGapWidth() / 100f;

        ChartSeriesContainer series = barChartShape.getSeries();
        seriesCount = series.getChartSeries().size();
        categoryCount = series.getCategoriesData().length;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(1f, 1f, 1f, 0f);

        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glClearDepthf(1f);
        gl.glDisable(GL10.GL_BLEND);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glDepthFunc(GL10.GL_LEQUAL);

        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT,
                GL10.GL_DONT_CARE);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewportWidth = width;
        viewportHeight = height;

        BarDirection barDirection = barChartShape.getBarDirection();
        BarGrouping barGrouping = barChartShape.getBarGrouping();

        chartDrawingWidth =  width;
        chartDrawingHeight = height;

        // Each category gets an equal slot along the bar axis: a width of 600 with 3 categories
        // gives 200.
        if (barDirection == BarDirection.Column) {
            dataPointWidth = chartDrawingWidth / categoryCount;
        } else {
            dataPointWidth = chartDrawingHeight / categoryCount;
        }

        // Standard and stacked groupings put one bar per slot, so 200 / (1 + 1.5) = 80. Any other
        // grouping places every series side by side, so with 2 series the width is 200 / (2 + 1.5)
        // ≈ 57.
        if (barGrouping == BarGrouping.Standard || barGrouping == BarGrouping.Stacked || barGrouping == BarGrouping.PercentStacked) {
            dataPointWidth = dataPointWidth / (1 + gapWidth);
        } else {
            dataPointWidth = dataPointWidth / (seriesCount + gapWidth);
        }

        dataPointDepth = dataPointWidth * depthPercent;

        // Standard grouping reserves a row per series, so a depth of 80 with 2 series and a gap of
        // 1.5 gives 80 * 2 * 2.5 = 400; the other groupings use a single row, 80 * 2.5 = 200.
        if (barGrouping == BarGrouping.Standard) {
            chartDrawingDepth = dataPointDepth * (seriesCount) * (1 + gapDepth);
        } else {
            chartDrawingDepth = dataPointDepth * (1 + gapDepth);
        }

        gl.glViewport(0, 0, viewportWidth, viewportHeight);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();

        final float halfWidth = viewportWidth / 2f;
        final float halfHeight = viewportHeight / 2f;

        // Eye distance at which the viewport height fills the field of view.
        final float z;
        // The field of view is the perspective already halved in the base class. The eye sits
        // where half that angle spans half the viewport height, so the z = 0 plane maps one unit
        // to one pixel. A stored 30 becomes 15, and a height of 400 gives 200 / tan(7.5°) ≈ 1519.
        float distance = (float) (halfHeight / Math.tan(Math.toRadians(perspective / 2f)));

        z = distance;

        final float NEAR_DELTA = 10f;
        final float FAR_DELTA = 10f;
        // The clip range starts 10 units in front of the z = 0 plane and ends 10 units past the
        // chart depth behind it.
        final float near = z - NEAR_DELTA;
        final float far = z + chartDrawingDepth + FAR_DELTA;
        GLU.gluPerspective(gl, perspective, (float) width / (float) height, near, far);

        // The camera looks straight down -Z at the viewport centre with Y up, and it is stored in
        // the projection matrix, so onDrawFrame can reset the modelview to identity each frame.
        final float eyeX = halfWidth;
        final float eyeY = halfHeight;
        final float eyeZ = z;

        final float centerX = halfWidth;
        final float centerY = halfHeight;
        final float centerZ = 0;

        final float upX = 0;
        final float upY = 1;
        final float upZ = 0;
        GLU.gluLookAt(gl, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);

        gl.glMatrixMode(GL10.GL_MODELVIEW);

        gl.glLoadIdentity();

        // A fresh drawing is built on every surface change, after the sizes it reads through the
        // context have been updated.
        drawing = new ChartBar3DDrawing(chartContext, barChartShape);
        drawing.onCreate(gl);

    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glClearDepthf(1f);
        gl.glLoadIdentity();

        drawing.onDraw(gl);

        gl.glDisable(GL10.GL_LIGHTING);
    }

    @Override
    public void onExternal2DDrawing(Canvas canvas) {
        super.onExternal2DDrawing(canvas);

        drawing.onDraw(canvas);
    }

    /**
     * Model sizes are the viewport size and the computed depth from the last onSurfaceChanged, and
     * 0 before it runs.
     */
    @Nonnegative
    @Override
    public float getModelWidth() {
        return chartDrawingWidth;
    }

    @Nonnegative
    @Override
    public float getModelHeight() {
        return chartDrawingHeight;
    }

    @Nonnegative
    @Override
    public float getModelDepth() {
        return chartDrawingDepth;
    }

    @Override
    public int getCategoryCount() {
        return categoryCount;
    }

    @Override
    public int getSeriesCount() {
        return seriesCount;
    }

    @Override
    public float getDataPointWidth() {
        return dataPointWidth;
    }

    @Override
    public float getDataPointDepth() {
        return dataPointDepth;
    }

    /**
     * Gaps are returned as the fractions set in initProps, not as percentages.
     */
    @Override
    public float getDataPointGapWidth() {
        return gapWidth;
    }

    @Override
    public float getDataPointGapDepth() {
        return gapDepth;
    }
    
}
