package com.lanrobex.office.powerpoint.model.chartspace;

import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;

import java.util.Iterator;

/**
 * The scaling of a chart axis (c:scaling): its orientation, and the ticks it gets for the values of
 * the series, free or at fixed major and minor units.
 */
public interface IChartAxisScaling {

	enum ScalingOrientation {
		MinMax, MaxMin
	}

	/** Where a tick's label sits (c:tickLblPos). */
	enum ScalingTickLebal {
		High, Low, NextTo, None
	}

	/** How a tick mark is drawn (c:majorTickMark, c:minorTickMark). */
	enum ScalingTickMark {
		Cross, In, None, Out
	}

	/** The range of an axis and the steps of its major and minor ticks. */
	interface IScalingTick {

		double getMinTick();

		double getMaxTick();

		/**
		 * Steps of the ticks between getMinTick and getMaxTick, as iterators that are consumed
		 * once read.
		 */
		Iterator<Double> getMajorTickStep();

		Iterator<Double> getMinorTickStep();
	}

	ScalingOrientation getOrientation();

	IScalingTick getTick(ChartSeriesContainer container);

	/**
	 * The fixed variants use the given major or minor unit instead of choosing one; getTick
	 * chooses both from the series.
	 */
	IScalingTick getFixedMajorTick(ChartSeriesContainer container, double majorUnit);

	IScalingTick getFixedMinorTick(ChartSeriesContainer container, double minorUnit);

	IScalingTick getFixedMajorMinorTick(ChartSeriesContainer container, double majorUnit, double minorUnit);
}
