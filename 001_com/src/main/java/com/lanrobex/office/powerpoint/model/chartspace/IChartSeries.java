package com.lanrobex.office.powerpoint.model.chartspace;

import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartStyle;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.FillProperty;

import javax.annotation.Nullable;

/**
 * A series of a chart: the range of its values, and its fill in the chart's style.
 */
public interface IChartSeries {

	double getMaxValue();

	double getMinValue();

	FillProperty getSeriesFill(@Nullable ChartStyle chartStyle, int maxSeriesIndex, Theme theme);
}
