/*
 * Draws the side-wall gridlines in the x=0 plane. Y-axis ticks are spread over the model height,
 * and each becomes a line running along z from 0 to minus the model depth. Z-axis ticks are spread
 * from 0 to minus the depth, and each becomes a vertical line from the model height down to 0.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartGraphicsModel;

import javax.annotation.Nonnull;

public class WallSideDrawing extends WallDrawingBase {
	
	private IChartGraphicsModel model;

	public WallSideDrawing(@Nonnull IChart3DContext drawingContex,
			@Nonnull IChartAxisWrapper chartAxises,
			@Nonnull ChartSeriesContainer seriesContainer) {
		super(drawingContex, chartAxises, seriesContainer);
        model = drawingContex.getGraphicsModel();
	}

	@Override
	protected IChartAxis getMainAxis() {
		return chartAxises.getYAxis();
	}

	@Override
	protected LineVertextMaker getMainGridlineVertextMaker() {
		return new YZHorizontalLineVertextMaker(0, -model.getModelDepth(), 0);
	}

	@Override
	protected float getMainGridlineMaxDistance() {
		return model.getModelHeight();
	}

	@Override
	protected IChartAxis getSubAxis() {
		return chartAxises.getZAxis();
	}

	@Override
	protected LineVertextMaker getSubGridlineVertextMaker() {
		// The ends run from the height down to 0, which only reverses the order of the two ends of
		// each segment.
		return new YZVerticalLineVertextMaker(model.getModelHeight(), 0.0f, 0);
	}

	@Override
	protected float getSubGridlineMaxDistance() {
		return -model.getModelDepth();
	}
	
}
