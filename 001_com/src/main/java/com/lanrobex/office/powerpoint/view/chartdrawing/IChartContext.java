package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.chartspace.IChartStyle;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * What drawing a chart needs: the graphics context, the theme and colour scheme of its sheet, and
 * the chart's style.
 */
public interface IChartContext {

	GraphicsContext getGraphicsContext();

	Theme getTheme();

	ColorScheme getColorScheme();

	IChartStyle getChartStyle();
}
