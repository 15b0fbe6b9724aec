/*
 * Draws the floor gridlines in the y=0 plane. X-axis ticks are spread over the model width, and
 * each becomes a line running along z from 0 to minus the model depth. Z-axis ticks are spread
 * from 0 to minus the depth, and each becomes a line running along x from 0 to the width.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartGraphicsModel;

import javax.annotation.Nonnull;

public class WallFloorDrawing extends WallDrawingBase {
	
	private IChartGraphicsModel model;

    public WallFloorDrawing(@Nonnull IChart3DContext drawingContex,
			@Nonnull IChartAxisWrapper chartAxises,
			@Nonnull ChartSeriesContainer seriesContainer) {
		super(drawingContex, chartAxises, seriesContainer);
        model = drawingContex.getGraphicsModel();
	}

	@Override
	protected IChartAxis getMainAxis() {
		return chartAxises.getXAxis();
	}

	@Override
	protected LineVertextMaker getMainGridlineVertextMaker() {
		return new XZVerticalLineVertextMaker(0, -model.getModelDepth(), 0);
	}

	@Override
	protected float getMainGridlineMaxDistance() {
		return model.getModelWidth();
	}

	@Override
	protected IChartAxis getSubAxis() {
		return chartAxises.getZAxis();
	}

	@Override
	protected LineVertextMaker getSubGridlineVertextMaker() {
		return new XZHorizontalLineVertextMaker(0, model.getModelWidth(), 0);
	}

	@Override
	protected float getSubGridlineMaxDistance() {
		// The negative distance lays z-axis ticks out over the same 0 to -depth range that the
		// x-axis lines span.
		return -model.getModelDepth();
	}
	
}
