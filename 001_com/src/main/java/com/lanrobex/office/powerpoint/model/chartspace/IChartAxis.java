package com.lanrobex.office.powerpoint.model.chartspace;

import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.model.style.ThemedLineProperties;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;

import javax.annotation.Nullable;

/**
 * An axis of a chart: its id and the axis it crosses, its position, where it crosses, its scaling,
 * ticks and grid lines, and the format of its numbers.
 */
public interface IChartAxis {

	enum AxisPosition {
		Left, Right, Top, Bottom
	}

	int getAxisID();

	int getCrossingAxisID();

	AxisPosition getAxisPosition();

	boolean isAxisDeleted();

	/** The value of the crossing axis at which this axis crosses it. */
	double axisCrossesAt(ChartSeriesContainer seriesContainer);

	IChartAxisScaling.ScalingTickLebal getTickLebalPosition();

	boolean isDrawMajorGridLines();

	LinePropertiesGetter getMajorGridLinesStyle();

	@Nullable
	ThemedLineProperties getMajorGridLinesStyle(@Nullable IChartStyle chartStyle);

	@Nullable
	ThemedLineProperties getMinorGridLinesStyle(@Nullable IChartStyle chartStyle);

	IChartAxisScaling.ScalingTickMark getMajorTickMarkPosition();

	boolean isDrawMinorGridLines();

	LinePropertiesGetter getMinorGridLinesStyle();

	IChartAxisScaling.ScalingTickMark getMinorTickMarkPosition();

	String applyNumberFormat(double value);

	IChartAxisScaling getAxisScaling();

	IChartAxisScaling.IScalingTick getTick(ChartSeriesContainer seriesContainer);
}
