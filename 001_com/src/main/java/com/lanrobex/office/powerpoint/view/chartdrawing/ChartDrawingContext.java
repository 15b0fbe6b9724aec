package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.chartspace.IChartStyle;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * The context of a chart's drawing, as its view makes it.
 */
public class ChartDrawingContext implements IChartContext {

	private final GraphicsContext graphicsContext;
	private final Theme theme;
	private final ColorScheme colorScheme;
	private final IChartStyle chartStyle;

	/**
	 * The parts are kept as given; nothing is copied or checked for null.
	 */
	public ChartDrawingContext(GraphicsContext graphicsContext, Theme theme, ColorScheme colorScheme, IChartStyle chartStyle) {
		this.graphicsContext = graphicsContext;
		this.theme = theme;
		this.colorScheme = colorScheme;
		this.chartStyle = chartStyle;
	}

	@Override
	public GraphicsContext getGraphicsContext() {
		return graphicsContext;
	}

	@Override
	public Theme getTheme() {
		return theme;
	}

	@Override
	public ColorScheme getColorScheme() {
		return colorScheme;
	}

	@Override
	public IChartStyle getChartStyle() {
		return chartStyle;
	}
}
