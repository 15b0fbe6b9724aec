/*
 * Supplies the back-wall settings to WallDrawingBase. The main gridlines follow the Y axis, run
 * across the model width and are spaced over the model height. The sub gridlines follow the X axis
 * and are spaced over the model width. Both line makers get minus the model depth as their last
 * argument.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartGraphicsModel;

import javax.annotation.Nonnull;

/**
 * 背面
 */
public class WallBackDrawing extends WallDrawingBase {
    /**
     * Taken from the context once, in the constructor. The getters read its sizes on every call,
     * so any size change in that model shows up in the next gridline request.
     */
    private IChartGraphicsModel model;

    public WallBackDrawing(@Nonnull IChart3DContext drawingContex, @Nonnull IChartAxisWrapper chartAxises, @Nonnull ChartSeriesContainer seriesContainer) {
        super(drawingContex, chartAxises, seriesContainer);
        this.model = drawingContex.getGraphicsModel();
    }

    @Override
    protected IChartAxis getMainAxis() {
        return chartAxises.getYAxis();
    }

    @Override
    protected    LineVertextMaker getMainGridlineVertextMaker() {
        return new XYHorizontalLineVertextMaker(0, model.getModelWidth(), -model.getModelDepth());
    }

    @Override
    protected float getMainGridlineMaxDistance() {
        return model.getModelHeight();
    }

    @Override
    protected IChartAxis getSubAxis() {
        return chartAxises.getXAxis();
    }

    @Override
    protected LineVertextMaker getSubGridlineVertextMaker() {
        return new XYVerticalLineVertextMaker(model.getModelHeight(),0, -model.getModelDepth());
    }

    @Override
    protected float getSubGridlineMaxDistance() {
        return model.getModelWidth();
    }
}
