package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.chartspace.IChartStyle;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartContext;
import com.lanrobex.office.powerpoint.view.chartdrawing.IChartGraphicsModel;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * A chart context with the models of a 3-D chart; the rest it takes from the chart context it wraps.
 */
public class Chart3DDrawingContext implements IChart3DContext {

	private final IChartContext base;
	private final IChartGraphicsModel graphicsModel;
	/**
	 * Typed as Object so that each kind of chart can narrow it; a bar chart's context returns its
	 * bar data point model.
	 */
	private final Object dataPointModel;

	public Chart3DDrawingContext(IChartContext base, IChartGraphicsModel graphicsModel, Object dataPointModel) {
		this.base = base;
		this.graphicsModel = graphicsModel;
		this.dataPointModel = dataPointModel;
	}

	@Override
	public IChartGraphicsModel getGraphicsModel() {
		return graphicsModel;
	}

	@Override
	public Object getDataPointModel() {
		return dataPointModel;
	}

	/**
	 * These are asked of the wrapped context on every call, so they follow any change there.
	 */
	@Override
	public GraphicsContext getGraphicsContext() {
		return base.getGraphicsContext();
	}

	@Override
	public Theme getTheme() {
		return base.getTheme();
	}

	@Override
	public ColorScheme getColorScheme() {
		return base.getColorScheme();
	}

	@Override
	public IChartStyle getChartStyle() {
		return base.getChartStyle();
	}
}
