/*
 * Works out the scale of a chart axis from axis properties and chart series values: its minimum
 * and maximum ticks, the major and minor tick positions, and an optional power base, all returned
 * as a ScalingTick. Each getter reads its properties from the AxisScalingProperties given at
 * construction and gathers series extremes from the ChartSeriesContainer. It then takes one of two
 * paths: when key 3301 is set, ticks are powers of a base; otherwise a step is chosen, the data
 * range is padded out to multiples of it, and ticks are laid on that grid. Fixed bounds under keys
 * 3303 and 3304 replace the computed maximum and minimum on either path. The methods taking a
 * major or minor unit follow the same path but use the caller's unit instead of scaleStep, and
 * category axes get one major tick per category boundary.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling;
import com.lanrobex.office.powerpoint.model.chartspace.IChartSeries;
import com.lanrobex.office.powerpoint.properties.AxisScalingProperties;
import com.lanrobex.office.powerpoint.properties.DoubleProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChartAxisScaling implements IChartAxisScaling {

	/**
	 * Source of every property this class reads; each getter queries it on every call, and it is
	 * never reassigned after construction.
	 */
	private AxisScalingProperties scalingProp;

	public ChartAxisScaling(AxisScalingProperties scalingProp) {
		this.scalingProp = scalingProp;
	}

	@Override
	public ScalingOrientation getOrientation() {
		EnumProperty<ScalingOrientation> prop = (EnumProperty<ScalingOrientation>) scalingProp.getProperty(3302);
		return prop != null ? prop.getValue(): ScalingOrientation.MinMax;
	}

	/**
	 * Builds ticks from the category count alone, ignoring series values and all scaling
	 * properties. For 3 categories the majors are 0,1,2,3 and the minors are 0.5,1.5,2.5; the
	 * continue leaves out a minor past the last boundary. With no categories the result is a
	 * single major tick at 0 and no minor ticks, and getLog returns null.
	 */
	public IScalingTick getCategoryTick(ChartSeriesContainer container) {
		List<Double> majorTicks = new ArrayList<Double>();
		List<Double> minorTicks = new ArrayList<Double>();

		ScalingTick scalingTick;

		double maxTick = (double) container.getCategoriesData().length;
		double minTick = 0.0;
		for (double i = minTick; i <= maxTick; i += 1.0) {
			majorTicks.add(i);
			if (i == maxTick) {
				continue;
			}
			minorTicks.add(i + 0.5);
		}
		scalingTick = new ScalingTick(maxTick, minTick, majorTicks, minorTicks, null);
		return scalingTick;
	}

	/**
	 * Worked linear case with series spanning 1 to 57 and no fixed bounds: scaleStep gives 10 and
	 * the minor step is 2. scaleMax pads 57 by 5% of 56 to 59.8 and rounds up to 60, and scaleMin
	 * returns 0 because the span exceeds a sixth of the max. So the majors are 0,10,...,60 and the
	 * minors are the first ten of 0,2,4,...
	 */
	@Override
	public IScalingTick getTick(ChartSeriesContainer container) {
		double maxTick;
		double minTick;
		double majorStep;
		double minorStep;
		List<Double> majorTicks;
		List<Double> minorTicks;
		ScalingTick scalingTick;

		// Both extremes end up within 1..100 after clamping; with no series at all, max stays at
		// its seed of 1.0 and min at 100.0.
		double max = this.getMaxSeriesValue(container);
		if (max > 100.0) {
			max = 100.0;
		}
		double min = this.getMinSeriesValue(container);
		if (min < 1.0) {
			min = 1.0;
		}

		// Key 3301 selects the power-base path and supplies its base; 3303 and 3304 are the fixed
		// maximum and minimum. A null result counts as not set.
		DoubleProperty logProp = (DoubleProperty) scalingProp.getProperty(3301);
		DoubleProperty fixedMax = (DoubleProperty) scalingProp.getProperty(3303);
		DoubleProperty fixedMin = (DoubleProperty) scalingProp.getProperty(3304);

		// Power-base path: with base 10 and max 57, scaleMax gives 100 and minTick defaults to 1,
		// so the majors are 1,10,100 and the minors are 1..9 and 10,20,...,90. The tick lists
		// always start at the zeroth power, even when a fixed minimum is set.
		if (logProp != null) {
			double log = logProp.getValue();
			if (fixedMax != null)
				maxTick = fixedMax.getValue();
			else
				maxTick = scaleMax(max, log);
			
			if (fixedMin != null)
				minTick = fixedMin.getValue();
			else
				minTick = scaleMin(log);

			majorTicks = getMajorTicksWithLogBase(maxTick, log);
			minorTicks = getMinorTicksWithLogBase(maxTick, log);
			scalingTick = new ScalingTick(maxTick, minTick, majorTicks, minorTicks, log);
		}
		else {
			// These four branches cover every combination of the two fixed bounds. A fixed bound
			// is used as is, only a missing side is padded from the data, and the step comes from
			// whichever bounds are in force.
			if (fixedMax == null && fixedMin == null) {
				majorStep = scaleStep(max, min);
				// Minor ticks split each major interval into five, subject to the ten-entry cap in
				// getMinorTicks.
				minorStep = majorStep / 5.0;
				maxTick = scaleMax(max, min, majorStep);
				minTick = scaleMin(max, min, majorStep);
				majorTicks = getMajorTicks(maxTick, minTick, majorStep);
				minorTicks = getMinorTicks(maxTick, minTick, minorStep);
			}
			else if (fixedMin != null && fixedMax != null) {
				minTick = fixedMin.getValue();
				maxTick = fixedMax.getValue();
				majorStep = scaleStep(maxTick, minTick);
				minorStep = majorStep / 5.0;
				majorTicks = getMajorTicks(maxTick, minTick, majorStep);
				minorTicks = getMinorTicks(maxTick, minTick, minorStep);
			}
			else if (fixedMin == null && fixedMax != null) {
				maxTick = fixedMax.getValue();
				majorStep = scaleStep(maxTick, min);
				minorStep = majorStep / 5.0;
				minTick = scaleMin(maxTick, min, majorStep);
				majorTicks = getMajorTicks(maxTick, minTick, majorStep);
				minorTicks = getMinorTicks(maxTick, minTick, minorStep);
			}
			else if (fixedMin != null && fixedMax == null) {
				minTick = fixedMin.getValue();
				majorStep = scaleStep(max, minTick);
				minorStep = majorStep / 5.0;
				maxTick = scaleMax(max, minTick, majorStep);
				majorTicks = getMajorTicks(maxTick, minTick, majorStep);
				minorTicks = getMinorTicks(maxTick, minTick, minorStep);
			}
			else {
				throw new RuntimeException("Unreachable state");
			}

			scalingTick = new ScalingTick(maxTick, minTick, majorTicks, minorTicks, null);
		}
		return scalingTick;
	}

	/**
	 * Same as getTick, except that majorUnit replaces the computed step on the linear path (minor
	 * ticks at a fifth of it) and replaces the property value as the base on the power-base path.
	 */
	@Override
	public IScalingTick getFixedMajorTick(ChartSeriesContainer container, double majorUnit) {
		double maxTick;
		double minTick;
		double majorStep;
		double minorStep;
		List<Double> majorTicks;
		List<Double> minorTicks;
		ScalingTick scalingTick;

		double max = this.getMaxSeriesValue(container);
		double min = this.getMinSeriesValue(container);
		if (max > 100.0) {
			max = 100.0;
		}
		if (min < 1.0) {
			min = 1.0;
		}

		DoubleProperty logProp = (DoubleProperty) scalingProp.getProperty(3301);
		DoubleProperty fixedMax = (DoubleProperty) scalingProp.getProperty(3303);
		DoubleProperty fixedMin = (DoubleProperty) scalingProp.getProperty(3304);

		if (logProp != null) {
			double log = majorUnit;
			if (fixedMax != null)
				maxTick = fixedMax.getValue();
			else
				maxTick = scaleMax(max, log);
			if (fixedMin != null)
				minTick = fixedMin.getValue();
			else
				minTick = scaleMin(log);
			majorTicks = getMajorTicksWithLogBase(maxTick, log);
			minorTicks = getMinorTicksWithLogBase(maxTick, log);
			scalingTick = new ScalingTick(maxTick, minTick, majorTicks, minorTicks, log);
		}
		else {
			if (fixedMax == null && fixedMin == null) {
				majorStep = majorUnit;
				minorStep = majorStep / 5.0;
				maxTick = scaleMax(max, min, majorStep);
				minTick = scaleMin(max, min, majorStep);
				majorTicks = getMajorTicks(maxTick, minTick, majorStep);
				minorTicks = getMinorTicks(maxTick, minTick, minorStep);
			}
			else if (fixedMin != null && fixedMax != null) {
				minTick = fixedMin.getValue();
				maxTick = fixedMax.getValue();
				majorStep = majorUnit;
				minorStep = majorStep / 5.0;
				majorTicks = getMajorTicks(maxTick, minTick, majorStep);
				minorTicks = getMinorTicks(maxTick, minTick, minorStep);
			}
			else if (fixedMin == null && fixedMax != null) {
				maxTick = fixedMax.getValue();
				majorStep = majorUnit;
				minorStep = majorStep / 5.0;
				minTick = scaleMin(maxTick, min, majorStep);
				majorTicks = getMajorTicks(maxTick, minTick, majorStep);
				minorTicks = getMinorTicks(maxTick, minTick, minorStep);
			}
			else if (fixedMin != null && fixedMax == null) {
				minTick = fixedMin.getValue();
				majorStep = majorUnit;
				minorStep = majorStep / 5.0;
				maxTick = scaleMax(max, minTick, majorStep);
				majorTicks = getMajorTicks(maxTick, minTick, majorStep);
				minorTicks = getMinorTicks(maxTick, minTick, minorStep);
			}
			else {
				throw new RuntimeException("Unreachable state");
			}

			scalingTick = new ScalingTick(maxTick, minTick, majorTicks, minorTicks, null);
		}
		return scalingTick;
	}

	/**
	 * Same as getTick, except that minorUnit becomes the major step on the linear path and the
	 * minor step is 0.0. The power-base path ignores minorUnit and keeps the base from key 3301.
	 */
	@Override
	public IScalingTick getFixedMinorTick(ChartSeriesContainer container, double minorUnit) {
		double maxTick;
		double minTick;
		double majorStep;
		double minorStep;
		List<Double> majorTicks;
		List<Double> minorTicks;
		ScalingTick scalingTick;

		double max = this.getMaxSeriesValue(container);
		double min = this.getMinSeriesValue(container);
		if (max > 100.0) {
			max = 100.0;
		}
		if (min < 1.0) {
			min = 1.0;
		}

		DoubleProperty logProp = (DoubleProperty) scalingProp.getProperty(3301);
		DoubleProperty fixedMax = (DoubleProperty) scalingProp.getProperty(3303);
		DoubleProperty fixedMin = (DoubleProperty) scalingProp.getProperty(3304);

		if (logProp != null) {
			double log = logProp.getValue();
			if (fixedMax != null)
				maxTick = fixedMax.getValue();
			else
				maxTick = scaleMax(max, log);
			if (fixedMin != null)
				minTick = fixedMin.getValue();
			else
				minTick = scaleMin(log);
			majorTicks = getMajorTicksWithLogBase(maxTick, log);
			minorTicks = getMinorTicksWithLogBase(maxTick, log);
			scalingTick = new ScalingTick(maxTick, minTick, majorTicks, minorTicks, log);
		}
		else {
			if (fixedMax == null && fixedMin == null) {
				majorStep = minorUnit;
				minorStep = 0.0;
				maxTick = scaleMax(max, min, majorStep);
				minTick = scaleMin(max, min, majorStep);
				majorTicks = getMajorTicks(maxTick, minTick, majorStep);
				minorTicks = getMinorTicks(maxTick, minTick, minorStep);
			}
			else if (fixedMin != null && fixedMax != null) {
				minTick = fixedMin.getValue();
				maxTick = fixedMax.getValue();
				majorStep = minorUnit;
				minorStep = 0.0;
				majorTicks = getMajorTicks(maxTick, minTick, majorStep);
				minorTicks = getMinorTicks(maxTick, minTick, minorStep);
			}
			else if (fixedMin == null && fixedMax != null) {
				maxTick = fixedMax.getValue();
				majorStep = minorUnit;
				minorStep = 0.0;
				minTick = scaleMin(maxTick, min, majorStep);
				majorTicks = getMajorTicks(maxTick, minTick, majorStep);
				minorTicks = getMinorTicks(maxTick, minTick, minorStep);
			}
			else if (fixedMin != null && fixedMax == null) {
				minTick = fixedMin.getValue();
				majorStep = minorUnit;
				minorStep = 0.0;
				maxTick = scaleMax(max, minTick, majorStep);
				majorTicks = getMajorTicks(maxTick, minTick, majorStep);
				minorTicks = getMinorTicks(maxTick, minTick, minorStep);
			}
			else {
				throw new RuntimeException("Unreachable state");
			}

			scalingTick = new ScalingTick(maxTick, minTick, majorTicks, minorTicks, null);
		}

		return scalingTick;
	}

	/**
	 * Both units come from the caller. majorUnit is the major step on the linear path and the base
	 * on the power-base path, while minorUnit is used as the minor step directly rather than
	 * derived as a fifth.
	 */
	@Override
	public IScalingTick getFixedMajorMinorTick(ChartSeriesContainer container, double majorUnit, double minorUnit) {
		double maxTick;
		double minTick;
		double majorStep;
		double minorStep;
		List<Double> majorTicks;
		List<Double> minorTicks;
		ScalingTick scalingTick;

		double max = this.getMaxSeriesValue(container);
		double min = this.getMinSeriesValue(container);
		if (max > 100.0) {
			max = 100.0;
		}
		if (min < 1.0) {
			min = 1.0;
		}

		DoubleProperty logProp = (DoubleProperty) scalingProp.getProperty(3301);
		DoubleProperty fixedMax = (DoubleProperty) scalingProp.getProperty(3303);
		DoubleProperty fixedMin = (DoubleProperty) scalingProp.getProperty(3304);

		if (logProp != null) {
			double log = majorUnit;
			if (fixedMax != null)
				maxTick = fixedMax.getValue();
			else
				maxTick = scaleMax(max, log);
			if (fixedMin != null)
				minTick = fixedMin.getValue();
			else
				minTick = scaleMin(log);
			majorTicks = getMajorTicksWithLogBase(maxTick, log);
			minorTicks = getMinorTicksWithLogBase(maxTick, log);
			scalingTick = new ScalingTick(maxTick, minTick, majorTicks, minorTicks, log);
		}
		else {
			if (fixedMax == null && fixedMin == null) {
				majorStep = majorUnit;
				minorStep = minorUnit;
				maxTick = scaleMax(max, min, majorStep);
				minTick = scaleMin(max, min, majorStep);
				majorTicks = getMajorTicks(maxTick, minTick, majorStep);
				minorTicks = getMinorTicks(maxTick, minTick, minorStep);
			}
			else if (fixedMin != null && fixedMax != null) {
				minTick = fixedMin.getValue();
				maxTick = fixedMax.getValue();
				majorStep = majorUnit;
				minorStep = minorUnit;
				majorTicks = getMajorTicks(maxTick, minTick, majorStep);
				minorTicks = getMinorTicks(maxTick, minTick, minorStep);
			}
			else if (fixedMin == null && fixedMax != null) {
				maxTick = fixedMax.getValue();
				majorStep = majorUnit;
				minorStep = minorUnit;
				minTick = scaleMin(maxTick, min, majorStep);
				majorTicks = getMajorTicks(maxTick, minTick, majorStep);
				minorTicks = getMinorTicks(maxTick, minTick, minorStep);
			}
			else if (fixedMin != null && fixedMax == null) {
				minTick = fixedMin.getValue();
				majorStep = majorUnit;
				minorStep = minorUnit;
				maxTick = scaleMax(max, minTick, majorStep);
				majorTicks = getMajorTicks(maxTick, minTick, majorStep);
				minorTicks = getMinorTicks(maxTick, minTick, minorStep);
			}
			else {
				throw new RuntimeException("Unreachable state");
			}

			scalingTick = new ScalingTick(maxTick, minTick, majorTicks, minorTicks, null);
		}
		return scalingTick;
	}

	/**
	 * Rounds the top of the range, padded by 5% of the span, up to a multiple of step. With max
	 * 57, min 1 and step 10, the padded 59.8 becomes 60; a padded value already on the grid, such
	 * as 60, moves a full step up to 70, because ceilStep is strict for nonnegative input.
	 */
	private double scaleMax(double max, double min, double step) {
		double result = 0.0;
		double majorUnit;

		if (max >= 0 && min >= 0){
			majorUnit = max + 0.05 * (max - min);
			result = ceilStep(majorUnit, step);
		}
		else if (max <= 0 && min <= 0){
			// 0*Math.abs(min) is 0, so this tests max - min > 0. An all-nonpositive range with a
			// real span therefore tops out at 0, and only a zero span falls through to padding.
			if (max - min > 0*Math.abs(min))
				result = 0.0;
			else{
				majorUnit = max - 0.05 * (min - max);
				result = ceilStep(majorUnit, step);
			}
		}
		else if (max > 0 && min < 0) {
			majorUnit = max + 0.05 * (max - min);
			result = ceilStep(majorUnit, step);
		}

		return result;
	}

	/**
	 * For nonnegative data whose span exceeds a sixth of the max, the axis starts at zero.
	 * Otherwise min is padded down by 5% of the span and floored to the step: with max 100, min 90
	 * and step 2, the span 10 is under 16.7, so 89.5 floors to 88. Negative and mixed ranges are
	 * always padded and floored.
	 */
	private double scaleMin(double max, double min, double step) {
		double result = 0.0;
		double majorUnit;

		if (max >= 0 && min >= 0) {
			if (max - min > 1 / 6.0 * max)
				result = 0.0;
			else{
				majorUnit = min - 0.05 * (max - min);
				result = floorStep(majorUnit, step);
			}
		}
		else if (max <= 0 && min <= 0){
			majorUnit = min + 0.05 * (min - max);
			result = floorStep(majorUnit, step);
		}
		else if (max > 0 && min < 0) {
			majorUnit = min + 0.05 * (min - max);
			result = floorStep(majorUnit, step);
		}

		return result;
	}

	/**
	 * Picks a major step that is a power of ten or a fifth or two-fifths of one. The loops scale
	 * step by tens until diff/step lies in 1..10; a ratio of 3 or less then divides the step by
	 * five, and the step is doubled if that makes more than ten intervals. For a diff of 56 the
	 * step is 10; for 25 it goes 10, then 2, then 4.
	 */
	private double scaleStep(double max, double min) {
		double diff = max - min;
		// The span is capped at 100, and a negative span, such as the no-series case of 1 minus
		// 100, is replaced by 1.
		if (diff > 100.0) {
			diff = 100.0;
		}
		if (diff < 0) {
			diff = 1.0;
		}
		double step = 1.0;
		double result;
		result = diff;
		// For a zero span this loop shrinks step until it underflows to 0; 0/0 then gives NaN,
		// which fails the test and ends the loop.
		while (result < 1) {
			step *= 0.1;
			result = diff / step;
		}
		while (result > 10) {
			step *= 10;
			result = diff / step;
		}
		if (diff / step <= 3.0) {
			step /= 5.0;
		}
		if (diff / step > 10) {
			step *= 2;
		}

		double tick = step;

		// This catches that underflow case, where step has reached 0, and returns 1.0 instead.
		if (tick == 0) {
			tick = 1.0;
		}

		return tick;
	}

	/**
	 * Counts i from zero to a multiple of step at or above majorUnit. Nonnegative input gets one
	 * strictly above (59.8 with step 10 gives 60, and 60 gives 70); negative input keeps equality
	 * (-25 gives -20, and -20 stays -20). step must be positive for the loops to end.
	 */
	private double ceilStep(double majorUnit, double step){
		int i = 0;

		if (majorUnit >= 0){
			while (i*step <= majorUnit)
				i++;
		}
		else{
			while ((i-1)*step >= majorUnit)
				i--;
		}
		
		return i*step;
	}
	
	/**
	 * Counterpart of ceilStep. Nonnegative input gets the largest multiple at or below it (89.5
	 * with step 2 gives 88); negative input gets the multiple strictly below it (-25 and -20 with
	 * step 10 both give -30).
	 */
	private double floorStep (double majorUnit, double step){
		int i = 0;

		if (majorUnit >= 0){
			while ((i+1)*step <= majorUnit)
				i++;
		}
		else{
			while (i*step >= majorUnit)
				i--;
		}
		
		return i*step;
	}

	/**
	 * Each tick is minTick + i*step, so rounding does not build up as it would with repeated adds.
	 * The int cast truncates: 0 to 60 with step 10 gives 7 ticks, and a maxTick off the grid such
	 * as 65 still stops at 60.
	 */
	private List<Double> getMajorTicks(double maxTick, double minTick, double step) {
		List<Double> range = new ArrayList<Double>();
		double value;

		int count = (int) ((maxTick - minTick) / step + 1);
		for (int i = 0; i < count; i++) {
			value = (i * step) + minTick;
			range.add(value);
		}
		return range;
	}

	/**
	 * Uses the same grid as getMajorTicks but is capped at ten entries, so only the first ten
	 * positions from minTick appear: 0 to 60 with step 2 would give 31 ticks and yields
	 * 0,2,...,18.
	 */
	private List<Double> getMinorTicks(double maxTick, double minTick, double step) {
		List<Double> range = new ArrayList<Double>();
		double value;

		int count = (int) ((maxTick - minTick) / step + 1);
		if (count > 10) {
			count = 10;
		}
		for (int i = 0; i < count; i++) {
			value = (i * step) + minTick;
			range.add(value);
		}
		return range;
	}

	/**
	 * Returns the smallest power of the base, with exponent at least 1, that reaches max: base 10
	 * gives 100 for max 57 and 10 for max 5. The loop ends only if the powers eventually reach
	 * max.
	 */
	private double scaleMax(double max, double log) {
		int i = 1;

		while (Math.pow(log, i) < max)
			i++;

		return Math.pow(log, i);
	}

	/**
	 * Always 1.0, the zeroth power, whatever the base.
	 */
	private double scaleMin(double log) {
		return Math.pow(log, 0);
	}

	/**
	 * Lists base^0, base^1, ... up to and including maxTick. With a fixed maxTick off the power
	 * grid, the last major is the largest power below it.
	 */
	private List<Double> getMajorTicksWithLogBase(double maxTick, double log) {
		List<Double> range = new ArrayList<Double>();

		int j = 0;
		while (Math.pow(log, j) <= maxTick){
			range.add(Math.pow(log, j));
			j++;
		}

		return range;
	}

	/**
	 * For each power below maxTick, adds its whole multiples 1 through base-1, so maxTick itself
	 * is never listed. For base 2 this leaves just the powers 1,2,4,... below maxTick.
	 */
	private List<Double> getMinorTicksWithLogBase(double maxTick, double log) {
		List<Double> range = new ArrayList<Double>();
		double multiply = log - 1;

		int i = 0;
		while (Math.pow(log, i) < maxTick){
			for (int j = 1; j <= multiply; j++){
				range.add(Math.pow(log, i) * j);
			}
			i++;
		}
		return range;
	}

	/**
	 * Seeded with 1.0, so the result is never below 1.0 and is 1.0 for an empty series list.
	 */
	private double getMaxSeriesValue(ChartSeriesContainer container) {
		double max = 1.0;
		List<IChartSeries> chartSeries = container.getChartSeries();
		for (int i = 0; i < chartSeries.size(); i++) {
			IChartSeries series = chartSeries.get(i);
			if (max < series.getMaxValue()) {
				max = series.getMaxValue();
			}
		}
		return max;
	}

	/**
	 * Seeded with 100.0, so the result never exceeds 100.0 and is 100.0 when there are no series.
	 */
	private double getMinSeriesValue(ChartSeriesContainer container) {
		double min = 100.0;
		List<IChartSeries> chartSeries = container.getChartSeries();
		for (int i = 0; i < chartSeries.size(); i++) {
			IChartSeries series = chartSeries.get(i);
			if (min > series.getMinValue()) {
				min = series.getMinValue();
			}
		}
		return min;
	}

	/**
	 * Holds one computed axis: its bounds, its tick lists, and the base used for power-base
	 * scaling, which is null for linear and category axes. The lists are stored as given, so
	 * getMajorList and getMinorList return the same list objects that the iterators walk.
	 */
	public static class ScalingTick implements IScalingTick {
		/**
		 * The minTick which is in the left of the axis.
		 */
		private double minTick;

		/**
		 * The maxTick which is in the right of the axis.
		 */
		private double maxTick;

		private List<Double> majorTickStep;
		private List<Double> minorTickStep;
		private Double log;

		public ScalingTick(double maxTick, double minTick, List<Double> majorTickStep, List<Double> minorTickStep, Double log) {
			super();
			this.minTick = minTick;
			this.maxTick = maxTick;
			this.majorTickStep = majorTickStep;
			this.minorTickStep = minorTickStep;
			this.log = log;
		}

		@Override
		public double getMinTick() {
			return minTick;
		}

		@Override
		public double getMaxTick() {
			return maxTick;
		}

		@Override
		public Iterator<Double> getMajorTickStep() {
			return majorTickStep.iterator();
		}

		@Override
		public Iterator<Double> getMinorTickStep() {
			return minorTickStep.iterator();
		}

		public List<Double> getMajorList() {
			return majorTickStep;
		}

		public List<Double> getMinorList() {
			return minorTickStep;
		}

		public Double getLog() {
			return log;
		}

	}

}
